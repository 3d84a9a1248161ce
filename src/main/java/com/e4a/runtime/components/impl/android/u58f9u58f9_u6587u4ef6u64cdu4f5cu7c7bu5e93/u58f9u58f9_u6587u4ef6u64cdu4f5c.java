/*
 * Declares the functions the E4A runtime exposes for this component: creating, reading, writing,
 * copying and deleting files under primary storage Android/data through document-tree access,
 * checking a folder's read and write access, and asking for tree and all-files permissions. The
 * data_ calls rely on a tree grant obtained through the request functions.
 */
package com.e4a.runtime.components.impl.android.u58f9u58f9_u6587u4ef6u64cdu4f5cu7c7bu5e93;

import com.e4a.runtime.annotations.SimpleComponent;
import com.e4a.runtime.annotations.SimpleFunction;
import com.e4a.runtime.annotations.SimpleObject;
import com.e4a.runtime.annotations.UsesPermissions;
import com.e4a.runtime.components.Component;

@SimpleObject
@SimpleComponent
@UsesPermissions(permissionNames ="android.permission.INTERNET")
public interface u58f9u58f9_u6587u4ef6u64cdu4f5c extends Component {
	@SimpleFunction public boolean data_写出文本文件(String 子文件夹,String 文件名,String 扩展名,String 内容,String 字符集);
	@SimpleFunction public boolean data_目录是否可读(String 子文件夹);
	@SimpleFunction public boolean data_文件是否存在(String 子文件夹,String 文件名);
	@SimpleFunction public boolean data_创建文件(String 子文件夹,String 文件名,String 扩展名);
	@SimpleFunction public byte[] data_读入字节文件(String 子文件夹,String 文件名);
	@SimpleFunction public boolean data_创建目录(String 父文件夹,String 新文件夹名);
	@SimpleFunction public void data_申请data访问权限();
	@SimpleFunction public void data_申请data访问权限2(String 子文件夹);
	@SimpleFunction public boolean data_写出字节文件(String 子文件夹,String 文件名,String 扩展名,byte[] 内容);
	@SimpleFunction public String data_读入文本文件(String 子文件夹,String 文件名,String 字符集);
	@SimpleFunction public boolean data_删除文件(String 子文件夹,String 文件名);
	@SimpleFunction public boolean data_目录是否可写(String 子文件夹);
	@SimpleFunction public boolean 是否申请管理所有文件权限();
	@SimpleFunction public void 申请允许管理所有文件权限();
	/**
	 * data_复制文件2 copies from a tree subfolder to a plain file path, and data_复制文件 copies the other
	 * way.
	 */
	@SimpleFunction public boolean data_复制文件2(String 原默认文件夹,String 原文件完整路径,String 新文件完整路径);
	@SimpleFunction public boolean data_复制文件(String 原文件完整路径,String 默认新文件夹,String 新文件名,String 扩展名);
}
