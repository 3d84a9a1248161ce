/*
 * Implements the component's file functions over the Storage Access Framework: each data_ call
 * builds a document-tree URI for primary storage Android/data plus a caller subfolder, wraps it
 * with DocumentFile.fromTreeUri, and creates, reads, writes, deletes or looks up children through
 * it and the app's ContentResolver. Access depends on a grant from the tree picker opened by the
 * two data_申请data访问权限 methods, and onActivityResult then makes that grant persistent. The instance
 * registers itself as an activity-result listener at construction, and the picker and the
 * all-files settings request share request code 11. Most failures are printed and mapped to false,
 * null or an empty string.
 */
package com.e4a.runtime.components.impl.android.u58f9u58f9_u6587u4ef6u64cdu4f5cu7c7bu5e93;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.support.v4.provider.DocumentFile;
import android.util.Log;

import com.e4a.runtime.android.mainActivity;
import com.e4a.runtime.annotations.SimpleFunction;
import com.e4a.runtime.components.ComponentContainer;
import com.e4a.runtime.components.impl.ComponentImpl;
import com.e4a.runtime.u5e94u7528u64cdu4f5c;
import com.e4a.runtime.u8f6cu6362u64cdu4f5c;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.Date;

/**
 * Holds no fields of its own: every call rebuilds its tree URI from the arguments, so calls can
 * come in any order once a tree grant exists.
 */
public class u58f9u58f9_u6587u4ef6u64cdu4f5cImpl extends ComponentImpl implements u58f9u58f9_u6587u4ef6u64cdu4f5c,mainActivity.OnActivityResultListener{
	
	public u58f9u58f9_u6587u4ef6u64cdu4f5cImpl(ComponentContainer container) {
		super(container);
		// Registering here is what lets onActivityResult see the picker's answer; without it the
		// chosen tree would never be made persistent.
		mainActivity.getContext().addOnActivityResultListener(this);
		// Policies built from empty builders enable no checks, replacing the current thread's
		// policy and the process VM policy, so the disk and stream work these functions do on the
		// calling thread is not flagged.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().build();
		StrictMode.setThreadPolicy(policy);
		// 禁用vm策略检测
		StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder().build();
		StrictMode.setVmPolicy(vmPolicy);
	}

        @Override
        public void 申请允许管理所有文件权限() {
                Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                Uri url = Uri.parse("package:" + mainActivity.getContext().getPackageName());
                intent.setData(url);
                mainActivity.getContext().startActivityForResult(intent, 11);
        }

        @Override
        public boolean 是否申请管理所有文件权限() {
                return isExternalStorageManager();
        }

