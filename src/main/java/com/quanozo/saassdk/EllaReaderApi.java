/*
 * Singleton entry point that keeps the SDK configuration (root directory, link mode, zip mode,
 * launch logo and colour, custom download domain) and starts downloads, reader sessions,
 * translations and package decompression. init must run first, because the download and read paths
 * throw while it has not. Downloads and reader launches both hand a Bundle from buildBundle to
 * ReaderUtils.initViewer, with DownloadControl or ReaderControl2 as the callback. The volatile
 * downloading and starting flags are set here to refuse overlapping requests and can be reset
 * through the package-private setters. Listener callbacks are delivered on the main thread through
 * mainHandler or AppExecutors.
 */
package com.quanozo.saassdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import cn.quanozo.QuanoZoViewer;

import com.quanozo.saassdk.data.BookInfo;
import com.quanozo.saassdk.data.WordDetails;
import com.quanozo.saassdk.utils.EllaLogFileUtils;

import java.io.File;
import java.io.Serializable;

import org.json.JSONObject;

/**
 * The public API for interaction with the QuanoZo Reader,
 * covering reading a book, downloading a book, translating words
 * and decompressing book packages
 * 电子书读取和下载的帮助类
 *
 */
public final class EllaReaderApi {
    /**
     * Set by init; getApplicationContext throws while it is null.
     */
    private Context context; // the application context
    private ReaderConfig config = new ReaderConfig();
    private final static String TAG = "EllaReaderApi";
    /**
     * Volatile because they are read and written on different threads: openReader runs on a worker
     * thread while launchReader sets starting on the main thread.
     */
    private volatile boolean downloading;
    private volatile boolean initialized;
    private volatile boolean starting;
    /**
     * Written by EllaReaderActivity on create and destroy, and read by openReader to refuse a
     * second reader.
     */
    private boolean readerActive; //标识当前有无读物正在播放
    /**
     * Used by openReader to refuse starts that come less than 1000 ms apart.
     */
    private long lastReaderStartTime; //上一本书开启阅读器的时间

    /**
     * Bound to the main looper, so posted listener callbacks run on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private EllaReaderApi() {
    }

    public static EllaReaderApi getInstance() {
        return EllaReaderApiInstance.instance;
    }

    /**
     * 是否打开调试
     *
     * @param isDebug true debug
     */
    public static void isDebug(boolean isDebug) {
        ReaderUtils.setDebugEnabled(isDebug);
    }

    public static boolean isFullScreenPhone() {
        return ReaderUtils.isIphone2208Device();            
    }

    void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    void setStarting(boolean starting) {
        this.starting = starting;
    }

    boolean isStarting() {
        return starting;
    }

    void setActive(boolean active) {
        this.readerActive = active;
    }

    void reset() {
    }

    /**
     * The JVM creates the instance once, when getInstance first touches this holder class.
     */
    private static class EllaReaderApiInstance {
        private static final EllaReaderApi instance = new EllaReaderApi();
    }

