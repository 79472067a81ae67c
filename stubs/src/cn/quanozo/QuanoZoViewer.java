// Stand-in for the Ella reader SDK's native engine cn.quanozo.QuanoZoViewer (not served): it keeps the settings the
// SDK gives it (book folder and first page, read mode, sign, download host, zip type) and, when started, hands over
// to the callback (the SDK's download or reader control), which acts out fetching or showing the book. There is no
// GL view; decompressFile unpacks a plain zip next to it.
package cn.quanozo;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class QuanoZoViewer {
    private static BookViewerCallback callback;
    private static String bookPath;
    private static int startPage;
    private static int bookPlayMode;
    private static String sign;
    private static String downloadDomainUrl;
    private static byte readBookZipType;
    private static int serverMode;
    private static boolean glViewExist;
    private static boolean permissionUpdated;

    private QuanoZoViewer() {
    }

    public static void initLib(Context context) {
    }

    public static void initJNI(Context context, AssetManager assets) {
    }

    public static void initResource(int width, int height, float aspectRatio) {
    }

    public static void setResolutionPolicy(String policy) {
    }

    public static void setDeviceMemorySize(float sizeMb) {
    }

    public static void setBookPath(String path, int page) {
        bookPath = path;
        startPage = page;
    }

    public static String getBookPath() {
        return bookPath;
    }

    public static int getStartPage() {
        return startPage;
    }

    public static void setServerMode(int mode) {
        serverMode = mode;
    }

    public static void setBookViewerCallback(BookViewerCallback cb) {
        callback = cb;
    }

    public static void setUserDataInfomation(String userInfo) {
    }

    public static void setBookPlayMode(byte mode) {
        bookPlayMode = mode;
    }

    public static int getBookPlayMode() {
        return bookPlayMode;
    }

    public static void setSign(String s) {
        sign = s;
    }

    public static String getSign() {
        return sign;
    }

    public static void updateReadPermission() {
        permissionUpdated = true;
    }

    public static void setLaunchLogoPath(String path, float red, float green, float blue, float alpha) {
    }

    public static void setReadBookZipType(byte type) {
        readBookZipType = type;
    }

    public static byte getReadBookZipType() {
        return readBookZipType;
    }

    public static void setDownloadDomainUrl(String url) {
        downloadDomainUrl = url;
    }

    public static String getDownloadDomainUrl() {
        return downloadDomainUrl;
    }

    public static void setDrawFilePath(String path) {
    }

    public static String getVersion() {
        return "stand-in";
    }

    public static boolean isGLViewExist() {
        return glViewExist;
    }

    static void setGLViewExist(boolean exist) {
        glViewExist = exist;
    }

    /** The next page, as the engine's page-down key does. */
    public static void pageDown() {
        if (callback instanceof Runnable) ((Runnable) callback).run();
    }

    public static void start(String deviceCode) {
        BookViewerCallback cb = callback;
        if (cb != null) cb.onViewerStart(deviceCode);
    }

    /** Unpacks the zip at srcPath into the folder of the same name without the extension; 0 is success. */
    public static int decompressFile(String srcPath, String key) {
        File src = new File(srcPath);
        int dot = srcPath.lastIndexOf('.');
        File dest = new File(dot > 0 ? srcPath.substring(0, dot) : srcPath + "_unzip");
        try (ZipInputStream zip = new ZipInputStream(new java.io.FileInputStream(src))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(dest, entry.getName());
                if (!out.getCanonicalPath().startsWith(dest.getCanonicalPath())) return 1032;
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (FileOutputStream o = new FileOutputStream(out)) {
                    copy(zip, o);
                }
            }
            return 0;
        } catch (IOException e) {
            return 1032;
        }
    }

    private static void copy(InputStream in, FileOutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
    }
}
