/*
 * Collects static helpers the SDK uses around the native viewer: screen classification and
 * scaling, app-signature hashing, viewer setup from a Bundle, debug-gated logging and small
 * conversions. Device type and resolution are worked out once from the real display metrics and
 * cached in static fields, so later calls reuse the first result. initViewer pushes every Bundle
 * setting into QuanoZoViewer in a fixed order before handing the start call to AppExecutors.
 */
package com.quanozo.saassdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import cn.quanozo.BookViewerCallback;
import cn.quanozo.QuanoZoViewer;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import org.quanozo.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

class ReaderUtils {
    /**
     * Gates logDebug, logInfo and logError, which print nothing until setDebugEnabled(true) is
     * called.
     */
    private static boolean debugEnabled = false;
    private static int[] screenResolution;
    private static String deviceType;

    /**
     * 获取缩放参数
     *
     * @return
     */
    static float getDeviceScale() {
        // Called for its side effect of filling the deviceType cache, which the next line then
        // reads.
        getDeviceType();
        if (TextUtils.equals(deviceType, "Iphone2208"))
            return 2f;
        else
            return 1f;
    }

    static String getDeviceType() {
        if (!TextUtils.isEmpty(deviceType)) {
            return deviceType;
        }
        WindowManager windowManager = (WindowManager) SaasApp.getApplication().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        // w is the longer side and h the shorter, so the test gives the same answer in either
        // orientation.
        int w = metrics.heightPixels >= metrics.widthPixels ? metrics.heightPixels : metrics.widthPixels;
        int h = metrics.widthPixels < metrics.heightPixels ? metrics.widthPixels : metrics.heightPixels;
        // Cross-multiplied aspect test for strictly wider than 16:9. 2340x1080 gives 21060 > 17280
        // and becomes Iphone2208, while 1920x1080 gives 17280, which is not greater, so it falls
        // to normal.
        if (w * 9 > h * 16) {
            deviceType = "Iphone2208";
            return deviceType;
        }
        deviceType = "normal";
        return deviceType;
    }

    /**
     * 获取当前手机的分辨率参数
     *
     * @return
     */
    static int[] getScreenResolution() {
        // The cached array itself is returned, so a caller that changes its elements changes what
        // every later call sees.
        if (screenResolution != null) {
            return screenResolution;
        }
        if (TextUtils.equals(getDeviceType(), "Iphone2208")) {
            screenResolution = new int[]{2208, 1242};
        } else {
            screenResolution = new int[]{1334, 750};
        }
        return screenResolution;
    }

    static String getViewerVersion() {
        QuanoZoViewer.initLib(SaasApp.getApplication());
        return QuanoZoViewer.getVersion();
    }

