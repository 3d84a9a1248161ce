/*
 * Reports OS brand, version and a secure setting, mostly through reflection on platform classes
 * absent from the public SDK. 是否鸿蒙系统 and 获取华为系统版本名称 both call getOsBrand on
 * com.huawei.system.BuildEx, and 获取鸿蒙纯净模式状态 only reads its setting once 是否鸿蒙系统 returns true. Each
 * method catches its failures and returns a fallback instead of throwing.
 */
package com.e4a.runtime.components.impl.android.harmonyinfo;

import android.content.ContentResolver;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.e4a.runtime.android.mainActivity;
import com.e4a.runtime.components.ComponentContainer;
import com.e4a.runtime.components.impl.ComponentImpl;

import java.lang.reflect.Method;

public class u9e3fu8499u7cfbu7edfu5de5u5177Impl extends ComponentImpl implements u9e3fu8499u7cfbu7edfu5de5u5177 {

    public u9e3fu8499u7cfbu7edfu5de5u5177Impl(ComponentContainer container) {
        super(container);
    }


    @Override
    public boolean 是否鸿蒙系统() {

        boolean bRet = false;
        try {
            // On devices without this class, forName throws and the catch leaves bRet false; a
            // null brand makes toString throw and also yields false.
            Class<?> buildex = Class.forName("com.huawei.system.BuildEx");
            String osBrand = buildex.getMethod("getOsBrand").invoke(buildex).toString();
            bRet = "Harmony".equalsIgnoreCase(osBrand);
        } catch (Throwable e) { }
        return bRet;
    }

    @Override
    public String 获取鸿蒙系统版本号() {
        // A missing or unreadable property comes back as the empty default.
        return getProp("hw_sc.build.platform.version","");
    }


    @Override
    public String 获取华为系统版本名称() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            Method method = buildEx.getMethod("getOsBrand");
            return (String) method.invoke(buildEx);
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public String 获取系统版本号() {
        return Build.DISPLAY;
    }

    @Override
    public int 获取鸿蒙纯净模式状态() {
        // A non-Harmony device or a null context returns 1, but a Harmony device with no stored
        // setting returns the getInt default 0.
        int state = 1;//默认状态
        if(!是否鸿蒙系统()){//不是鸿蒙无需下面判断，返回默认状态
            return state;
        }
        try {
            if(mainActivity.getContext() != null){//没有Context时保持默认状态
                ContentResolver contentResolver = mainActivity.getContext().getContentResolver();
                state = Settings.Secure.getInt(contentResolver, "pure_mode_state", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return state;
    }

    private static String getProp(String property, String defaultValue) {
        try {
            // SystemProperties is not public, so get is reached by reflection; an empty result
            // falls back, so getProp(key, "") returns "" whether the property is empty or the
            // lookup fails.
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method method = systemProperties.getDeclaredMethod("get", String.class);
            String value = (String) method.invoke(systemProperties, property);
            if (TextUtils.isEmpty(value)) {
                value = defaultValue;
            }
            return value;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return defaultValue;
    }
}
