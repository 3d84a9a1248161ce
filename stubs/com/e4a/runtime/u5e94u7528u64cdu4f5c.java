// Stand-in for the host runtime's application helpers (应用操作); the host supplies the real class.
package com.e4a.runtime;

import android.widget.Toast;

import com.e4a.runtime.android.mainActivity;

public final class u5e94u7528u64cdu4f5c {

    private u5e94u7528u64cdu4f5c() {
    }

    /** Shows the text as a toast over the running activity. */
    public static void 弹出提示(String 内容) {
        Toast.makeText(mainActivity.getContext(), 内容, Toast.LENGTH_SHORT).show();
    }
}
