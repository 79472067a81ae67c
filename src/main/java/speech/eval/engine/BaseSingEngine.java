/*
 * Wraps a native speech-scoring engine (SSound) for Android: it records microphone audio, streams
 * it to the engine, and reports results and errors to an EngineCallback. The caller supplies init
 * and start configs through setNewConfig and setStartConfig, usually after building them with
 * buildInitJson and buildStartJson, and then calls initialize. initialize resolves a server URL
 * directly or through the CloudSession DNS callbacks; each route ends in createEngine, which adds
 * cloud, native, VAD and log-level blocks to newConfig and calls ssound_new on a single-thread
 * executor. start runs ssound_start on that executor and then the AudioRecorder, whose callbacks
 * feed chunks into the engine and call ssound_stop or ssound_cancel. The fields isEngineReady,
 * isRecording and engineHandle are shared by caller, executor and recorder threads.
 */
package speech.eval.engine;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;

import com.quanozo.SSound;
import com.mivezo.record.StreamAudioPlayer;
import com.lorvivio.AudioTypeEnum;
import com.lorvivio.AudioTypeForEvaEnum;
import com.lorvivio.CoreProvideTypeEnum;
import com.lorvivio.ErrorCodes;
import com.lorvivio.OffLineSourceEnum;
import com.lorvivio.QuestionTypeEnum;
import com.lorvivio.ResultBody;
import com.alleza.entity.ServiceConfigEntity;

import java.io.File;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import callback.CrashReportCallback;
import callback.EngineCallback;
import cloud.CloudSession;
import dns.DnsCallback;
import recorder.AudioRecorder;
import store.UserIdStore;
import util.AudioBufferFactory;
import util.CrashUploader;
import util.DebugLog;
import util.Md5Util;
import util.NetworkStateChecker;
import util.PermissionChecker;
import util.SdkLogger;
import util.ServiceConfigManager;
import util.StorageUtils;
import vad.VadConfig;

public abstract class BaseSingEngine implements DnsCallback {

    /**
     * Reported with code 60002 when start is called before createEngine has produced a handle.
     */
    private static final String ENGINE_TIP = "Engine is reIniting.";

    private static final String TAG = "BaseSingEngine";

    /**
     * Only mixed into the seed string of a freshly generated device id.
     */
    private final String version = "2.2.1";

    /**
     * Refreshed on each cloud audio chunk; subtracting recordStartTime, which onBeginRecord sets,
     * gives the elapsed duration that handleRecordData checks against per-question limits.
     */
    protected long lastRecordTime;

    protected long recordStartTime;


    /**
     * Each notify method copies this field into a local before its null check. deleteEngine sets
     * it to null, so no callbacks arrive after deletion.
     */
    protected EngineCallback listener;

    /**
     * Sent as "serverTimeout" in the cloud init block; the default is 60.
     */
    protected long serverTimeout;

    /**
     * May be a directory or a full file name. buildWavFilePath appends the engine's record id only
     * when the value does not end in .wav, .mp3, .pcm or .m.
     */
    protected String wavPath;

    /**
     * Set only after ssound_start returns 0, so it keeps the previous session's path when a start
     * fails.
     */
    protected String audioFilePath;

    /**
     * 录音最大时长
     */
    protected long recordMaxSeconds;


    /**
     * Chooses the recorder type code (WAV 1, MP3 2, anything else 0) and the suffix added by
     * appendAudioSuffix; audioTypeForEva is the separate value written to the start JSON.
     */
    protected AudioTypeEnum audioType;

    protected AudioTypeForEvaEnum audioTypeForEva;

    /**
     * setConnectTimeout never lets this drop below 5; the default is 20.
     */
    protected long connectTimeout;

    /**
     * Passed unchanged to CloudSession when a DNS lookup is started.
     */
    protected boolean allowDowngrade = false;


    /**
     * Used as the backup URL for trial accounts over wss.
     */
    protected final String primaryServerUrl = "wss://" + CloudSession.primaryHosts[0];

    /**
     * The fallback URL when useBackupServer is set on the non-trial routes that do not use DNS,
     * and after a DNS failure.
     */
    protected final String backupServerUrl = "wss://" + CloudSession.backupHosts[0];           //正式


    /**
     * Set by buildInitJson. startInitialize turns a null or empty value into "" before
     * isTrialAccount reads it, and a leading "t" marks a trial account.
     */
    protected String appKey;

    /**
     * Set, trimmed, only by buildStartJson, and used when crash logs are uploaded automatically;
     * initialize takes its own userId argument and does not touch this field.
     */
    private String userId;

    /**
     * Written as "enableAsync" in the cloud init block.
     */
    protected int enableAsync;

    protected int channelCount;

    /**
     * Written as "saveAudio" in the start JSON.
     */
    protected int saveAudioMode;

    /**
     * 声音强度是否开启
     */
    protected int soundIntensityEnable;


    /**
     * Written as "enableRetry" in the start JSON; the default is 1.
     */
    protected int enableRetry;

    /**
     * Written under the key "enableContonative", spelled that way, in the start JSON.
     */
    protected int enableContinuousNative;

    protected boolean useInsecureWs; // ws (true) 还是 wss (false)

    /**
     * buildEngineJson uses this to decide which init blocks to write, and selectServerType uses it
     * to set serverType when a session starts.
     */
    protected CoreProvideTypeEnum coreProvideType;      //打分服务类型


    /**
     * Added as "compress" only when non-empty.
     */
    protected String compressMode;

    /**
     * Default 16000. Used for the recorder's header and for the "audio" block of the start JSON.
     */
    protected long sampleRate;

    protected int sampleBytes;

    /**
     * Written into buildInitJson's output. addLogLevelJson can later replace the key with a level
     * from the service config.
     */
    protected long logLevel;


    protected String defaultServerUrl = "wss://" + CloudSession.defaultHosts[0];           //正式

    /**
     * Used for trial accounts over wss when useBackupServer is off.
     */
    protected String trialServerUrl = "wss://" + CloudSession.defaultHosts[6];            //试用


    /**
     * A single thread, so createEngine's build and each start's ssound_start run one at a time in
     * the order they were submitted.
     */
    protected ExecutorService executor;


    protected String resourceName;

    /**
     * Zero means no native engine. It is set by ssound_new and reset to 0 by deleteEngine.
     */
    protected long engineHandle;

    protected long logEnable;

    /**
     * Expiry is checked only when this is non-empty, and then it is also sent as app.warrantId.
     */
    protected String warrantId;

    /**
     * Compared with the current Unix time in seconds in isWarrantTimeout.
     */
    protected long warrantExpireTime;

    /**
     * Safety margin in seconds for the non-tip check in isWarrantTimeout; tipWarrantTimeout,
     * default 10, is the margin that actually blocks start.
     */
    protected long warrantTimeout;

    protected long tipWarrantTimeout;

    /**
     * Chooses the backup host on every URL-selection route and is passed to CloudSession.
     */
    protected boolean useBackupServer;          //是否使用备份服务


