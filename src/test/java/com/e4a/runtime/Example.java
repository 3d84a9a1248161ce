package com.e4a.runtime;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;

import com.android.externalstorage.ExternalStorageProvider;
import com.e4a.runtime.android.mainActivity;
import com.e4a.runtime.components.ComponentContainer;
import com.e4a.runtime.components.impl.android.harmonyinfo.u9e3fu8499u7cfbu7edfu5de5u5177Impl;
import com.e4a.runtime.components.impl.android.u58f9u58f9_u6587u4ef6u64cdu4f5cu7c7bu5e93.u58f9u58f9_u6587u4ef6u64cdu4f5cImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Plays the host: builds its activity, makes both components and runs the script named by
 * -Dscript, one call a line (see README). Run with mvn -q test -Dtest=Example -Dscript=FILE.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    private mainActivity activity;

    @Test
    public void run() throws Exception {
        String version = System.getProperty("hw_sc.build.platform.version");
        if (version != null) {
            ShadowSystemProperties.override("hw_sc.build.platform.version", version);
        }
        Robolectric.buildContentProvider(ExternalStorageProvider.class).create(ExternalStorageProvider.AUTHORITY);
        ShadowEnvironment.addExternalDir("primary");
        activity = Robolectric.buildActivity(mainActivity.class).setup().get();
        String pureMode = System.getProperty("pure_mode_state");
        if (pureMode != null) {
            Settings.Secure.putInt(activity.getContentResolver(), "pure_mode_state", Integer.parseInt(pureMode));
        }
        setAllFilesAccess(AppOpsManager.MODE_ERRORED);
        ComponentContainer container = new ComponentContainer() {};
        Object[] components = {new u9e3fu8499u7cfbu7edfu5de5u5177Impl(container), new u58f9u58f9_u6587u4ef6u64cdu4f5cImpl(container)};

        for (String line : Files.readAllLines(Paths.get(System.getProperty("script")), UTF_8)) {
            if (line.isEmpty()) {
                continue;
            }
            String[] words = line.split("\t", -1);
            String[] args = Arrays.copyOfRange(words, 1, words.length);
            String call = words[0] + "(" + String.join(", ", args) + ") -> ";
            if (words[0].equals("选择")) {
                System.out.println(call + pick(args.length == 0 ? null : new Intent().setData(Uri.parse(args[0]))));
            } else if (words[0].equals("允许")) {
                setAllFilesAccess(AppOpsManager.MODE_ALLOWED);
                System.out.println(call + "all-files access on");
            } else {
                System.out.println(call + invoke(components, words[0], args));
            }
        }
    }

    /** The user picks a folder (or backs out, with no data) in the picker that is open. */
    private String pick(Intent data) {
        IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        ShadowToast.reset();
        shadowOf(activity).receiveResult(picker.intent, data != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
        List<Uri> grants = new ArrayList<>();
        for (UriPermission grant : activity.getContentResolver().getPersistedUriPermissions()) {
            grants.add(grant.getUri());
        }
        return "grants " + grants + ", toast " + ShadowToast.getTextOfLatestToast();
    }

    private void setAllFilesAccess(int mode) {
        shadowOf((AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), activity.getPackageName(), mode);
    }

    /** Calls the function of that name and number of arguments on whichever component has it. */
    private static String invoke(Object[] components, String name, String[] args) throws Exception {
        for (Object component : components) {
            for (Method method : component.getClass().getMethods()) {
                if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                    Object[] values = new Object[args.length];
                    for (int i = 0; i < args.length; i++) {
                        values[i] = method.getParameterTypes()[i] == byte[].class ? args[i].getBytes(UTF_8) : args[i];
                    }
                    Object result = method.invoke(component, values);
                    if (method.getReturnType() == void.class) {
                        return "done";
                    }
                    return result instanceof byte[] ? new String((byte[]) result, UTF_8) : String.valueOf(result);
                }
            }
        }
        throw new IllegalArgumentException("No function " + name + " with " + args.length + " arguments");
    }
}