    /**
     * 获取应用签名的MD5值
     *
     * @return
     */
    public static String getSignatureMd5() {
        try {
            PackageInfo packageInfo = SaasApp.getApplication().getPackageManager().getPackageInfo(SaasApp.getApplication().getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] cert = packageInfo.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] publicKey = md.digest(cert);
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < publicKey.length; i++) {
                // Each byte is masked to 0..255, printed as uppercase hex, zero-padded to two
                // digits and joined with colons, so bytes 0x0A and 0xFF yield 0A:FF.
                String appendString = Integer.toHexString(0xFF & publicKey[i]).toUpperCase(Locale.US);
                if (appendString.length() == 1) hexString.append("0");
                hexString.append(appendString);
                if (i != publicKey.length - 1) {
                    hexString.append(":");
                }
            }
            return hexString.toString();
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached when the package lookup or the MD5 digest fails, so callers get null.
        return null;
    }

    static boolean isIphone2208Device() {
        getDeviceType();
        return TextUtils.equals(deviceType, "Iphone2208");
    }

    private static void startViewer(Activity activity) {
        String deviceCode = AndroidDeviceCode.getDeviceCode(activity);
        QuanoZoViewer.start(deviceCode);
    }

    static void setViewerCallback(BookViewerCallback callback) {
        QuanoZoViewer.setBookViewerCallback(callback);
    }

    /**
     * 初始化BookViewer
     *
     * @param activity
     */
    static void initViewer(Activity activity, BookViewerCallback viewerCallback, Bundle bundle) {
        // Bundle keys that are absent come back as 0, 0f or null and are passed on unchanged.
        QuanoZoViewer.initLib(activity);

        // 初始化资源
        QuanoZoViewer.initResource(
                bundle.getInt("width"),
                bundle.getInt("height"),
                bundle.getFloat("aspectRatio"));
        // 设置适配策略
        QuanoZoViewer.setResolutionPolicy(bundle.getString("resolutionPolicy"));
        // 设置最大内存
        QuanoZoViewer.setDeviceMemorySize(bundle.getFloat("memorySize"));
        // 初始化书籍基础配置
        QuanoZoViewer.setBookPath(bundle.getString("bookPath"), bundle.getInt("page"));

        // mode 在线与离线 注意mode设置一定要在viewerView.initJNI之前，会调用到C++方法
        QuanoZoViewer.setServerMode(bundle.getInt("linkMode"));

        // 设置回调
        QuanoZoViewer.setBookViewerCallback(viewerCallback);

        // 初始化用户数据与章节
        QuanoZoViewer.setUserDataInfomation(bundle.getString("userInfo"));

        // 初始化JAVA与C++通讯
        QuanoZoViewer.initJNI(activity, activity.getAssets());
        //初始化播放模式
        byte readModel = (byte) bundle.getInt("bookPlayMode", 0);
        // bookPlayMode defaults to 0 and is narrowed to a byte, so only values from -128 to 127
        // pass through unchanged.
        QuanoZoViewer.setBookPlayMode(readModel);
        //设置签名
        QuanoZoViewer.setSign(bundle.getString("sign"));

        //设置LaunchLogo
        String launchLogoPath = bundle.getString("launchLogoPath");
        // There are four launch-logo cases. A path with a color uses that color, and a path
        // without one uses 255 for all four channels. A color with no path passes an empty path,
        // and with neither the call is skipped.
        EllaReaderApi.LaunchBackGroundColor launchBackGroundColor = (EllaReaderApi.LaunchBackGroundColor) bundle.getSerializable("launchBackGroundColor");
        if (!TextUtils.isEmpty(launchLogoPath)) {
            if (launchBackGroundColor != null)
                QuanoZoViewer.setLaunchLogoPath(launchLogoPath,
                        launchBackGroundColor.red, launchBackGroundColor.green, launchBackGroundColor.blue, launchBackGroundColor.alpha);
            else
                QuanoZoViewer.setLaunchLogoPath(launchLogoPath, 255f, 255f, 255f, 255f);
        } else if (launchBackGroundColor != null) {
            QuanoZoViewer.setLaunchLogoPath("", launchBackGroundColor.red, launchBackGroundColor.green, launchBackGroundColor.blue, launchBackGroundColor.alpha);
        }

        // 设置书籍压缩包类型
        QuanoZoViewer.setReadBookZipType(bundle.getByte("downloadZipMode"));
        // The download domain is set only when the Bundle carries a non-empty value.
        String downloadDomianUrl = bundle.getString("downloadDomainUrl");
        if (!TextUtils.isEmpty(downloadDomianUrl)) {
            QuanoZoViewer.setDownloadDomainUrl(downloadDomianUrl);
        }
        // The draw directory is the book path plus a draw subfolder, so /books/b1 gives
        // /books/b1/draw.
        QuanoZoViewer.setDrawFilePath(bundle.getString("bookPath") + File.separator + "draw");

        // Starting comes last, after the callback, JNI and all settings are in place. It is passed
        // to AppExecutors.execute rather than called directly, using the code from
        // AndroidDeviceCode.
        AppExecutors.execute(() -> startViewer(activity));
    }

    static float getAvailableMemoryMb() {
        // Takes 90 percent of MemoryUtils.getMemorySize and divides it by 1048576; for example,
        // 2147483648 gives 1843.2.
        return (MemoryUtils.getMemorySize() * 0.9f) / 1024 / 1024;
    }

    static void logDebug(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, msg);
        }
    }

    static void logInfo(String tag, String msg) {
        if (debugEnabled) {
            Log.i(tag, msg);
        }
    }

    static void setDebugEnabled(boolean enable) {
        debugEnabled = enable;
    }

    /**
     * Checks for json.txt under the book's Iphone2208 folder first and returns 2, then under
     * Iphone1334 and returns 16/9 (about 1.778). A result of 0 means neither file exists.
     */
    static float getDeviceScaleFromFiles(String bookId, File booksDir) {
        File bookDir = new File(booksDir, bookId);
        final File f2208 = new File(bookDir, "Iphone2208");
        File data2208 = new File(f2208, "json.txt");
        if (data2208.exists())
            return 2f;
        final File f1334 = new File(bookDir, "Iphone1334");
        File data1334 = new File(f1334, "json.txt");
        if (data1334.exists())
            return 16f / 9;
        return 0f;
    }

    static void logError(String tag, String msg) {
        if (debugEnabled) {
            Log.e(tag, msg);
        }
    }

    static String getFitMode(float screenScale) {
        // Ratios above 1.8 fix the width: 2 gives FIXED_WIDTH, while 16/9, about 1.778, gives
        // FIXED_HEIGHT.
        if (screenScale > 1.8f) {
            return "FIXED_WIDTH";
        }
        return "FIXED_HEIGHT";
    }

    static int dpToPx(float dp) {
        // Adding 0.5 before truncation rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 is 27.5 + 0.5, giving 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Empty input or unparsable JSON returns null. Valid JSON without a message field gives an
     * empty string from optString.
     */
    static String getJsonMessage(String message) {
        try {
            if (!TextUtils.isEmpty(message)) {
                JSONObject jsonObject = new JSONObject(message);
                return jsonObject.optString("message");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    static void setSignAndUpdatePermission(String sign) {
        QuanoZoViewer.setSign(sign);
        QuanoZoViewer.updateReadPermission();
    }

    /**
     * 释放非阅读页的activity引用
     */
    static void releaseCocosActivity() {
        // Clears the shared Cocos2dxHelper.sActivity unless it is an EllaReaderActivity, so no
        // other activity stays referenced there.
        if (!(Cocos2dxHelper.sActivity instanceof EllaReaderActivity)) {
            Cocos2dxHelper.sActivity = null;
        }
    }

    private ReaderUtils() {
    }
}