    /**
     * Must be set before start. buildVadStartJson, selectServerType and toggleFeedback modify it
     * in place, startSsoundEngine serializes it, and handleRecordData reads request.coreType from
     * it.
     */
    protected JSONObject startConfig;

    /**
     * Must be set before initialize, because createEngine adds the "cloud", "native", "vad" and
     * "logLevel" keys to it and then serializes it for ssound_new.
     */
    protected JSONObject newConfig;

    /**
     * Recomputed on every start. Only the CLOUD value turns on the per-question duration limits in
     * handleRecordData.
     */
    protected String serverType;   // 使用的服务类型


    protected ResourceLoader resourceLoader;

    /**
     * Set true only after ssound_new returns a non-zero handle, and false in deleteEngine. start
     * refuses to run while it is false, and feedAudioChunk stops the recorder if it goes false
     * during a session.
     */
    protected boolean isEngineReady;

    /**
     * Volatile because recorder callbacks write it while start and feedAudioChunk read it on other
     * threads. It becomes true only inside onBeginRecord.
     */
    protected volatile boolean isRecording;

    /**
     * Cleared at the start of every session; when true, feedAudioChunk calls stop after the next
     * chunk has been fed.
     */
    protected boolean isStopRequested;

    protected StreamAudioPlayer audioPlayer;

    /**
     * Selects which resource files (English, Chinese or both) go into the native block, and the
     * default zip name.
     */
    protected OffLineSourceEnum offlineSource;


    /**
     * Cached path of the VAD resource. buildVadPath recomputes it when it is null or when
     * forceRebuildVad is set.
     */
    protected String vadResourcePath;

    /**
     * When non-empty, it replaces the default resource directory in resolveResourcePath. It is
     * cleared after the first load failure, so later resolutions fall back to the default
     * directory.
     */
    protected String customResourcePath;

    protected boolean forceRebuildVad;

    protected Context appContext;

    /**
     * When true, both the init and start configs get a "vad" block.
     */
    protected boolean isVadOpen;

    protected int vadEnableValue;


    /**
     * Written as "authenServer" in the native block only when non-empty.
     */
    protected String authenServer;

    protected String resourceKey;

    protected boolean isDefaultOn;

    /**
     * Both values are divided by integer steps before they go to the VAD config: rightMargin by
     * 50, maxBeginSilence by 30. The default 2000 becomes 40 and 66.
     */
    protected long rightMargin;

    protected long maxBeginSilence;

    /**
     * Text form of what the resource loader returned; buildLocalResourceJson parses it into file
     * paths.
     */
    protected String nativeResourceInfo;

    protected long maxTipWaitTime;

    protected CloudSession cloudSession;

    /**
     * Passed to AudioRecorder.start together with audioFormatCode.
     */
    protected boolean enableLocalSave;

    protected int audioFormatCode;

    /**
     * Records whether the URL passed to the last createEngine came from a successful DNS lookup.
     */
    protected boolean fromDnsResolve;

    /**
     * Falls back to host names from CloudSession instead of a resolved IP, choosing backup or
     * default by useBackupServer.
     */
    @Override
    public void onDnsFailed() {
        SdkLogger.info(TAG, "httpDNSDataFail");

        if (useInsecureWs) {

            String tempDefaultServerUrl = "ws://" + CloudSession.defaultHosts[0] + ":8080";
            String tempBackServerUrl = "ws://" + CloudSession.backupHosts[0] + ":8080";

            createEngine(false, useBackupServer ? tempBackServerUrl : tempDefaultServerUrl);
        } else {
            createEngine(false, useBackupServer ? backupServerUrl : defaultServerUrl);
        }
    }

    /**
     * Connects straight to the resolved IP, adding port 8080 only on the insecure ws route.
     */
    @Override
    public void onDnsSucceeded(String resultIP) {

        SdkLogger.info(TAG, "httpDNSDataSuccess ip: " + resultIP);

        if (useInsecureWs) {

            createEngine(true, "ws://" + resultIP + ":8080");

        } else {
            createEngine(true, "wss://" + resultIP);
        }
    }


