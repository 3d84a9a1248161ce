package com.e4a.runtime.components.impl.android.harmonyinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.provider.Settings;

import com.e4a.runtime.android.mainActivity;
import com.e4a.runtime.components.ComponentContainer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HarmonyInfoToolTest {

    private u9e3fu8499u7cfbu7edfu5de5u5177 tool;

    @Before
    public void setUp() {
        Robolectric.buildActivity(mainActivity.class).setup();
        tool = new u9e3fu8499u7cfbu7edfu5de5u5177Impl(new ComponentContainer() {});
    }

    @After
    public void tearDown() {
        System.clearProperty("huawei.osBrand");
    }

    @Test
    public void 是否鸿蒙系统_followsTheOsBrand() {
        assertFalse(tool.是否鸿蒙系统());
        System.setProperty("huawei.osBrand", "EMUI");
        assertFalse(tool.是否鸿蒙系统());
        System.setProperty("huawei.osBrand", "harmony");
        assertTrue(tool.是否鸿蒙系统());
    }

    @Test
    public void 获取鸿蒙系统版本号_readsThePlatformVersion() {
        assertEquals("", tool.获取鸿蒙系统版本号());
        ShadowSystemProperties.override("hw_sc.build.platform.version", "4.2.0");
        assertEquals("4.2.0", tool.获取鸿蒙系统版本号());
    }

    @Test
    public void 获取华为系统版本名称_reportsTheBrand() {
        assertEquals("", tool.获取华为系统版本名称());
        System.setProperty("huawei.osBrand", "Harmony");
        assertEquals("Harmony", tool.获取华为系统版本名称());
    }

    @Test
    public void 获取系统版本号_isBuildDisplay() {
        ReflectionHelpers.setStaticField(Build.class, "DISPLAY", "TEST-1.0.0.100");
        assertEquals("TEST-1.0.0.100", tool.获取系统版本号());
    }

    @Test
    public void 获取鸿蒙纯净模式状态_readsTheSettingOnHarmonyOnly() {
        System.setProperty("huawei.osBrand", "Harmony");
        assertEquals(0, tool.获取鸿蒙纯净模式状态());
        Settings.Secure.putInt(mainActivity.getContext().getContentResolver(), "pure_mode_state", 1);
        assertEquals(1, tool.获取鸿蒙纯净模式状态());
        Settings.Secure.putInt(mainActivity.getContext().getContentResolver(), "pure_mode_state", 0);
        System.clearProperty("huawei.osBrand");
        assertEquals(1, tool.获取鸿蒙纯净模式状态());
    }
}