    /**
     * Throws on a null context and stores the application context rather than the one passed in,
     * so an activity is not held by the singleton.
     */
    public void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("EllaReaderApi init error: context should not be null");
        }
        this.context = context.getApplicationContext();
        // A root set earlier through setRootPath is kept. Otherwise it defaults to
        // <filesDir>/quanozo.
        if (config.rootPath == null) {
            config.rootPath = new File(this.context.getFilesDir(), "quanozo");
        }
        if(!config.rootPath.exists()) {
            config.rootPath.mkdirs();
        }

        // downloadBook and openReader check this flag before doing any work.
        initialized = true;
    }


    /**
     * 判断当前book是否已经下载
     *
     * @param bookCode 电子书编号
     * @param downloadZipMode 下载模式
     * @return true 已下载
     */
    public boolean checkIsDownloaded(String bookCode, int downloadZipMode) {
        // 加载书籍信息, hardcode iphone..
        File bookPath = new File(
                config.rootPath + File.separator + bookCode + File.separator + "Iphone1334");
        // The book directory is looked up first under "Iphone1334" and falls back to "Iphone2208";
        // if neither exists the file checks below fail. Mode 0 needs all three unpacked files,
        // while any other mode accepts either json.txt in the book directory or
        // <root>/<bookCode>.zip. For example, bookCode "B1" in mode 1 with <root>/B1.zip present
        // returns true even without a B1 folder.
        if (!bookPath.exists()) {
            bookPath = new File(
                    config.rootPath + File.separator + bookCode + File.separator + "Iphone2208");
        }
        if (downloadZipMode == 0) {
            File index = new File(bookPath, "index.json");
            File page1 = new File(bookPath, "page" + File.separator + "page1");
            File md5 = new File(bookPath, "md5.json");

            return index.exists() && page1.exists() && md5.exists();
        } else {
            //二合一文件和zip包同级
            File zip = new File(config.rootPath, bookCode + ".zip");
            File jsonTxt = new File(bookPath, "json.txt");
            return jsonTxt.exists() || zip.exists();
        }
    }

    /**
     * 下载电子书
     *
     * @param context 上下文
     * @param bookCode 电子书id
     * @param downloadListener //下载回调
     * @param sign        电子书的sign
     */
    public void startDownload(Activity context, String bookCode, String sign, IDownloadListener downloadListener) {
        // An empty device serial makes buildBundle leave "sn" out of userInfo.
        startDownload(context, bookCode, sign, "", downloadListener);
    }

    /**
     * 下载电子书
     *
     * @param context 上下文
     * @param bookCode 电子书id
     * @param downloadListener //下载回调
     * @param sign        电子书的sign
     * @param deviceSn        设备的sn
     */
    public void startDownload(Activity context, String bookCode, String sign, String deviceSn, IDownloadListener downloadListener) {
        // All checks run on the main thread, so the "please init sdk first!" exception is thrown
        // there rather than to the caller.
        AppExecutors.runOnMainThread(() -> downloadBook(bookCode, downloadListener, sign, context, deviceSn));
    }

    public int getLinkMode() {
        return this.config.linkMode;
    }

    @Deprecated
    public void requestOrder(Activity context, String bookCode, String deviceSn, IRequestListener listener) {
        // Server error code "40001005" is reported to the listener as success; every result is
        // posted to the main thread.
        EllaNet.requestOrder(context, config.linkMode, deviceSn, new ICallback() {
            @Override
            public void onError(String code, String s) {
                if (TextUtils.equals("40001005", code)) {
                    mainHandler.post(() -> notifySuccess(listener, bookCode));
                    return;
                }
                mainHandler.post(() -> notifyError(listener, bookCode, code, s));
            }

            @Override
            public void onSuccess(JSONObject data) {
                mainHandler.post(() -> notifyOrderSuccess(listener, bookCode));
            }

            private void notifyError(IRequestListener listener, String bookCode, String code, String s) {
                listener.onError(bookCode, code, s);
            }

            private void notifyOrderSuccess(IRequestListener listener, String data) {
                listener.onSuccess(data);
            }

            private void notifySuccess(IRequestListener listener, String data) {
                listener.onSuccess(data);
            }
        });
    }

    /**
     * Checks run in this order: initialized (throws), already downloaded (onFinish), empty
     * bookCode or sign (1023), download running (1026), start in progress (1012). The first one
     * that applies decides the outcome.
     */
    private void downloadBook(String bookCode, IDownloadListener downloadListener, String sign,
                              Activity context, String deviceSn) {
        if (!initialized) {
            throw new RuntimeException("please init sdk first!");
        }

        if (checkIsDownloaded(bookCode, config.downloadZipMode)) {
            mainHandler.post(() -> notifyDownloadFinished(downloadListener, bookCode));
            ReaderUtils.logError(TAG, "this book is download already");
            return;
        }
        if (TextUtils.isEmpty(bookCode) || TextUtils.isEmpty(sign)) {
            mainHandler.post(() -> notifySignNull(downloadListener, bookCode));
            ReaderUtils.logError(TAG, "bookCode, sign should not be null");
            return;
        }
        if (downloading) {
            mainHandler.post(() -> notifyBookBeingDownloaded(downloadListener, bookCode));
            ReaderUtils.logError(TAG, "book is being downloaded");
            return;
        }
        if (starting) {
            AppExecutors.runOnMainThread(() -> notifyRequestInProgress(downloadListener, bookCode));
            return;
        }
        // Both flags are set before the viewer starts, so further downloads and reader starts are
        // refused until they are reset through the setters.
        downloading = true;
        starting = true;
        DownloadControl downloadControl = DownloadControl.getInstance();
        downloadControl.setDownloadTask(bookCode, downloadListener);
        // isDownload true makes buildBundle use the device's own scale; play mode and start page
        // are 0.
        Bundle bundle = buildBundle(this.context, bookCode, config.rootPath, sign, deviceSn, true, 0, 0);
        ReaderUtils.initViewer(context, downloadControl, bundle);
    }


    /**
     * Runs on a worker thread. A missing bookInfo or reader user is only logged, because there is
     * no listener to report it to; the other failures reach the reader user's onError on the main
     * thread with 1042, 1043, 1047 or 1012.
     */
    private void openReader(BookInfo bookInfo, Activity context) {
        if (!initialized) {
            throw new RuntimeException("please init sdk first!");
        }
        if (bookInfo == null) {
            Log.e(TAG, "bookInfo should not be null");
            ReaderUtils.logError(TAG, "bookInfo should not be null");
            return;
        }
        if (bookInfo.getEllaReaderUse() == null) {
            Log.e(TAG, "IEllaReaderUse should not be null");
            ReaderUtils.logError(TAG, "IEllaReaderUse should not be null");
            return;
        }
        if (context == null) {
            AppExecutors.runOnMainThread(() -> notifyContextNull(bookInfo));
            return;
        }
        if (TextUtils.isEmpty(bookInfo.getBookCode())) {
            AppExecutors.runOnMainThread(() -> notifyBookCodeNull(bookInfo));
            return;
        }
        if (TextUtils.isEmpty(bookInfo.getSign())) {
            AppExecutors.runOnMainThread(() -> notifySignNull(bookInfo));
            return;
        }
        if (!checkIsDownloaded(bookInfo.getBookCode(), config.downloadZipMode)) {
            AppExecutors.runOnMainThread(() -> notifyBookNotDownloaded(bookInfo));
            return;
        }
        // The timestamp is updated only after this check, and before the readerActive check.
        // Example: a start at 0 ms is accepted; a start at 500 ms gets 1047 and leaves the time at
        // 0; a start at 1500 ms while a reader is active sets the time to 1500 and gets 1042; one
        // at 2000 ms then gets 1047.
        long now = System.currentTimeMillis();
        if (now - lastReaderStartTime < 1000) {
            AppExecutors.runOnMainThread(() -> notifyStartTooFrequent(bookInfo));
            return;
        }
        lastReaderStartTime = now;
        if(readerActive) {
            AppExecutors.runOnMainThread(() -> notifyReaderActive(bookInfo));
            return;
        }
        // Any running download is stopped before the starting check, so a reader request stops it
        // even when it is then refused with 1012.
        DownloadControl.getInstance().stop();
        if (starting) {
            AppExecutors.runOnMainThread(() -> notifyRequestInProgressInfo(bookInfo));
            return;
        }
        EllaLogFileUtils.print2File(TAG, EllaLogFileUtils.DEVICE_INFO);
        EllaLogFileUtils.print2File(TAG, "EllaReaderActivity start Read...");
        ReaderUtils.logInfo(TAG, "EllaReaderActivity start Read...");
        AppExecutors.runOnMainThread(() -> launchReader(bookInfo, context));
    }

    private void launchReader(BookInfo bookInfo, Activity context) {
        // Set on the main thread before the controller is prepared, so a download or another start
        // that arrives meanwhile is refused.
        starting = true;
        Bundle bundle = buildBundle(this.context, bookInfo.getBookCode(), config.rootPath, bookInfo.getSign(), bookInfo.getDeviceSn(), false, bookInfo.getBookPlayMode(), bookInfo.getStartPage());
        // The controller gets the reader user, the sign and the bundle before initViewer receives
        // it as the callback.
        ReaderControl2.getInstance().prepare(context, bookInfo.getEllaReaderUse(), bookInfo.getEllaSign(), bundle);
        ReaderUtils.initViewer(context, ReaderControl2.getInstance(), bundle);
    }

    /**
     * 进入阅读页面
     *
     * @param context  ActivityContext
     * @param bookInfo 书籍的相关信息
     */
    public void startReader(Activity context, BookInfo bookInfo) {
        // Returns at once; validation happens on a worker thread and failures arrive through
        // bookInfo's reader user.
        AppExecutors.runOnWorkerThread(() -> openReader(bookInfo, context));
    }

    /**
     * 停止下载
     */
    public void stopDownload() {
        DownloadControl.getInstance().stop();
    }

    /**
     * Passes the app sign to ReaderUtils, which both sets it and updates permissions.
     */
    public void refreshReader(String appSign) {
        ReaderUtils.setSignAndUpdatePermission(appSign);
    }

    private static void notifyDownloadFinished(IDownloadListener downloadListener, String bookCode) {
        downloadListener.onFinish(bookCode);
    }

    private static void notifySignNull(IDownloadListener downloadListener, String bookCode) {
        // Shares code 1023 for an empty bookCode and an empty sign.
        downloadListener.onError(bookCode, 1023, "bookCode and sign should not be null");
    }

    private static void notifyBookBeingDownloaded(IDownloadListener downloadListener, String bookCode) {
        downloadListener.onError(bookCode, 1026, "book is being downloaded");
    }

    private static void notifyRequestInProgress(IDownloadListener downloadListener, String bookCode) {
        downloadListener.onError(bookCode, 1012, "The request is in progress,please try again later");
        ReaderUtils.logError(TAG, "The request is in progress,please try again later");
    }

    private static void notifyContextNull(BookInfo bookInfo) {
        bookInfo.getEllaReaderUse().onError(1042, "context should not be null");
        ReaderUtils.logError(TAG, "context should not be null");
    }

    private static void notifyBookCodeNull(BookInfo bookInfo) {
        bookInfo.getEllaReaderUse().onError(1042, "bookCode should not be null");
        ReaderUtils.logError(TAG, "bookCode should not be null");
    }

    private static void notifySignNull(BookInfo bookInfo) {
        bookInfo.getEllaReaderUse().onError(1042, "sign should not be null");
        ReaderUtils.logError(TAG, "sign should not be null");
    }

    private static void notifyBookNotDownloaded(BookInfo bookInfo) {
        new String(new byte[0]);
        bookInfo.getEllaReaderUse().onError(1043, "the book:[" + bookInfo.getBookCode() + "] is not download, please download first");
        ReaderUtils.logError(TAG, "the book:[" + bookInfo.getBookCode() + "] is not download, please download first");
    }

    private static void notifyReaderActive(BookInfo bookInfo) {
        bookInfo.getEllaReaderUse().onError(1042, "EllaReaderActivity is active, should exit first...");
        ReaderUtils.logError(TAG, "EllaReaderActivity is active, should exit first...");
    }

    private static void notifyStartTooFrequent(BookInfo bookInfo) {
        bookInfo.getEllaReaderUse().onError(1047, "EllaReaderActivity start interval time too short");
        ReaderUtils.logError(TAG, "EllaReaderActivity start interval time too short");
    }

    private static void notifyRequestInProgressInfo(BookInfo bookInfo) {
        bookInfo.getEllaReaderUse().onError(1012, "The request is in progress,please try again later");
        ReaderUtils.logError(TAG, "The request is in progress,please try again later");
    }

    /**
     * 翻译接口
     *
     * @param context        ActivityContext
     * @param word           翻译的文字
     * @param translateLevel 翻译的级别
     * @param isSdkFrom      请求来源
     * @param translateListener 回调接口
     */
    public void translate(Context context, String word, String translateLevel, int isSdkFrom,
                          ITranslateListener translateListener) {
        // Adds this device's id to the request and hands the result to a TranslateCallback
        // wrapping the listener.
        EllaNet.translate(context, config.linkMode, word, translateLevel, isSdkFrom, getDeviceId(context), new TranslateCallback(translateListener));
    }

    /**
     * 更换根目录
     *
     * @param path path
     */
    public EllaReaderApi setRootPath(String path) {
        // An empty path keeps the current root; otherwise the directory is created and replaces
        // any root set by init.
        if (TextUtils.isEmpty(path)) {
            return this;
        }
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        this.config.rootPath = file;
        return this;
    }

    public File getRootPath() {
        return this.config.rootPath;
    }

    public EllaReaderApi setLinkMode(int mode) {
        this.config.linkMode = mode;
        return this;
    }

    /**
     * 启动页的logo地址
     *
     * @param logo logo地址
     * @param red  设置背景颜色
     * @param green  设置背景颜色
     * @param blue  设置背景颜色
     * @param alpha  设置背景颜色
     */
    public EllaReaderApi setLaunchLogoPath(String logo, float red, float green, float blue, float alpha) {
        // An empty logo is ignored together with the colour, so neither is stored.
        if (TextUtils.isEmpty(logo)) {
            return this;
        }
        this.config.launchBackGroundColor = new LaunchBackGroundColor(red, green, blue, alpha);
        this.config.launchLogoPath = logo;
        return this;
    }

    public String getLaunchPath() {
        return this.config.launchLogoPath;
    }

    /**
     * 设置是否下载二合一包
     *
     * @param mode mode 0 解压后, 1 下载zip
     *
     */
    public EllaReaderApi setDownloadZipMode(int mode) {
        // The int is narrowed to a byte, so 256 becomes 0. checkIsDownloaded treats 0 as unpacked
        // files and any other value as a zip.
        this.config.downloadZipMode = (byte) mode;
        return this;
    }

    public byte getDownloadZipMode() {
        return this.config.downloadZipMode;
    }

    /*
        * 设置应用自定义的下载服务器
        */
    public EllaReaderApi setCustomDomainUrl(String customDomainUrl) {
        this.config.customDomainUrl = customDomainUrl;
        return this;
    }

    public String getCustomDomainUrl() {
        return this.config.customDomainUrl;
    }


    /**
     * Throws until init has stored a context.
     */
    public Context getApplicationContext() {
        if (this.context == null) {
            throw new RuntimeException("please init sdk first!");
        }
        return this.context;
    }

    public String getReaderVersion() {
        return ReaderUtils.getViewerVersion();
    }

    public String getDeviceId(Context context) {
        return AndroidDeviceCode.getDeviceId(context);
    }

    public String getSdkVersion() {
        // This constant is also written into the userInfo JSON by buildBundle.
        return "2.2.7";
    }

    /**
     * 解压缩包
     */
    public void decompressionQuanoZo(Activity context, String srcPath,
                                      String compressionKey, IDecompressionListener decompressionListener) {
        // The work runs on the disk IO executor; results are posted to the main thread.
        AppExecutors.runOnDiskIo(() -> decompressBook(context, srcPath, compressionKey, decompressionListener));
    }

    private void decompressBook(Activity context, String srcPath,
                                String compressionKey, IDecompressionListener decompressionListener) {
        // With a null listener, failures here end silently. Otherwise codes are 1030 for bad
        // parameters, 1031 for a missing file and 1032 for a failed decompress.
        if (context == null || TextUtils.isEmpty(srcPath) || TextUtils.isEmpty(compressionKey)) {
            if (decompressionListener != null) {
                mainHandler.post(() -> notifyParamError(decompressionListener, compressionKey));
            }
            return;
        }

        File src = new File(srcPath);
        if (!src.exists()) {
            if (decompressionListener != null) {
                mainHandler.post(() -> notifyFileMissing(decompressionListener, compressionKey, srcPath));
            }
            return;
        }
        // The viewer library and JNI are set up with this activity before decompressFile runs; a
        // return of 0 means success.
        QuanoZoViewer.initLib(context);
        QuanoZoViewer.initJNI(context, context.getAssets());
        int result = QuanoZoViewer.decompressFile(srcPath, compressionKey);
        // Without a listener it returns straight after decompressing, logging and
        // releaseCocosActivity.
        ReaderUtils.logInfo(TAG, "decompression ret=" + result);
        // The Cocos activity is released whatever the result.
        ReaderUtils.releaseCocosActivity();
        if (decompressionListener == null) {
            return;
        }
        if (result == 0) {
            // The destination is srcPath without its extension, but only when the last dot comes
            // after the last separator. For example, "/sd/books/a.zip" becomes "/sd/books/a",
            // while "/sd/v1.2/book" stays unchanged.
            int dot = srcPath.lastIndexOf('.');
            String dest = dot > srcPath.lastIndexOf(File.separatorChar) ? srcPath.substring(0, dot) : srcPath;
            // Whether the folder exists is only logged; success is reported either way.
            ReaderUtils.logInfo(TAG, "decompression dest=" + dest + ",file exist=" + new File(dest).exists());
            mainHandler.post(() -> notifyDecompressSuccess(decompressionListener, compressionKey, srcPath, dest));
        } else {
            mainHandler.post(() -> notifyDecompressError(decompressionListener, compressionKey));
        }
    }

    private static void notifyDecompressSuccess(IDecompressionListener decompressionListener, String compressionKey, String srcPath, String dest) {
        decompressionListener.onSuccess(compressionKey, srcPath, new File(dest));
    }

    private static void notifyFileMissing(IDecompressionListener decompressionListener, String compressionKey, String srcPath) {
        decompressionListener.onFail(compressionKey, "压缩包[" + srcPath + "]不存在", 1031);
    }

    private static void notifyParamError(IDecompressionListener decompressionListener, String compressionKey) {
        decompressionListener.onFail(compressionKey, "参数错误,context/srcPath/compressKey不能为空", 1030);
    }

    private static void notifyDecompressError(IDecompressionListener decompressionListener, String compressionKey) {
        decompressionListener.onFail(compressionKey, "解压缩出错", 1032);
    }

    /**
     * A response without "data" is reported as error "1010". Each field is read with optString, so
     * an absent key becomes an empty string. The listener is called on the caller's thread.
     */
    private static void parseWordDetails(ITranslateListener iTranslateListener, JSONObject response) {
        JSONObject data = response.optJSONObject("data");
        if (data == null) {
            iTranslateListener.onError(String.valueOf(1010), "server err,data is null");
            return;
        }

        WordDetails wordDetails = new WordDetails();
        wordDetails.explains = data.optString("explains");
        wordDetails.initial = data.optString("initial");
        wordDetails.phonetic = data.optString("phonetic");
        wordDetails.ukPhonetic = data.optString("ukPhonetic");
        wordDetails.ukSpeech = data.optString("ukSpeech");
        wordDetails.usPhonetic = data.optString("usPhonetic");
        wordDetails.usSpeech = data.optString("usSpeech");
        wordDetails.word = data.optString("word");
        wordDetails.wordDesc = data.optString("wordDesc");
        wordDetails.chSpeech = data.optString("chSpeech");
        iTranslateListener.onSuccess(wordDetails);
    }

    public static void handleTranslateResponse(ITranslateListener iTranslateListener, JSONObject response) {
        parseWordDetails(iTranslateListener, response);
    }

    private static Bundle buildBundle(Context context, String bookCode, File rootPath, String sign, String deviceSn, boolean isDownload,
                                      int bookPlayMode, int startPage) {

        // The scale is read from the book files unless it is 0 or this is a download, in which
        // case the device's scale is used.
        float deviceScale = ReaderUtils.getDeviceScaleFromFiles(bookCode, rootPath);
        if (deviceScale == 0 || isDownload) {
            deviceScale = ReaderUtils.getDeviceScale();
        }
        Bundle param = new Bundle();
        param.putString("bookPath", new File(rootPath, bookCode).getAbsolutePath()); //书籍根目录
        param.putInt("bookPlayMode", bookPlayMode); //阅读的模式
        param.putString("launchLogoPath", EllaReaderApi.getInstance().getLaunchPath()); //启动logo地址
        param.putSerializable("launchBackGroundColor", EllaReaderApi.getInstance().config.launchBackGroundColor); //启动背景颜色
        param.putString("bookCode", bookCode);//书籍编码
        param.putInt("page", startPage); //起始页
        // Memory, screen size and fit mode are measured each time a bundle is built.
        param.putFloat("memorySize", ReaderUtils.getAvailableMemoryMb()); //手机可用内存
        int[] screenSize = ReaderUtils.getScreenResolution(); //屏幕的分辨率宽高
        param.putInt("width", screenSize[0]);
        param.putInt("height", screenSize[1]);
        param.putFloat("aspectRatio", deviceScale);  //设备缩放比
        param.putString("resolutionPolicy", ReaderUtils.getFitMode(deviceScale)); //适配策略
        param.putByte("preloadMode", (byte) 0);
        param.putInt("linkMode", EllaReaderApi.getInstance().getLinkMode()); //环境
        param.putByte("downloadZipMode", EllaReaderApi.getInstance().getDownloadZipMode());
        String appPackage = context.getPackageName();
        String appSign = ReaderUtils.getSignatureMd5();
        // userInfo is built with String.format and gains an "sn" key only when deviceSn is
        // non-empty.
        String userInfo = String.format("{\"appPackage\":\"%s\", \"appSign\":\"%s\", \"sdkVersion\":\"%s\"}",
                appPackage, appSign, EllaReaderApi.getInstance().getSdkVersion());
        if(!TextUtils.isEmpty(deviceSn)) {
            userInfo = String.format("{\"appPackage\":\"%s\", \"appSign\":\"%s\", \"sn\":\"%s\", \"sdkVersion\":\"%s\"}",
                    appPackage, appSign, deviceSn, EllaReaderApi.getInstance().getSdkVersion());
        }
        param.putString("userInfo", userInfo); //用户信息
        param.putString("sign", sign); //电子书的签名
        // May be null when setCustomDomainUrl was never called.
        param.putString("downloadDomainUrl", EllaReaderApi.getInstance().getCustomDomainUrl()); //自定义下载服务器
        return param;
    }

    /*
     * 启动页背景颜色
     *
     */
    static class LaunchBackGroundColor implements Serializable {
        public float red;
        public float green;
        public float blue;
        public float alpha;

        public LaunchBackGroundColor(float red, float green, float blue, float alpha) {
            this.red = red;
            this.green = green;
            this.blue = blue;
            this.alpha = alpha;
        }
    }

    /**
     * Defaults are linkMode 0 and downloadZipMode 1 (zip). rootPath stays null until init or
     * setRootPath sets it.
     */
    static class ReaderConfig {
        private File rootPath;
        private String launchLogoPath;
        private LaunchBackGroundColor launchBackGroundColor;
        private int linkMode = 0;
        private byte downloadZipMode = 1;
        private String customDomainUrl;
    }
}