        /**
         * Below Android 11 (API R) it returns false without checking. On R and later it calls
         * Environment.isExternalStorageManager by reflection, and any reflective failure is
         * printed and also gives false.
         */
        public boolean isExternalStorageManager() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        return false;
                }
                try {
                        Class<?> cls = Class.forName("android.os.Environment");
                        // The target method is static, so invoke ignores the instance it is given.
                        return (Boolean) cls.getMethod("isExternalStorageManager").invoke(cls.newInstance());
                } catch (ClassNotFoundException | NoSuchMethodException e) {
                        e.printStackTrace();
                } catch (IllegalAccessException e) {
                        e.printStackTrace();
                } catch (InstantiationException e) {
                        e.printStackTrace();
                } catch (InvocationTargetException e) {
                        e.printStackTrace();
                }
                return false;
        }

        @Override
        @SimpleFunction 
        public boolean data_创建目录(final String 父文件夹, final String 新文件夹名) {
                try {
                        // Each '/' in the subfolder becomes %2F so the path stays inside the
                        // encoded document id: "/com.x/files" gives
                        // ...primary%3AAndroid%2Fdata%2Fcom.x%2Ffiles. The subfolder needs a
                        // leading '/', since "com.x" would give ...datacom.x. Every data_ method
                        // builds its URI this way.
                        String path = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata" + 父文件夹.replaceAll("/","%2F");
                        Uri uri = Uri.parse(path);
                        // 注意，uri是data目录的，
                        DocumentFile documentDir = DocumentFile.fromTreeUri(mainActivity.getContext(), uri);
                        // createDirectory returns null when the folder could not be made.
                        DocumentFile documentFile = documentDir.createDirectory(新文件夹名);
                        return documentFile != null;
                } catch (Exception e) {
                        e.printStackTrace();
                }
                return false;
        }

        @Override
        @SimpleFunction 
        public boolean data_创建文件(final String 父文件夹, final String 文件名, final String 扩展名) {
                try {
                        String path = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata" + 父文件夹.replaceAll("/","%2F");
                        Uri uri = Uri.parse(path);
                        // 注意，uri是data目录的，
                        DocumentFile documentDir = DocumentFile.fromTreeUri(mainActivity.getContext(), uri);
                        DocumentFile documentFile = documentDir.createFile(扩展名, 文件名);
                        return documentFile != null;
                } catch (Exception e) {
                        e.printStackTrace();
                }
                return false;
        }

        @Override
        public void data_申请data访问权限() {
                String pathuri = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata";
                Uri uri2 = Uri.parse(pathuri);
                DocumentFile file=DocumentFile.fromTreeUri(mainActivity.getContext(), uri2);
                Uri data = file.getUri();
                Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                // These flags go on the request only; the persistent grant itself is taken in
                // onActivityResult.
                intent.setFlags(
                                Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
                                );
                intent.putExtra("android.provider.extra.INITIAL_URI", data);
                mainActivity.getContext().startActivityForResult(intent, 11);
        }

        @Override
        public void data_申请data访问权限2(final String 子文件夹) {
                String pathuri = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata"+子文件夹.replaceAll("/","%2F");
                Uri uri2 = Uri.parse(pathuri);
                DocumentFile file=DocumentFile.fromTreeUri(mainActivity.getContext(), uri2);
                Uri data = file.getUri();
                Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                intent.setFlags(
                                Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
                                );
                intent.putExtra("android.provider.extra.INITIAL_URI", data);
                mainActivity.getContext().startActivityForResult(intent, 11);
        }

        @Override
        public boolean data_删除文件(final String 子文件夹, final String 文件名) {
                String pathuri = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata"+子文件夹.replaceAll("/","%2F");
                Uri uri2 = Uri.parse(pathuri);
                DocumentFile file=DocumentFile.fromTreeUri(mainActivity.getContext(), uri2);
                // findFile returns null for an unknown name, which gives false. A NullPointerException
                // from a null subfolder is not caught here and reaches the caller.
                DocumentFile target = file.findFile(文件名);
                return target != null && target.delete();
        }

        @Override
        public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
                try {
                        // Request code 11 is shared by the tree picker and the all-files settings
                        // screen. For a picked tree, the read and write grant is made persistent
                        // so it survives restarts. A cancelled picker and the settings screen
                        // return no data Intent, and nothing is taken. The KITKAT check matches the
                        // API level where takePersistableUriPermission exists.
                        if (requestCode == 11 && data != null) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                        Uri uri = data.getData();
                                        int takeFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
                                        mainActivity.getContext().getContentResolver().takePersistableUriPermission(uri, takeFlags);
                                }
                        }
                } catch (Exception e) {
                        // Failures such as a refused grant are printed and passed as text to
                        // 弹出提示. Nothing is rethrown.
                        e.printStackTrace();
                        u5e94u7528u64cdu4f5c.弹出提示(e.toString());
                }
        }

        @Override
        @SimpleFunction 
        public boolean data_目录是否可读(final String 子文件夹) {
                String pathuri = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata"+子文件夹.replaceAll("/","%2F");
                Uri uri2 = Uri.parse(pathuri);
                DocumentFile file=DocumentFile.fromTreeUri(mainActivity.getContext(), uri2);
                return file.canRead();
        }

        @Override
        @SimpleFunction 
        public boolean data_目录是否可写(final String 子文件夹) {
                String pathuri = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata"+子文件夹.replaceAll("/","%2F");
                Uri uri2 = Uri.parse(pathuri);
                DocumentFile file=DocumentFile.fromTreeUri(mainActivity.getContext(), uri2);
                return file.canWrite();
        }

        @Override
        @SimpleFunction 
        public boolean data_文件是否存在(final String 子文件夹, final String 文件名) {
                try {
                        String path = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata" + 子文件夹.replaceAll("/","%2F");
                        Uri uri2 = Uri.parse(path);
                        DocumentFile documentDir = DocumentFile.fromTreeUri(mainActivity.getContext(), uri2);
                        DocumentFile file = documentDir.findFile(文件名);
                        return file.exists();
                } catch (Exception e) {
                        e.printStackTrace();
                }
                return false;
        }

        @Override
        @SimpleFunction 
        public boolean data_写出字节文件(String 子文件夹, String 文件名, String 扩展名, byte[] 内容) {
                try {
                        // Logs the built tree URI at error level under the tag data操作. The same
                        // log line comes before each read and write below.
                        Log.e("data操作", "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata"+子文件夹.replaceAll("/","%2F"));
                        String pathuri = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata"+子文件夹.replaceAll("/","%2F");
                        Uri uri = Uri.parse(pathuri);
                        DocumentFile documentDir = DocumentFile.fromTreeUri(mainActivity.getContext(), uri);
                        DocumentFile newFile  = documentDir.createFile(扩展名,文件名);
                        OutputStream stream = mainActivity.getContext().getContentResolver().openOutputStream(newFile.getUri());
                        // doDataOutput2 closes the stream and rethrows a write failure, which gives
                        // false.
                        doDataOutput2(内容, stream);
                        return true;
                } catch (Exception e) {
                        e.printStackTrace();
                }
                return false;
        }

        @Override
        @SimpleFunction 
        public boolean data_写出文本文件(final String 子文件夹, final String 文件名, final String 扩展名, final String 内容, final String 字符集) {
                try {
                        Log.e("data操作", "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata"+子文件夹.replaceAll("/","%2F"));
                        String pathuri = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata"+子文件夹.replaceAll("/","%2F");
                        Uri uri = Uri.parse(pathuri);
                        DocumentFile documentDir = DocumentFile.fromTreeUri(mainActivity.getContext(), uri);
                        DocumentFile newFile  = documentDir.createFile(扩展名,文件名);
                        OutputStream stream = mainActivity.getContext().getContentResolver().openOutputStream(newFile.getUri());
                        doDataOutput2(内容.getBytes(字符集), stream);
                        return true;
                } catch (Exception e) {
                        e.printStackTrace();
                }
                return false;
        }

        @Override
        @SimpleFunction 
        public boolean data_复制文件2(final String 原默认文件夹, final String 原文件完整路径, final String 新文件完整路径) {
                if (data_文件是否存在(原默认文件夹,原文件完整路径)) {
                        try {
                                String pathuri = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata" + 原默认文件夹.replaceAll("/", "%2F");
                                Uri uri2 = Uri.parse(pathuri);
                                // This repeats the search data_文件是否存在 just made; if the name is
                                // gone by now, file is null and the catch returns false.
                                DocumentFile file=DocumentFile.fromTreeUri(mainActivity.getContext(), uri2).findFile(原文件完整路径);
                                InputStream inStream = mainActivity.getContext().getContentResolver().openInputStream(file.getUri());                                  
                                int byteread = 0;
                                // The buffer is sized by available() when the stream opens. The
                                // loop then copies in buffer-sized chunks until read returns 0 or
                                // -1.
                                byte[] buffer = new byte[inStream.available()];
                                // FileOutputStream creates or truncates the target path, and its
                                // parent folder must already exist or the catch returns false.
                                FileOutputStream outStream = new FileOutputStream(新文件完整路径);
                                // 空文件时缓冲区长度为0，read返回0，须以此结束循环
                                while ((byteread = inStream.read(buffer)) > 0) {
                                        outStream.write(buffer, 0, byteread);
                                }
                                inStream.close();
                                outStream.close();
                                return true;
                        }catch (Exception e) {
                                e.printStackTrace();
                        }
                }
                return false;
        }

        @Override
        @SimpleFunction 
        public boolean data_复制文件(final String 原文件完整路径, final String 默认新文件夹, final String 新文件名, final String 扩展名) {
                // File.exists checks the plain path, and a directory also passes this test.
                if (new File(原文件完整路径).exists()) {
                        try {
                                InputStream inStream = new FileInputStream(原文件完整路径);
                                //读入原文件         
                                int byteread;
                                // For a FileInputStream, available() is the number of bytes left,
                                // so a 5000-byte source gets a 5000-byte buffer and the loop
                                // normally ends after one write and a -1 read.
                                byte[] buffer = new byte[inStream.available()];
                                String pathuri = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata" + 默认新文件夹.replaceAll("/","%2F");
                                Uri uri2 = Uri.parse(pathuri);
                                DocumentFile documentDir = DocumentFile.fromTreeUri(mainActivity.getContext(), uri2);
                                // An existing target name is reopened rather than created a second
                                // time, and truncated ("wt") so no old bytes remain past the copy.
                                DocumentFile newFile  = data_文件是否存在(默认新文件夹,新文件名)?documentDir.findFile(新文件名):documentDir.createFile(扩展名,新文件名);
                                OutputStream stream = mainActivity.getContext().getContentResolver().openOutputStream(newFile.getUri(), "wt");
                                // A 0-byte source gives a 0-length buffer, so read returns 0 and
                                // the loop ends at once, leaving an empty target.
                                while ( (byteread = inStream.read(buffer)) > 0) {
                                        stream.write(buffer, 0, byteread);
                                }
                                inStream.close();
                                stream.close();
                                return true;
                        } catch (Exception e) {
                                e.printStackTrace();
                        }
                }
                return false;
                
        }

        @Override
        @SimpleFunction 
        public byte[] data_读入字节文件(String 子文件夹, String 文件名) {
                
                ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
                InputStream inputStream = null;
                // Stays null when the failure comes before the buffer exists, for example when a
                // missing name makes documentFile null, so the caller then gets null. A failure
                // after that returns the buffer as filled so far.
                byte[] bytes = null;
                try {
                        Log.e("data操作", "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata"+子文件夹.replaceAll("/","%2F"));
                        String pathuri = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata"+子文件夹.replaceAll("/","%2F");
                        Uri uri = Uri.parse(pathuri);
                        DocumentFile documentDir = DocumentFile.fromTreeUri(mainActivity.getContext(), uri);
                        DocumentFile documentFile = documentDir.findFile(文件名);
                        inputStream = mainActivity.getContext().getContentResolver().openInputStream(documentFile.getUri());
                        bytes = new byte[inputStream.available()];
                        int readBytes = 0;
                        while((readBytes = inputStream.read(bytes)) > 0)
                        {
                                arrayOutputStream.write(bytes, 0, readBytes);
                        }
                        inputStream.close();
                        arrayOutputStream.close();
                        return bytes;
                } catch (Exception e) {
                        e.printStackTrace();
                        // Streams are closed on failure only when the input was opened. Closing a
                        // ByteArrayOutputStream has no effect.
                        if(inputStream != null)
                        {
                                try {
                                        inputStream.close();
                                        arrayOutputStream.close();
                                } catch (IOException e2) {
                                        e2.printStackTrace();
                                }
                        }
                }
                return bytes;
        }

        @Override
        @SimpleFunction 
        public String data_读入文本文件(String 子文件夹, String 文件名, String 字符集) {
                ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
                InputStream inputStream = null;
                try {
                        Log.e("data操作", "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata"+子文件夹.replaceAll("/","%2F"));
                        String pathuri = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata"+子文件夹.replaceAll("/","%2F");
                        Uri uri = Uri.parse(pathuri);
                        DocumentFile documentDir = DocumentFile.fromTreeUri(mainActivity.getContext(), uri);
                        DocumentFile documentFile = documentDir.findFile(文件名);
                        inputStream = mainActivity.getContext().getContentResolver().openInputStream(documentFile.getUri());  
                        byte[] bytes = new byte[inputStream.available()];
                        // This second available() call sets how many bytes are decoded: with 12
                        // available bytes, bytes[0..11] become the string.
                        int available = inputStream.available();
                        int readBytes = 0;
                        while((readBytes = inputStream.read(bytes)) > 0)
                        {
                                arrayOutputStream.write(bytes, 0, readBytes);
                        }
                        inputStream.close();
                        arrayOutputStream.close();
                        return new String(bytes,0,available,字符集);
                } catch (Exception e) {
                        e.printStackTrace();
                        if(inputStream != null)
                        {
                                try {
                                        inputStream.close();
                                        arrayOutputStream.close();
                                } catch (IOException e2) {
                                        e2.printStackTrace();
                                }
                        }
                }

                return "";

        }

        @SimpleFunction 
        public void data_写出文本文件(String 子文件夹, String 内容, String 字符集) {
                try {
                        Log.e("data操作", "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata"+子文件夹.replaceAll("/","%2F"));
                        String pathuri = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata"+子文件夹.replaceAll("/","%2F");
                        Uri uri = Uri.parse(pathuri);
                        DocumentFile documentDir = DocumentFile.fromTreeUri(mainActivity.getContext(), uri);
                        String fileName = new Date().getTime()+".xlsx";
                        DocumentFile newFile  = documentDir.createFile("application/xlsx",fileName);
                        OutputStream stream = mainActivity.getContext().getContentResolver().openOutputStream(newFile.getUri());
                        doDataOutput2(内容.getBytes(字符集), stream);
                } catch (Exception e) {
                        e.printStackTrace();
                }
        }

        /**
         * Writes the whole array and then closes the stream. On an IOException it closes again and
         * rethrows. A null array throws NullPointerException to the caller.
         */
        public void doDataOutput2( byte[] bytes,OutputStream stream) throws IOException {
                try {
                        stream.write(bytes,0,bytes.length);
                        stream.close();
                } catch (IOException e) {
                        e.printStackTrace();
                        try {
                                stream.close();
                        } catch (IOException e1) {
                                e1.printStackTrace();
                        }
                        throw e;
                }
        }
        /**
         * Writes the bytes that u8f6cu6362u64cdu4f5c.文本到字节 returns for the text with UTF-8, then
         * closes the stream. Unlike doDataOutput2, a write failure is printed and swallowed, so
         * the caller cannot see it.
         */
        public void doDataOutput( String text,OutputStream stream) {
                try {

                        stream.write(u8f6cu6362u64cdu4f5c.文本到字节(text, "UTF-8"));
                        stream.close();
                } catch (IOException e) {
                        e.printStackTrace();
                        try {
                                stream.close();
                        } catch (IOException e1) {
                                e1.printStackTrace();
                        }
                }
        }



}
