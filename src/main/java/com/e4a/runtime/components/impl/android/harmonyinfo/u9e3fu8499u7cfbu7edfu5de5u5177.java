/*
 * Declares five functions of a simple component that asks for the INTERNET permission, returning
 * strings, a boolean and an int; u9e3fu8499u7cfbu7edfu5de5u5177Impl supplies their bodies.
 */
package com.e4a.runtime.components.impl.android.harmonyinfo;

import com.e4a.runtime.annotations.SimpleComponent;
import com.e4a.runtime.annotations.SimpleFunction;
import com.e4a.runtime.annotations.SimpleObject;
import com.e4a.runtime.annotations.UsesPermissions;
import com.e4a.runtime.components.Component;

@SimpleObject
@SimpleComponent
@UsesPermissions(permissionNames ="android.permission.INTERNET")
public interface u9e3fu8499u7cfbu7edfu5de5u5177 extends Component {
    @SimpleFunction
    String 获取华为系统版本名称();

    @SimpleFunction
    boolean 是否鸿蒙系统();

    @SimpleFunction
    String 获取鸿蒙系统版本号();

    @SimpleFunction
    String 获取系统版本号();

    @SimpleFunction
    int 获取鸿蒙纯净模式状态();
}