    /**
     * Every default must be in place before initialize or start, because both read these fields
     * without checking them. The executor is created last, and the init and start configs stay
     * null until the caller sets them.
     */
    protected BaseSingEngine(Context context) {
        SdkLogger.info(TAG, "BaseSingEngine Structure");

        // Only the application context is kept; the passed context is used just for the storage
        // lookups inside this constructor.
        appContext = context.getApplicationContext();

        this.newConfig = null;
        this.startConfig = null;
        this.serverTimeout = 60;
        this.connectTimeout = 20;
        this.logLevel = 3;
        this.logEnable = 1;
        this.sampleRate = 16000;
        this.sampleBytes = 2;
        this.channelCount = 1;
        this.warrantTimeout = 900;
        this.tipWarrantTimeout = 10;
        this.vadEnableValue = 1;

        // 日志设置
        initLocalLog(context);

        this.enableAsync = 0;
        this.enableContinuousNative = 0;
        this.useInsecureWs = false;
        this.isVadOpen = false;

        this.enableLocalSave = false;
        this.isDefaultOn = true;
        useBackupServer = false;
        rightMargin = 2000;
        maxBeginSilence = 2000;
        enableRetry = 1;
        audioType = AudioTypeEnum.WAV;
        audioTypeForEva = AudioTypeForEvaEnum.WAV;
        maxTipWaitTime = 10;

        // Default recording location is the "record/" subfolder of storage; it ends with a
        // separator, so buildWavFilePath treats it as a directory.
        setWavPath(getRecordDir(context));

        // 声音强度默认开启
        soundIntensityEnable = 1;


        // The same crash.txt path that buildInitJson later sends as "prof.output".
        final String crashLogPath = StorageUtils.getStorageDir(context.getApplicationContext()).getPath() + "/crash.txt";

        StorageUtils.initCrashFile(crashLogPath);
        recordMaxSeconds = 60;
        resourceLoader = new ResourceLoader(appContext);
        // The loader reports a full disk through this listener as error 70013.
        resourceLoader.setStorageFullListener(new ResourceLoader.StorageFullListener() {
            @Override
            public void onStorageFull() {
                reportError(70013, "space is not enough");
            }
        });

        audioFormatCode = 1;

        this.coreProvideType = CoreProvideTypeEnum.CLOUD;

        this.offlineSource = OffLineSourceEnum.SOURCE_EN;

        forceRebuildVad = false;

        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Integer division converts the settings: with the defaults, maxBeginSil is 2000 / 30 = 66 and
     * rightMargin is 2000 / 50 = 40.
     */
    private void buildVadInitJson() throws JSONException {
        SdkLogger.info(TAG, "buildAvdInitJson");

        if (isVadOpen) {
            final JSONObject vadInitJson = new JSONObject();
            vadInitJson.put("enable", 1);
            vadInitJson.put("res", buildVadPath());

            vadInitJson.put("maxBeginSil", maxBeginSilence / 30);
            vadInitJson.put("rightMargin", rightMargin / 50);
            newConfig.put("vad", vadInitJson);
        }
    }


    /**
     * Computes the VAD resource path at most once unless forceRebuildVad is set;
     * VadConfig.resourceName comes from setOpenVad.
     */
    private String buildVadPath() {
        SdkLogger.info(TAG, "buildAvdPath");

        if (forceRebuildVad || vadResourcePath == null) {
            vadResourcePath = StorageUtils.getResourcePath(appContext, VadConfig.resourceName);
        }

        return vadResourcePath;
    }

    /**
     * Any exception here is printed and swallowed, so a start continues without a VAD block.
     */
    private void buildVadStartJson() {
        SdkLogger.info(TAG, "buildAvdStartJson");

        try {
            if (isVadOpen) {
                final JSONObject vadStartJson = new JSONObject();
                vadStartJson.put("vadEnable", vadEnableValue);

                startConfig.put("vad", vadStartJson);

            }
        } catch (final Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * AUTO writes both the cloud and native blocks so that selectServerType can choose one at
     * start time; any other value writes neither.
     */
    private void buildEngineJson(String wsUrl) throws JSONException {
        SdkLogger.info(TAG, "buildEngineJson");

        if (coreProvideType == CoreProvideTypeEnum.AUTO) {
            addCloudInitJson(wsUrl);
            addNativeInitJson();
        } else if (coreProvideType == CoreProvideTypeEnum.CLOUD) {

            addCloudInitJson(wsUrl);
        } else if (coreProvideType == CoreProvideTypeEnum.NATIVE) {
            addNativeInitJson();
        }

    }

    /**
     * Wraps one resource file path as {"res": path}; a JSON failure leaves the object empty.
     */
    private JSONObject buildResJson(String filePath) {

        final JSONObject nativeJson = new JSONObject();
        try {
            nativeJson.put("res", filePath);
        } catch (final JSONException e) {
            e.printStackTrace();
        }

        return nativeJson;
    }

    /**
     * Loads the resource zip into resolveResourcePath's directory. If loading fails, it tries once
     * more with the same path. If the second attempt also fails, it deletes any live engine and
     * reports 70014.
     */
    private JSONObject buildNativeJson() {
        SdkLogger.info(TAG, "buildNativePath");


        final String filePath = resolveResourcePath();

        // 解析失败时会再尝试一次
        nativeResourceInfo = resourceLoader.loadResource(getResourceName(), resourceKey, filePath, offlineSource, new ResourceLoader.ResourceErrorListener() {
            @Override
            public void onError(Exception e) {
                customResourcePath = "";
                SdkLogger.debug(TAG, "第一次解析zip资源失败 ： error_msg = " + e.toString());
                nativeResourceInfo = resourceLoader.loadResource(getResourceName(), resourceKey, filePath, offlineSource, new ResourceLoader.ResourceErrorListener() {
                    @Override
                    public void onError(Exception e) {
                        //第二次解析失败
                        String errorMsg = e.getMessage();
                        SdkLogger.debug(TAG, "第二次解析zip资源失败 ： error_msg = " + errorMsg + " cause = " + e.getCause() + " LocalizedMessag = " + e.getLocalizedMessage());
                        if (engineHandle != 0) {
                            deleteEngine();
                        }
                        reportError(70014, errorMsg);

                    }
                }).toString();
            }
        }).toString();

        // The loader's text result is scanned for eng/chn files under eval/bin to build the native
        // block.
        final JSONObject localResourceJson = buildLocalResourceJson(nativeResourceInfo);

        SdkLogger.debug(TAG, "buildNativePath: " + localResourceJson.toString());

        return localResourceJson;

    }

    /**
     * The order matters. A deleted engine halts the recorder at once. Empty chunks are dropped.
     * The listener receives every non-empty chunk, even before isRecording turns true. Only then
     * is audio fed. A stop request or a non-zero feed result calls stop, which leads to
     * onRecordStop and then stopNative.
     */
    private void feedAudioChunk(byte[] data, int size) {
        if (!isEngineReady) {
            SdkLogger.info(TAG, "engine is delete, stop record");
            if (AudioRecorder.getInstance().isRecording()) {
                AudioRecorder.getInstance().stopImmediately();
            }
            return;
        }

        if (data == null || data.length == 0 || size == 0) {
            return;
        }

        notifyRecordingBuffer(data, size);

        if (!isRecording) {
            return;
        }

        int ret = SSound.ssound_feed(engineHandle, data, size);

        if (isStopRequested) {
            stop();
            return;
        }

        if (ret != 0) {
            stop();
        }
    }

    /**
     * Runs from the recorder's onCancel callback; a non-zero result is reported as 70003.
     */
    private void cancelNative() {
        SdkLogger.info(TAG, "cancelNative");

        long ret = SSound.ssound_cancel(engineHandle);
        if (ret != 0) {
            reportError(70003, "cancel error");
        }
        logThread("ssound_cancel", Thread.currentThread().getId());
    }

    /**
     * Logs the wall-clock time taken by ssound_stop. A non-zero result is reported as 70002.
     */
    private void stopNative() {
        SdkLogger.info(TAG, "stopNative");

        long startTime = System.currentTimeMillis();
        SdkLogger.debug(TAG, "stopNative: start   : " + startTime);
        int ret = SSound.ssound_stop(engineHandle);
        long end = System.currentTimeMillis();
        SdkLogger.debug(TAG, "stopNative:  end    : " + (end - startTime));

        if (ret != 0) {
            reportError(70002, "engine stop error");
        }

        logThread("ssound_stop", Thread.currentThread().getId());
    }

    /**
     * If the service config carries a ginger_sdk log level, that value replaces any logLevel
     * already in newConfig; otherwise newConfig is left as it is.
     */
    private void addLogLevelJson() {
        final ServiceConfigManager config = ServiceConfigManager.getInstance();

        if (config != null) {
            ServiceConfigEntity configEntity = config.getServiceConfig();
            if (configEntity != null) {
                ServiceConfigEntity.GingerSdkBean gingerSdk = configEntity.getGinger_sdk();

                if (gingerSdk != null) {
                    final int serverLevel = gingerSdk.getLog_level();

                    try {
                        newConfig.put("logLevel", serverLevel);
                    } catch (final JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }

    }

    /*
    *  @param: wsUrl 引擎要连接的服务地址
    * */
    private boolean checkAccountEnvironment(String wsUrl) {


        // The native-only mode connects to no server, so the URL is not checked.
        if (coreProvideType == CoreProvideTypeEnum.NATIVE) {
            // native 服务不检查环境
            return true;
        }


        // A non-trial key must not use a URL containing "trial", and a trial key must use one;
        // either mismatch reports 70016 and stops engine creation. An empty appKey passes both
        // checks.
        if (!TextUtils.isEmpty(appKey) && !isTrialAccount()) {

            //trial针对的是ws服务

            if (wsUrl.contains("trial")) {
                reportError(70016, " The account does not match the environment");
                return false;
            }

        } else if (!TextUtils.isEmpty(appKey) && isTrialAccount()) {

            if (!wsUrl.contains("trial")) {
                reportError(70016, " The account does not match the environment");
                return false;
            }
        }

        return true;
    }

    /**
     * Static, so crash logs can be uploaded without an engine instance; automatic uploads also use
     * it.
     */
    public static void uploadCrashLog(Context context, String appKey, String userId,CrashReportCallback callback) {
        CrashUploader.getInstance().upload(context, appKey, userId, callback);
    }


    /**
     * There are three routes to createEngine. Trial keys use fixed trial or primary hosts. Cloud
     * and auto modes start a DNS lookup whose callbacks create the engine. Native mode uses the
     * default or backup URL directly.
     */
    private void startInitialize(String userId) {

        if (TextUtils.isEmpty(appKey)) {
            appKey = "";
        }


        if (TextUtils.isEmpty(userId)) {
            reportError(70020, " init fail, please set userId");
            return;
        }

        String uid = userId;

        // The sentinel "deprecatedCreateEngine" passes the empty-userId check and is sent to
        // CloudSession as an empty uid.
        if (userId.equals("deprecatedCreateEngine")) {
            uid = "";
        }

        if (isTrialAccount()) {
            String wsUrl = "";
            if (useInsecureWs) {

                wsUrl = "ws://" + CloudSession.defaultHosts[6] + ":8080";

                String backupWsUrl = "ws://" + CloudSession.primaryHosts[0] + ":8080";

                if (useBackupServer) {
                    wsUrl = backupWsUrl;
                }

            } else {
                if (useBackupServer) {
                    wsUrl = primaryServerUrl;
                } else {
                    wsUrl = trialServerUrl;
                }
            }
            createEngine(false, wsUrl);
        } else {
            if (coreProvideType == CoreProvideTypeEnum.AUTO || coreProvideType == CoreProvideTypeEnum.CLOUD) {
                cloudSession = new CloudSession(appContext, appKey, uid, "YOUR_ACCOUNT_ID", generateDeviceId(), warrantId, useBackupServer, allowDowngrade);
                // Registers this engine so the lookup result reaches onDnsSucceeded or
                // onDnsFailed.
                cloudSession.setDnsCallback(this);
                if (cloudSession != null) {
                    cloudSession.requestDns();
                }
            } else {
                // native 服务
                final String wsUrl = useBackupServer ? backupServerUrl : defaultServerUrl;
                createEngine(false, wsUrl);
            }

        }
    }

    /**
     * Maps audioType to the recorder's numeric code; PCM and any other value give 0.
     */
    private int getAudioTypeCode() {
        int audioTypeCode = 0;
        switch (audioType){
            case WAV:
                audioTypeCode = 1;
                break;
            case MP3:
                audioTypeCode = 2;
                break;
        }
        return audioTypeCode;
    }

    /**
     * Appends "." plus the audioType value only when the path has none of the four recognized
     * endings; a path already ending in ".mp3" keeps it even if audioType is WAV.
     */
    private String appendAudioSuffix(String audioPath) {
        if (!audioPath.endsWith("." + AudioTypeEnum.WAV.getValue())) {
            if (!audioPath.endsWith("." + AudioTypeEnum.MP3.getValue())) {
                if (!audioPath.endsWith("." + AudioTypeEnum.PCM.getValue())) {
                    if (!audioPath.endsWith(".m")) {
                        audioPath = audioPath + "." + audioType.getValue();
                    }
                }
            }
        }
        return audioPath;
    }

    private byte[] buildAudioHeader() {
        return AudioBufferFactory.createHeader(sampleRate, sampleBytes, channelCount);
    }

    /**
     * "shareType" is always written, and the resource keys follow offlineSource: SOURCE_BOTN adds
     * Chinese then English, and any unlisted source is treated as English. A JSON failure is
     * logged, and the partial object is returned.
     */
    private JSONObject buildLocalResourceJson(String resourcePath) {
        SdkLogger.verbose(TAG, "localResourcePath: " + resourcePath);
        final JSONObject nativeProvideJson = new JSONObject();

        try {
            nativeProvideJson.put("shareType", offlineSource.getValue());

            if (!TextUtils.isEmpty(authenServer)) {
                nativeProvideJson.put("authenServer", authenServer);
            }

            switch (offlineSource) {
                case SOURCE_EN:
                    addEngResourcePaths(nativeProvideJson, resourcePath);
                    break;
                case SOURCE_CH:
                    addChnResourcePaths(nativeProvideJson, resourcePath);
                    break;
                case SOURCE_BOTN:
                    addChnResourcePaths(nativeProvideJson, resourcePath);
                    addEngResourcePaths(nativeProvideJson, resourcePath);
                    break;
                default:
                    addEngResourcePaths(nativeProvideJson, resourcePath);
                    break;
            }

        } catch (JSONException e) {
            SdkLogger.debug(TAG, "getNativeZipResPath2 exception, msg: " + e.getLocalizedMessage());

            e.printStackTrace();
        }


        SdkLogger.info(TAG, "nativeZipJson: " + nativeProvideJson);

        return nativeProvideJson;
    }

    /**
     * When wavPath is a directory, the result is the directory plus the record id, and a missing
     * trailing separator is added to the wavPath field itself. Example: "/s/record" and "abc" give
     * "/s/record/abc". When wavPath already ends in a recognized audio suffix, the record id is
     * returned on its own.
     */
    private String buildWavFilePath(String wavPathFromSSound) {
        String wavPathAll = wavPathFromSSound;

        if (!wavPath.endsWith("." + AudioTypeEnum.WAV.getValue())) {
            if (!wavPath.endsWith("." + AudioTypeEnum.MP3.getValue())) {
                if (!wavPath.endsWith("." + AudioTypeEnum.PCM.getValue())) {
                    if (!wavPath.endsWith(".m")) {

                        // wavPath 是目录时, 拼上文件名
                        if (!wavPath.endsWith(File.separator)) {
                            wavPath = wavPath + File.separator;
                        }

                        wavPathAll = wavPath + wavPathFromSSound;
                    }
                }
            }
        }

        return wavPathAll;
    }

    // 其实是字节转换字符串
    private String bytesToString(byte[] data) {
        if (null == data) {
            return "empty";
        }
        return new String(data).trim();
    }


    /**
     * Reuses the stored id when there is one. Otherwise it hashes "Android", version, appKey, the
     * current millis and a random number from 10000 to 999999 with MD5, then saves the result so
     * later calls return the same id.
     */
    private String generateDeviceId() {
        String wifiMac = UserIdStore.getInstance(appContext).getDeviceId();
        if (!TextUtils.isEmpty(wifiMac)) {
            DebugLog.log(TAG, "uid: " + wifiMac);
            return wifiMac;
        } else {

            final Random random = new Random();
            final int i = random.nextInt(990000) + 10000;
            final String strDevice = "Android" + version + appKey + System.currentTimeMillis() + i;
            SdkLogger.debug(TAG, strDevice);
            final String strMD5 = Md5Util.md5(strDevice);
            DebugLog.log(TAG, "strMD5: " + strMD5);

            UserIdStore.getInstance(appContext).saveDeviceId(strMD5);
            return strMD5;
        }
    }

    /**
     * Clears the stop flag, then calls ssound_start with the serialized startConfig; the callback
     * given here only logs what it receives. A non-zero result also calls stop, and an exception
     * is returned as -1. Afterwards, start reads uuid_buf as text to get the record id.
     */
    private int startSsoundEngine(byte[] uuid_buf) {
        SdkLogger.info(TAG, "SSoundStart");

        try {

            // 记录开始状态
            isStopRequested = false;
            logThread("ssound_ssound_start_test", Thread.currentThread().getId());

            int ret = SSound.ssound_start(engineHandle, startConfig.toString(), uuid_buf, new SSound.ssound_callback() {
                @Override
                public int handler(byte[] ids, long type, String data, long increaseData) {
                    SdkLogger.debug(TAG, "ssound_start text : " + data.toString());
                    return 0;
                }
            }, appContext);

            if (ret != 0) {
                stop(); // 立即停止录音
            }

            return ret;
        } catch (final Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    private void onStartResultReceived(String result) {}

    private void onRecordPathReceived(String path) {}

    /**
     * Public and static so callers can find the default recording directory without creating an
     * engine.
     */
    public static String getRecordDir(Context context) {
        return StorageUtils.getStorageDir(context.getApplicationContext()).getPath() + "/record/";
    }

    /**
     * Requires a non-null appKey; startInitialize replaces null with "" before this runs.
     */
    private boolean isTrialAccount() {
        return appKey.startsWith("t");
    }

    /**
     * Expired means the current time plus the margin has reached the expiry. Example: now 1000 s,
     * expiry 1005, tip margin 10, so 1010 >= 1005 and the result is true. An empty warrantId
     * always gives false.
     */
    private boolean isWarrantTimeout(boolean isTipWarrant) {
        boolean ret = false;
        long allowTime = 0;

        if (isTipWarrant) {
            allowTime = tipWarrantTimeout;
        } else {
            allowTime = warrantTimeout;
        }

        if ((System.currentTimeMillis() / 1000 + allowTime) >= warrantExpireTime && !TextUtils.isEmpty(warrantId)) {
            ret = true;
        }

        SdkLogger.info(TAG, "isTipWarrantTimeout: " + ret);

        return ret;
    }

    private void logDebug(final String msg) {
        SdkLogger.debug(TAG, msg);
    }

    private void logThread(final String recordName, final long tid) {
        SdkLogger.debug(recordName, "线程ID：" + tid);
    }

    // 找到传入的 resource.zip 资源的目录
    private String resolveResourcePath() {
        String resolvedPath;

        if (!TextUtils.isEmpty(customResourcePath)) {
            resolvedPath = customResourcePath;
        } else {
            resolvedPath = new File(StorageUtils.getResourceDir(appContext), getResourceName().replaceAll("\\.[^.]*$", "")).getPath();
        }

        return resolvedPath;
    }

    /**
     * Stores the DNS flag and skips creation if the executor has been shut down or the account
     * check fails; the check runs on the calling thread. The config build and ssound_new run on
     * the executor. A zero handle reports 60001 and leaves isEngineReady false; a JSON failure is
     * only printed.
     */
    private void createEngine(boolean fromDnsResolve, final String wsUrl) {
        SdkLogger.info(TAG, "newEngine");
        this.fromDnsResolve = fromDnsResolve;

        if (executor.isShutdown()) {
            return;
        }

        if (!checkAccountEnvironment(wsUrl)) {
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    logDebug("before buildEngine");
                    buildEngineJson(wsUrl);
                    logDebug("after buildEngine and before buildAvd");
                    buildVadInitJson();
                    logDebug("after buildAvd and before ssound_new");
                    addLogLevelJson();

                    logDebug("NewCfg" + newConfig.toString());

                    engineHandle = SSound.ssound_new(newConfig.toString(), appContext);     // 拿到引擎句柄, 用于后续使用

                    logDebug("after ssound_new");

                    if (engineHandle == 0) {
                        reportError(60001, " init fail, please check param");
                        return;
                    }

                    // Only after the handle is valid does the engine become ready and the listener
                    // receive onReady.
                    audioPlayer = StreamAudioPlayer.getInstance();

                    isEngineReady = true;

                    notifyReady();
                    logThread("ssound_new", Thread.currentThread().getId());

                } catch (final JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Duration limits apply only to cloud scoring, and the chunk is always fed before the check.
     * Word questions allow 18000 ms, English sentences 38000 ms, and the other listed types 295000
     * ms. Once a limit is passed, onRecordLengthOut fires again for each later chunk until
     * recording stops.
     */
    private void handleRecordData(byte[] data, int size) {
        SdkLogger.info(TAG, "playR");

        if (serverType != null && serverType.equals(CoreProvideTypeEnum.CLOUD.getValue())) {
            // Assumes startConfig holds a "request" object; buildStartJson always adds the key,
            // but its value may be null.
            String questionType = startConfig.optJSONObject("request").optString("coreType");


            // The assignment inside the expression also refreshes lastRecordTime for every chunk.
            final long duration = (lastRecordTime = System.currentTimeMillis()) - recordStartTime;
            if (questionType != null && questionType.equals(QuestionTypeEnum.EN_WORD_SCORE.getValue())) {
                feedAudioChunk(data, size);

                if (duration < 18000) {
                    return;
                }

                logDebug("record timeout : en word");
                notifyRecordLengthOut();

            } else if (questionType != null && questionType.equals(QuestionTypeEnum.EN_SENT_SCORE.getValue())) {
                feedAudioChunk(data, size);

                if (duration < 38000) {
                    return;
                }

                logDebug("record timeout : en sent");
                notifyRecordLengthOut();

            } else if (questionType != null && questionType.equals(QuestionTypeEnum.EN_PRED_SCORE.getValue())) {
                feedAudioChunk(data, size);

                if (duration < 295000) {
                    return;
                }

                logDebug("record timeout : en pred");

                notifyRecordLengthOut();

            } else if (questionType != null && questionType.equals(QuestionTypeEnum.CN_WORD_SCORE.getValue())) {
                feedAudioChunk(data, size);

                if (duration < 18000) {
                    return;
                }

                logDebug("record timeout : cn word");
                notifyRecordLengthOut();


            } else if (questionType != null && questionType.equals(QuestionTypeEnum.CN_SENT_SCORE.getValue())) {
                feedAudioChunk(data, size);

                if (duration < 295000) {
                    return;
                }

                logDebug("record timeout : cn sent");
                notifyRecordLengthOut();

            } else if (questionType != null && questionType.equals(QuestionTypeEnum.CN_PRED_SCORE.getValue())) {
                feedAudioChunk(data, size);

                if (duration < 295000) {
                    return;
                }

                logDebug("record timeout : cn pred");
                notifyRecordLengthOut();

            } else {
                feedAudioChunk(data, size);
            }
        } else {
            feedAudioChunk(data, size);
        }
    }

    /**
     * Explicit CLOUD or NATIVE sets only serverType. AUTO picks native when the network is
     * unavailable and cloud otherwise, writing the choice into startConfig over the "auto" value
     * that buildStartJson put there.
     */
    private void selectServerType() {
        SdkLogger.info(TAG, "selectServerTypeWhenAuto");

        //当走双服务的时候记录一下用的是哪个服务
        try {

            // 如果传入的是指定 云环境
            if (coreProvideType == CoreProvideTypeEnum.CLOUD) {
                serverType = CoreProvideTypeEnum.CLOUD.getValue();
                return;
            }

            // 如果传入的是指定端侧
            if (coreProvideType == CoreProvideTypeEnum.NATIVE) {

                serverType = CoreProvideTypeEnum.NATIVE.getValue();
                return;
            }

            // 自动模式, 根据网络状况选择
            if (!NetworkStateChecker.getInstance().isNetworkAvailable(appContext)) {
                startConfig.put("coreProvideType", CoreProvideTypeEnum.NATIVE.getValue());
                serverType = CoreProvideTypeEnum.NATIVE.getValue();

            } else {

                startConfig.put("coreProvideType", CoreProvideTypeEnum.CLOUD.getValue());
                serverType = CoreProvideTypeEnum.CLOUD.getValue();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Carries the chosen URL and the timeout and async settings; any previous "cloud" entry is
     * replaced.
     */
    private void addCloudInitJson(String wsUrl) throws JSONException {
        SdkLogger.info(TAG, "addCloudInitJson");
        final JSONObject cloudJson = new JSONObject();
        cloudJson.put("enable", 1).put("server", wsUrl).put("connectTimeout", connectTimeout)//
                .put("serverTimeout", serverTimeout).put("enableAsync", enableAsync);
        newConfig.put("cloud", cloudJson);
    }

    private void addNativeInitJson() throws JSONException {
        SdkLogger.info(TAG, "addNativeInitJson");
        final JSONObject nativeInitJson = buildNativeJson();
        newConfig.put("native", nativeInitJson);
    }

    /**
     * Maps files in eval/bin whose names start with "chn" to score keys by their second
     * dot-separated part: "chn.wrd.bin" gives "cn.word.score", "chn.snt.bin" gives
     * "cn.sent.score", and "chn.pred.bin" gives "cn.pred.score". If the directory is missing,
     * listFiles returns null and nothing is added.
     */
    private void addChnResourcePaths(JSONObject json, String resPath) {
        SdkLogger.info(TAG, "addResourcePathForCHN");

        try {
            final File file = new File(resPath + "/eval/bin");
            // 这个路径就是解压后的 zip 文件的路径下的 eval 和 eval 中的 bin 路径下

            final File[] files = file.listFiles();
            if (files == null) {
                SdkLogger.debug(TAG, "chn resource, bin file is empty");
                return;
            }

            for (int i = 0; i < files.length; i++) {

                String name = files[i].getName();
                if (name.startsWith("chn")) {
                    final String[] arr = name.split("\\.");
                    if (arr.length >= 2) {
                        String key = arr[1];
                        if (TextUtils.equals("wrd", key)) {
                            key = "cn.word.score";
                        } else if (TextUtils.equals("snt", key)) {
                            key = "cn.sent.score";
                        } else {
                            key = "cn." + key + ".score";
                        }
                        json.put(key, buildResJson(resPath + "/eval/bin/" + name));
                    } else {
                        SdkLogger.debug(TAG, "chn resource, arr.length < 2, fileName: " + name);
                    }
                }
            }
        } catch (final JSONException e) {
            SdkLogger.debug(TAG, "addResourcePathForCHN exception, msg: " + e.getLocalizedMessage());

            e.printStackTrace();
        }
    }

    /**
     * Same mapping as the Chinese variant for files starting with "eng", with keys prefixed "en.";
     * a name without a dot is only logged.
     */
    private void addEngResourcePaths(JSONObject json, String resPath) {
        SdkLogger.info(TAG, "addResourcePathForENG");

        try {
            final File file = new File(resPath + "/eval/bin");
            final File[] files = file.listFiles();

            if (files == null) {
                SdkLogger.debug(TAG, "eng resource, bin file is empty");
                return;
            }

            for (int i = 0; i < files.length; i++) {
                final String name = files[i].getName();

                if (name.startsWith("eng")) {
                    final String[] arr = name.split("\\.");
                    if (arr.length >= 2) {
                        String key = arr[1];
                        if (TextUtils.equals("wrd", key)) {
                            key = "en.word.score";
                        } else if (TextUtils.equals("snt", key)) {
                            key = "en.sent.score";
                        } else {
                            key = "en." + key + ".score";
                        }
                        json.put(key, buildResJson(resPath + "/eval/bin/" + name));
                    } else {
                        SdkLogger.debug(TAG, "eng resource, arr.length < 2, fileName: " + name);
                    }
                }
            }


        } catch (final JSONException e) {
            SdkLogger.debug(TAG, "addResourcePathForENG exception, msg: " + e.getLocalizedMessage());

            e.printStackTrace();
        }
    }


    /**
     * Uploads automatically only when the service config exists, auto upload is on, and the code
     * is not in the ErrorCodes list; a successful upload's task id is saved with appKey and
     * userId.
     */
    private void uploadCrashOnError(int errorCode) {
        final ServiceConfigManager manager = ServiceConfigManager.getInstance();
        if (manager == null) {
            return;
        }

        if (!manager.isAutoUploadCrash()) {
            return;
        }

        if (ErrorCodes.getErrorCodes().contains(errorCode)) {
            return;
        }

        uploadCrashLog(appContext, appKey, userId, new CrashReportCallback() {
            @Override
            public void onResult(int code, String taskId) {
                if (code == 0) {
                    manager.saveCrashUploadInfo(String.format("appKey: %s, userId:%s, taskId: %s", appKey, userId, taskId));
                } else {
                    SdkLogger.debug(TAG, "auto upload crash failed, code: " + code);
                }
            }
        });
    }

    public void setNewConfig(JSONObject newConfig) {
        SdkLogger.info(TAG, "setNewCfg: " + newConfig);

        this.newConfig = newConfig;
    }

    public void setShareType(OffLineSourceEnum offLineSourceEnum) {
        SdkLogger.info(TAG, "setShareType: " + offLineSourceEnum.getValue());

        this.offlineSource = offLineSourceEnum;
    }

    /**
     * VadConfig.resourceName is static, so the name set here is shared by every engine instance.
     */
    public void setOpenVad(boolean isOpenVAD, String resourName) {
        SdkLogger.info(TAG, "setOpenVad isOpenVAD: " + isOpenVAD + "  resourceName: " + resourName);

        isVadOpen = isOpenVAD;

        if (isOpenVAD) {
            VadConfig.resourceName = resourName;
        }
    }

    /**
     * All internal errors reach the listener as an onEnd result with a non-zero code.
     */
    protected void reportError(int errorCode, final String errorMsg) {
        notifyResult(errorCode, errorMsg, bytesToString(null));
    }

    public void setSampleBytes(int sampleBytes) {
        SdkLogger.info(TAG, "setSampleBytes: " + sampleBytes);

        this.sampleBytes = sampleBytes;
    }

    protected void notifyRecordingBuffer(byte[] data, int size) {
        EngineCallback listener = this.listener;
        if (listener != null) {
            listener.onRecordingBuffer(data, size);
        }
    }

    /**
     * Every result, success or error, goes through notifyEnd.
     */
    protected void notifyResult(final int code, final String message, final String requestId) {
        ResultBody resultBody = new ResultBody();
        resultBody.setCode(code);
        resultBody.setMessage(message);
        resultBody.setRequestId(requestId);
        notifyEnd(resultBody);
    }

    protected void notifyRecordStop() {
        EngineCallback listener = this.listener;
        if (listener != null) {
            listener.onRecordStop();
        }
    }

    protected void notifyReady() {
        EngineCallback listener = this.listener;
        if (listener != null) {
            listener.onReady();
        }
    }

    protected void notifyRecordLengthOut() {
        EngineCallback listener = this.listener;
        if (listener != null) {
            listener.onRecordLengthOut();
        }
    }

    protected void notifyBegin() {
        EngineCallback listener = this.listener;
        if (listener != null) {
            listener.onBegin();
        }
    }

    /**
     * Non-zero codes are logged and may trigger a crash upload before the listener is called.
     */
    protected void notifyEnd(final ResultBody resultBody) {
        if (resultBody.getCode() != 0) {
            SdkLogger.debug(TAG, String.format("errorCode:%d;\terrorMsg:%s;", Integer.valueOf(resultBody.getCode()), resultBody.getMessage()));
            uploadCrashOnError(resultBody.getCode());
        }
        EngineCallback listener = this.listener;
        if (listener != null) {
            listener.onEnd(resultBody);
        }
    }

    protected void initLocalLog(Context context) {
        SdkLogger.info(TAG, "initLocalLog");
        SdkLogger.setLogName("studio_local_log");
        switchLog(true, false);
        SdkLogger.setLogDir(StorageUtils.getStorageDir(context.getApplicationContext()).getPath());
    }

    public void setSampleRate(long sampleRate) {
        SdkLogger.info(TAG, "setSampleRate: " + sampleRate);
        this.sampleRate = sampleRate;
    }

    public void setServerType(CoreProvideTypeEnum coreProvideTypeEnum) {
        SdkLogger.info(TAG, "setServerType: " + coreProvideTypeEnum.getValue());

        this.coreProvideType = coreProvideTypeEnum;
    }

    /**
     * A null key or secret is reported as 60000, but the JSON is still built and appKey is still
     * stored; the crash-log path matches the one set up in the constructor.
     */
    public JSONObject buildInitJson(String appKey, String secretKey) throws JSONException {
        SdkLogger.info(TAG, "buildInitJson appKey: " + appKey);
        if (appKey == null || secretKey == null) {
            reportError(60000, "please check your appKey,secretKey");
        }
        this.appKey = appKey;

        final String crashLogPath = StorageUtils.getStorageDir(appContext.getApplicationContext()).getPath() + "/crash.txt";

        final JSONObject prof = new JSONObject();
        prof.put("enable", 1);
        prof.put("output", crashLogPath);

        final JSONObject initJson = new JSONObject();
        initJson.put("appKey", appKey).put("secretKey", secretKey).put("logEnable", logEnable)//
                .put("logLevel", logLevel).put("prof", prof);

        return initJson;
    }

    public void setStartConfig(JSONObject conf) {
        SdkLogger.info(TAG, "setStartCfg: " + conf);

        startConfig = conf;
    }

    public void setWavPath(String wavPath) {
        SdkLogger.info(TAG, "setWavPath: " + wavPath);

        this.wavPath = wavPath;
    }

    /**
     * A null userId becomes "guest", and the trimmed value is kept for crash uploads. A non-null
     * request is changed in place to ask for "attachAudioUrl". coreProvideType is written as
     * configured; selectServerType may overwrite it for AUTO.
     */
    public JSONObject buildStartJson(String userId_, final JSONObject request) throws JSONException {
        SdkLogger.info(TAG, "buildStartJson UserId: " + userId_ + "  request: " + request);

        if (userId_ == null) {
            userId_ = "guest";
        }
        final ServiceConfigManager manager = ServiceConfigManager.getInstance();
        if (manager != null) {
            manager.setUserId(userId_);
        }

        final JSONObject json = new JSONObject();
        final JSONObject audioJson = new JSONObject();


        this.userId = userId_.trim();

        final JSONObject appJson = new JSONObject();
        appJson.put("userId", userId).put("deviceId", generateDeviceId());
        if (request != null) {

            request.put("attachAudioUrl", 1);
        }

        audioJson.put("saveAudio", saveAudioMode).put("audioType", audioTypeForEva.getValue()).put("sampleRate", sampleRate)//
                .put("sampleBytes", sampleBytes).put("channel", channelCount);

        if (!TextUtils.isEmpty(compressMode)) {
            audioJson.put("compress", compressMode);
        }

        if (!TextUtils.isEmpty(warrantId)) {
            appJson.put("warrantId", warrantId);
        }

        json.put("coreProvideType", coreProvideType.getValue()).put("soundIntensityEnable", soundIntensityEnable)//
                .put("enableRetry", enableRetry).put("enableContonative", enableContinuousNative)//
                .put("app", appJson).put("audio", audioJson).put("request", request);

        return json;
    }


    /**
     * On the calling thread it checks readiness, an active recording, microphone permission and
     * warrant expiry, reporting 60002, 70012, 70006 or 70017. The engine start and the recorder
     * start are then queued on the executor behind any pending createEngine work.
     */
    public void start() {
        SdkLogger.info(TAG, "start");

        if (!isEngineReady) {
            SdkLogger.info(TAG, ENGINE_TIP);
            reportError(60002, ENGINE_TIP);
            return;
        }

        if (isRecording) {
            SdkLogger.info(TAG, "Please try again later.");
            reportError(70012, "Please try again later.");
            return;
        }

        if (!PermissionChecker.hasPermission(appContext, Manifest.permission.RECORD_AUDIO)) {
            SdkLogger.info(TAG, "no record authority");
            reportError(70006, "no record authority");
            return;
        }

        if (isWarrantTimeout(true)) {
            SdkLogger.info(TAG, "warrantId timeout");
            reportError(70017, "warrantId timeout");

            return;
        }

        // The result is discarded; this call only logs whether the longer margin has expired.
        isWarrantTimeout(false);


        // 在引擎线程中启动评测并开始录音
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {


                    logThread("start", Thread.currentThread().getId());

                    buildVadStartJson();            // 处理VAD之类的数据

                    selectServerType();             // 选择服务类型

                    logDebug(" " + startConfig.toString());


                    // A 64-byte buffer passed to ssound_start; its trimmed text afterwards is used
                    // as the record file name.
                    byte[] uuid_buf = new byte[64];
                    int status = startSsoundEngine(uuid_buf);

                    final String recordPath = new String(uuid_buf).trim();

                    onRecordPathReceived(recordPath);
                    onStartResultReceived(recordPath);

                    // On a non-zero status the session ends here, and startSsoundEngine has
                    // already called stop.
                    if (status != 0) {
                        return;
                    }

                    String wavPath = buildWavFilePath(recordPath);

                    audioFilePath = appendAudioSuffix(wavPath);

                    // If the recorder fails to start, 70004 is reported. Otherwise its callbacks
                    // drive the session: data goes through handleRecordData, a normal stop reaches
                    // stopNative, cancel reaches cancelNative, and a quiet cancel deletes the
                    // engine.
                    if (!AudioRecorder.getInstance().start(
                            recordMaxSeconds, enableLocalSave, buildAudioHeader(), wavPath, audioFormatCode, getAudioTypeCode(), new AudioRecorder.RecordCallback() {
                                @Override
                                public void onBeginRecord() {
                                    SdkLogger.info(TAG, "onBeginRecorder: ");
                                    notifyBegin(); // 回调对外, 开始录音了
                                    // isRecording turns true only here, so feedAudioChunk does not
                                    // feed chunks that arrive earlier.
                                    isRecording = true;
                                    recordStartTime = System.currentTimeMillis();

                                }

                                @Override
                                public void onCancel() {
                                    SdkLogger.info(TAG, "onCancel: ");
                                    cancelNative();
                                    isRecording = false;
                                    notifyRecordStop();
                                }

                                @Override
                                public void onRecordData(byte[] bytes, int length) {
                                    handleRecordData(bytes, length);
                                }

                                @Override
                                public void onCancelQuiet() {
                                    SdkLogger.info(TAG, "onCancelQuiet() called");
                                    isRecording = false;
                                    // Reached through deleteSafe during an active recording, so
                                    // the engine is deleted only after the recorder has stopped.
                                    deleteEngine();
                                }

                                @Override
                                public void onRecordStop() {
                                    SdkLogger.info(TAG, "onRecordStop() called");
                                    SdkLogger.debug(TAG, "pcmToWav:   onRecordStop  start  ");
                                    stopNative();
                                    SdkLogger.debug(TAG, "pcmToWav:   onRecordStop  stop   ");

                                    isRecording = false;
                                    notifyRecordStop(); // 通知录音结束了
                                }

                                @Override
                                public void onError(int code, String message) {
                                    SdkLogger.info(TAG, "onError 权限错误: " + message);
                                }

                                @Override
                                public void onAudioCreated(String path) {
                                    SdkLogger.info(TAG, "audio create complete");
                                }
                            })) {
                        reportError(70004, "StreamAudioRecorder start error");     //打开流格式录音

                    } else {
                        logDebug("StreamAudioRecorder start success");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Only asks the recorder to cancel; the native cancel happens in the recorder's onCancel
     * callback.
     */
    public void cancel() {
        SdkLogger.info(TAG, "cancel");
        AudioRecorder.getInstance().cancel();
    }

    // 停止音频录制
    public void stop() {
        SdkLogger.info(TAG, "stop");
        AudioRecorder.getInstance().stop();
    }

    // 切换Log显示
    public void switchLog(final boolean isAndroidLogOn, boolean isLocalLogOn) {
        SdkLogger.info(TAG, "switchLog, androidLogOn: " + isAndroidLogOn + ", localLogOn: " + isLocalLogOn);
        SdkLogger.switchLog(isAndroidLogOn, isLocalLogOn);
    }

    public void setLogLevel(long logLevel) {
        SdkLogger.info(TAG, "setLogLevel: " + logLevel);

        this.logLevel = logLevel;
    }

    public void setListener(EngineCallback listener) {
        this.listener = listener;
    }

    public void setAudioType(AudioTypeEnum audioType) {
        SdkLogger.info(TAG, "setAudioType: " + audioType.getValue());

        this.audioType = audioType;
    }

    public void setChannel(int channel) {
        SdkLogger.info(TAG, "setChannel: " + channel);

        this.channelCount = channel;
    }

    public void setConnectTimeout(long connectTimeout) {
        SdkLogger.info(TAG, "setConnectTimeout: " + connectTimeout);

        // Values below 5 are raised to 5, so 3 becomes 5 and 20 stays 20.
        this.connectTimeout = connectTimeout < 5 ? 5 : connectTimeout;
    }

    // 初始化Engine
    public void initialize(String userId) {
        startInitialize(userId);
    }

    /**
     * Clears the ready and recording flags before freeing the handle, so a concurrent
     * feedAudioChunk halts the recorder instead of feeding. It then resets the handle to 0,
     * detaches the DNS callback and drops the listener; a non-zero delete result is reported
     * before the listener is cleared.
     */
    public void deleteEngine() {
        SdkLogger.info(TAG, "delete");
        isEngineReady = false;
        isRecording = false;
        final int ret = SSound.ssound_delete(engineHandle);
        engineHandle = 0;
        if (ret != 0) {
            reportError(70010, "delete error");
        }
        logThread("ssound_delete", Thread.currentThread().getId());

        if (cloudSession != null) {
            cloudSession.setDnsCallback(null);
        }
        listener = null;
    }

    /**
     * During a recording it cancels the recorder quietly and lets onCancelQuiet delete the engine;
     * otherwise it deletes at once.
     */
    public void deleteSafe() {
        SdkLogger.info(TAG, "deleteSafe");
        if (AudioRecorder.getInstance().isRecording()) {
            AudioRecorder.getInstance().cancelQuiet();
        } else {
            deleteEngine();
        }
    }

    /**
     * Does nothing without a startConfig or a "request" key.
     */
    public void removeFeedback() {
        if (startConfig == null) {
            return;
        }
        if (startConfig.has("request")) {
            JSONObject request = null;
            try {
                request = startConfig.getJSONObject("request");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            request.remove("feedback");
        }
    }

    /**
     * Adds feedback=1 when absent and removes it when present, so two calls restore the original
     * request.
     */
    public void toggleFeedback() {
        if (startConfig == null) {
            return;
        }
        try {
            if (startConfig.has("request")) {
                JSONObject request = startConfig.getJSONObject("request");
                if (!request.has("feedback")) {
                    request.put("feedback", 1);
                } else {
                    request.remove("feedback");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * An explicit resourceName wins; otherwise the name follows offlineSource, and any source
     * other than English or Chinese uses "resource.zip".
     */
    public String getResourceName() {
        String resourcePath;
        if (!TextUtils.isEmpty(resourceName)) {
            resourcePath = resourceName;
        } else {
            if (offlineSource == OffLineSourceEnum.SOURCE_EN) {
                resourcePath = "resource_en.zip";
            } else if (offlineSource == OffLineSourceEnum.SOURCE_CH) {
                resourcePath = "resource_cn.zip";
            } else {
                resourcePath = "resource.zip";
            }

        }
        SdkLogger.verbose(TAG, "resourceName: " + resourcePath);
        return resourcePath;
    }

    /**
     * Null until a session has started successfully, then the path from the latest such start.
     */
    public String getAudioFilePath() {
        return audioFilePath;
    }
}
