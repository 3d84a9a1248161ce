// Stand-in for a device part: Huawei's system class, present only on Huawei devices. It reports the
// OS brand set through the Java system property huawei.osBrand, and "" when none is set.
package com.huawei.system;

public final class BuildEx {

    private BuildEx() {
    }

    public static String getOsBrand() {
        return System.getProperty("huawei.osBrand", "");
    }
}
