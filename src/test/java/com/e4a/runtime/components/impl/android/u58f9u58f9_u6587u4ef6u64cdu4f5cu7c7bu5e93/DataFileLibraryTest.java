package com.e4a.runtime.components.impl.android.u58f9u58f9_u6587u4ef6u64cdu4f5cu7c7bu5e93;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;

import com.android.externalstorage.ExternalStorageProvider;
import com.e4a.runtime.android.mainActivity;
import com.e4a.runtime.components.ComponentContainer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataFileLibraryTest {

    private static final String TREE = "content://com.android.externalstorage.documents/tree/";

    private mainActivity activity;
    private u58f9u58f9_u6587u4ef6u64cdu4f5cImpl files;
    private File folder;

    @Before
    public void setUp() {
        Robolectric.buildContentProvider(ExternalStorageProvider.class).create(ExternalStorageProvider.AUTHORITY);
        activity = Robolectric.buildActivity(mainActivity.class).setup().get();
        files = new u58f9u58f9_u6587u4ef6u64cdu4f5cImpl(new ComponentContainer() {});
        folder = new File(Environment.getExternalStorageDirectory(), "Android/data/com.test");
        folder.mkdirs();
    }

    private File child(String name, String content) throws IOException {
        File file = new File(folder, name);
        Files.write(file.toPath(), content.getBytes(UTF_8));
        return file;
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), UTF_8);
    }

    private IntentForResult startedForResult() {
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void data_申请data访问权限_opensThePickerAndPersistsThePickedFolder() {
        files.data_申请data访问权限();
        IntentForResult picker = startedForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        assertEquals(Uri.parse(TREE + "primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata"),
                picker.intent.getParcelableExtra("android.provider.extra.INITIAL_URI", Uri.class));

        Uri picked = Uri.parse(TREE + "primary%3AAndroid%2Fdata%2Fcom.test");
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
        List<UriPermission> grants = activity.getContentResolver().getPersistedUriPermissions();
        assertEquals(1, grants.size());
        assertEquals(picked, grants.get(0).getUri());
        assertTrue(grants.get(0).isReadPermission() && grants.get(0).isWritePermission());
    }

    @Test
    public void data_申请data访问权限_cancelledPickerGrantsNothingAndShowsNoError() {
        files.data_申请data访问权限();
        shadowOf(activity).receiveResult(startedForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(activity.getContentResolver().getPersistedUriPermissions().isEmpty());
    }

    @Test
    public void data_申请data访问权限2_startsAtTheSubfolder() {
        files.data_申请data访问权限2("/com.test");
        assertEquals(Uri.parse(TREE + "primary%3AAndroid%2Fdata%2Fcom.test/document/primary%3AAndroid%2Fdata%2Fcom.test"),
                startedForResult().intent.getParcelableExtra("android.provider.extra.INITIAL_URI", Uri.class));
    }

    @Test
    public void data_目录是否可读_trueForAnExistingFolderOnly() {
        assertTrue(files.data_目录是否可读("/com.test"));
        assertFalse(files.data_目录是否可读("/com.missing"));
    }

    @Test
    public void data_目录是否可写_trueForAnExistingFolderOnly() {
        assertTrue(files.data_目录是否可写("/com.test"));
        assertFalse(files.data_目录是否可写("/com.missing"));
    }

    @Test
    public void data_创建目录_createsAChildFolder() {
        assertTrue(files.data_创建目录("/com.test", "sub"));
        assertTrue(new File(folder, "sub").isDirectory());
    }

    @Test
    public void data_创建文件_createsAnEmptyDocumentOfThatName() {
        assertTrue(files.data_创建文件("/com.test", "empty.txt", "text/plain"));
        File created = new File(folder, "empty.txt");
        assertTrue(created.isFile());
        assertEquals(0, created.length());
    }

    @Test
    public void data_文件是否存在_trueForAnExistingChild() throws IOException {
        child("here.txt", "x");
        assertTrue(files.data_文件是否存在("/com.test", "here.txt"));
    }

    @Test
    public void data_写出文本文件_writesInTheCharset() throws IOException {
        assertTrue(files.data_写出文本文件("/com.test", "gbk.txt", "text/plain", "你好", "GBK"));
        assertArrayEquals("你好".getBytes("GBK"), Files.readAllBytes(new File(folder, "gbk.txt").toPath()));
    }

    @Test
    public void data_读入文本文件_readsInTheCharset() throws IOException {
        Files.write(new File(folder, "gbk.txt").toPath(), "你好".getBytes("GBK"));
        assertEquals("你好", files.data_读入文本文件("/com.test", "gbk.txt", "GBK"));
    }

    @Test
    public void data_写出字节文件_writesTheBytes() throws IOException {
        assertTrue(files.data_写出字节文件("/com.test", "b.bin", "application/octet-stream", new byte[] {1, 2, 3}));
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(new File(folder, "b.bin").toPath()));
    }

    @Test
    public void data_读入字节文件_readsTheBytes() throws IOException {
        child("b.bin", "bytes");
        assertArrayEquals("bytes".getBytes(UTF_8), files.data_读入字节文件("/com.test", "b.bin"));
    }

    @Test
    public void data_删除文件_deletesTheChild() throws IOException {
        File file = child("gone.txt", "x");
        assertTrue(files.data_删除文件("/com.test", "gone.txt"));
        assertFalse(file.exists());
    }

    @Test
    public void data_复制文件_copiesAPlainFileIntoTheFolderOverwritingTheTarget() throws IOException {
        File source = new File(activity.getCacheDir(), "source.txt");
        Files.write(source.toPath(), "copied first".getBytes(UTF_8));
        assertTrue(files.data_复制文件(source.getPath(), "/com.test", "copy.txt", "text/plain"));
        assertEquals("copied first", read(new File(folder, "copy.txt")));

        Files.write(source.toPath(), "again".getBytes(UTF_8));
        assertTrue(files.data_复制文件(source.getPath(), "/com.test", "copy.txt", "text/plain"));
        assertEquals("again", read(new File(folder, "copy.txt")));
        assertEquals(1, folder.list().length);
    }

    @Test
    public void data_复制文件2_copiesAChildToAPlainFile() throws IOException {
        child("inside.txt", "out");
        File target = new File(activity.getCacheDir(), "outside.txt");
        assertTrue(files.data_复制文件2("/com.test", "inside.txt", target.getPath()));
        assertEquals("out", read(target));
    }

    @Test
    public void data_写出文本文件_withoutANameWritesATimeNamedXlsx() throws IOException {
        files.data_写出文本文件("/com.test", "表格内容", "GBK");
        File[] written = folder.listFiles();
        assertEquals(1, written.length);
        assertTrue(written[0].getName().matches("\\d+\\.xlsx"));
        assertArrayEquals("表格内容".getBytes("GBK"), Files.readAllBytes(written[0].toPath()));
    }

    @Test
    public void unknownNames() {
        assertFalse(files.data_文件是否存在("/com.test", "none.txt"));
        assertEquals("", files.data_读入文本文件("/com.test", "none.txt", "UTF-8"));
        assertNull(files.data_读入字节文件("/com.test", "none.txt"));
        assertFalse(files.data_删除文件("/com.test", "none.txt"));
    }

    @Test
    public void creatingInAMissingFolderFails() {
        assertFalse(files.data_创建目录("/com.missing", "sub"));
        assertFalse(files.data_创建文件("/com.missing", "a.txt", "text/plain"));
    }

    @Test
    public void unknownCharsets() throws IOException {
        assertFalse(files.data_写出文本文件("/com.test", "odd.txt", "text/plain", "text", "no-such-charset"));
        assertEquals(0, new File(folder, "odd.txt").length());
        child("text.txt", "text");
        assertEquals("", files.data_读入文本文件("/com.test", "text.txt", "no-such-charset"));
    }

    @Test
    public void missingCopySources() {
        assertFalse(files.data_复制文件(new File(activity.getCacheDir(), "none").getPath(), "/com.test", "c.txt", "text/plain"));
        assertFalse(files.data_复制文件2("/com.test", "none.txt", new File(activity.getCacheDir(), "c.txt").getPath()));
        assertEquals(0, folder.list().length);
    }

    @Test
    public void 是否申请管理所有文件权限_followsTheGrant() {
        ShadowEnvironment.addExternalDir("primary");
        setAllFilesAccess(AppOpsManager.MODE_ERRORED);
        assertFalse(files.是否申请管理所有文件权限());
        setAllFilesAccess(AppOpsManager.MODE_ALLOWED);
        assertTrue(files.是否申请管理所有文件权限());
    }

    private void setAllFilesAccess(int mode) {
        shadowOf((AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), activity.getPackageName(), mode);
    }

    @Test
    public void 申请允许管理所有文件权限_opensTheSettingsForThisPackage() {
        files.申请允许管理所有文件权限();
        IntentForResult settings = startedForResult();
        assertEquals("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", settings.intent.getAction());
        assertEquals(Uri.parse("package:" + activity.getPackageName()), settings.intent.getData());
        assertEquals(11, settings.requestCode);
    }
}
