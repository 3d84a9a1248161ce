// Stand-in for the host runtime's conversion helpers (转换操作); the host supplies the real class.
package com.e4a.runtime;

import java.io.UnsupportedEncodingException;

public final class u8f6cu6362u64cdu4f5c {

    private u8f6cu6362u64cdu4f5c() {
    }

    /** The text's bytes in the named charset; an unknown charset gives no bytes. */
    public static byte[] 文本到字节(String 文本, String 编码) {
        try {
            return 文本.getBytes(编码);
        } catch (UnsupportedEncodingException e) {
            return new byte[0];
        }
    }
}
