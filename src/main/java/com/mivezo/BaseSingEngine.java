/*
 * Drives a speech evaluation engine through native SSound calls: microphone audio from
 * StreamAudioRecorder goes in, and results and errors go out to listeners. Setup has two stages.
 * init picks a server address, either directly or through CloudEngine, which calls back into
 * onHttpDnsSuccess or onHttpDnsFail. startEngine then fills newCfg and creates the native handle
 * on a single-thread executor. Each start queues ssound_start with startCfg on that same executor
 * and begins recording, and the recorder callbacks feed, stop or cancel the native engine. The
 * volatile engineReady and recording flags are shared by the caller, executor and recorder threads
 * and gate every start. Subclasses get each JSON message from the engine through onSsoundResult.
 */
package com.mivezo;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.quanozo.SSound;
import com.mivezo.callback.ResultCallback;
import com.mivezo.cloud.CloudEngine;
import com.mivezo.config.ResourceConfig;
import com.mivezo.record.StreamAudioPlayer;
import com.mivezo.record.StreamAudioRecorder;
import com.mivezo.util.DebugLog;
import com.mivezo.util.FileHelper;
import com.mivezo.util.Md5Util;
import com.mivezo.util.NetworkUtil;
import com.mivezo.util.PatchApi;
import com.mivezo.util.PermissionUtil;
import com.lorvivio.AudioTypeEnum;
import com.lorvivio.AudioTypeForEvaEnum;
import com.lorvivio.CoreProvideTypeEnum;
import com.lorvivio.OffLineSourceEnum;
import com.lorvivio.QuestionTypeEnum;
import com.lorvivio.ResultBody;

import java.io.File;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.net.HttpDnsCallback;
import sdk.net.cache.DeviceIdStore;

/**
 * Implements HttpDnsCallback because init registers this object with CloudEngine, whose callbacks
 * start the engine; subclasses supply onSsoundResult and reuse parseResult, handleErrorResult and
 * the notify methods.
 */
public abstract class BaseSingEngine implements HttpDnsCallback {

    protected Context context;
    protected String cloudUrl;
    protected String backupCloudUrl;
    /**
     * Chooses which sections buildEngineJson writes into newCfg and whether init goes through
     * CloudEngine; AUTO is resolved again on every start by selectServerType.
     */
    protected CoreProvideTypeEnum coreProvideType = CoreProvideTypeEnum.CLOUD;
    protected AudioTypeEnum audioType = AudioTypeEnum.WAV;
    protected AudioTypeForEvaEnum audioTypeForEva = AudioTypeForEvaEnum.WAV;
    /**
     * Created only by init, for AUTO or CLOUD with a key that does not start with "t"; stays null
     * otherwise, so handleErrorResult and delete check it first.
     */
    protected CloudEngine cloudEngine;
    protected ResourceManager storageChecker;
    /**
     * Single thread, so ssound_new and each ssound_start run one at a time in the order they were
     * queued.
     */
    protected ExecutorService executor;
    protected StreamAudioPlayer audioPlayer;

    protected OffLineSourceEnum offLineSource = OffLineSourceEnum.SOURCE_EN;
    protected String resourceName;
    protected String nativeResourcePath = null;
    /**
     * When non-empty, used as the unzip directory instead of the cache-dir default;
     * buildNativePath sets it to "" after a failed unzip so later builds use the default.
     */
    protected String nativePath = null;
    /**
     * Cached VAD resource path; kept after its first lookup unless forceAvdPath is set.
     */
    protected String avdPath = null;
    /**
     * Either a directory, to which each recording's file name is appended, or a full file path
     * ending in the wav, pcm or ".m" suffix, which is then reused unchanged for every recording.
     */
    protected String wavPath;
    protected String outputPath;
    /**
     * When true, notifyEnd also writes each non-zero error, with both configs and device info,
     * through PatchApi.logError.
     */
    protected boolean logErrors = false;
    protected boolean vadEnabled = false;
    protected boolean forceAvdPath = false;
    /**
     * True only when the engine was started with an address from onHttpDnsSuccess;
     * handleErrorResult does nothing otherwise.
     */
    protected boolean httpDnsUsed = false;
    /**
     * Set on the executor after ssound_new succeeds; cleared by delete and handleErrorResult.
     * start refuses to run while it is false.
     */
    protected volatile boolean engineReady = false;

    /**
     * Native engine handle; 0 means none, and delete then skips ssound_delete.
     */
    protected volatile long engineHandle = 0;

    /**
     * newCfg must already hold an object from setNewCfg before startEngine's task runs, because
     * the cloud, native and vad sections are put into it. startCfg is edited in place by start,
     * selectServerType, buildAvdStartJson and the feedback methods.
     */
    protected JSONObject newCfg = null;
    protected JSONObject startCfg = null;
    /**
     * Divided before they reach the native config: 2000 / 30 gives maxBeginSil 66 and 2000 / 50
     * gives rightMargin 40, using integer division.
     */
    protected long vadMaxBeginSil = 2000;
    protected long vadRightMargin = 2000;
    protected long logEnable = 1;
    protected long logLevel = 3;
    protected int recordMode = 1;
    protected TokenListener tokenListener;
    /**
     * These three, together with sampleBytes, become the audio section built by buildStartJson.
     */
    protected long sampleRate = 16000;
    protected int sampleBytes = 2;
    protected int channel = 1;
    /**
     * Clamped by setConnectTimeout to at least 5.
     */
    protected long connectTimeout = 20;
    /**
     * Set by selectServerType on each start; onRecordData applies the recording length limits only
     * when it equals the cloud value.
     */
    protected String currentServerType;
    protected long serverTimeout = 60;
    protected int enableAsync = 0;
    protected int enableContonative = 0;
    /**
     * Set in onBeginRecorder; onRecordData measures elapsed recording time from it.
     */
    protected long recordStartTime;
    protected long recordEndTime;
    /**
     * Set by start before its task is queued so a second start is refused; cleared on stop,
     * cancel, recorder error, native start failure and exceptions.
     */
    protected volatile boolean recording = false;
    protected String appKey;
    protected ResultCallback resultCallback;
    protected ConfigListener configListener;
    protected int soundIntensityEnable = 1;

    protected EngineListener listener;
    protected ErrorListener errorListener;


    /**
     * Methods may run off the main thread; onReady, for one, is called from the executor task in
     * startEngine.
     */
    public interface EngineListener {
        void onResult(JSONObject result);

        void onRecordingBuffer(byte[] data, int size);

        void onUpdateVolume(int volume);

        /**
         * @param errorCode 0: 表示系统正常关闭 其它：表示系统错误关闭
         */
        @Deprecated
        void onEnd(int errorCode, String json);

        void onBackVadTimeOut();

        void onFrontVadTimeOut();

        void onRecordLengthOut();

        void onRecordStop();

        void onBegin();

        void onReady();
    }


    /**
     * Only the recorder's onError reaches onError2; other failures go through notifyError.
     */
    public interface ErrorListener {
        void onError2(int errorCode);
    }


    /**
     * Receives the server URI at the start of each startEngine call, before the account check.
     */
    public interface ConfigListener {
        void onConfig(String url);
    }

    /**
     * notifyResultObject calls onResultJson only when the registered listener implements this
     * interface.
     */
    public interface JsonResultListener extends EngineListener {
        void onResultJson(JSONObject resultJson);
    }

    public void setListener(EngineListener listener) {
        this.listener = listener;
    }

    /**
     * Read by init, checkAccount, buildEngineJson and selectServerType, so a change applies from
     * the next init or start.
     */
    public void setServerType(CoreProvideTypeEnum coreProvideType) {
        DebugLog.c("BaseSingEngine","setServerType: " + coreProvideType.getValue());
        this.coreProvideType = coreProvideType;
    }


    /**
     * Returns the stored id when one exists. Otherwise it hashes a fixed prefix plus appKey, the
     * current millis and a random number, then saves the result so the same id comes back later.
     * nextInt(990000) gives 0 to 989999, and adding 10000 gives 10000 to 999999.
     */
    private String getDeviceId() {
        String deviceId = DeviceIdStore.getInstance(context.getApplicationContext()).load();
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        Random r = new Random();
        int randomId = r.nextInt(990000) + 10000;
        String deviceIdStr = "Android2.0.3" + appKey + System.currentTimeMillis() + randomId;
        DebugLog.b("BaseSingEngine", deviceIdStr);
        deviceId = Md5Util.md5(deviceIdStr);
        DeviceIdStore.getInstance(context.getApplicationContext()).save(deviceId);
        return deviceId;
    }


    /**
     * Keeps only the application context, so a passed Activity is not held.
     */
    protected BaseSingEngine(Context context) {
        DebugLog.c("BaseSingEngine", "BaseSingEngine Structure");
        this.context = context.getApplicationContext();
        // Entries 0 and 6 of CloudEngine.urls, prefixed with wss. init uses the backup for trial
        // keys; the primary is used for NATIVE and after an HTTP DNS failure.
        cloudUrl = "wss://" + CloudEngine.urls[0];
        backupCloudUrl = "wss://" + CloudEngine.urls[6];
        initLocalLog(context);
        setWavPath(getRecordDir(context));
        // The same crash.txt path is used as the prof output in buildInitJson.
        FileHelper.initCrashFile(FileHelper.getAppFilesDir(context.getApplicationContext()).getPath() + "/crash.txt");
        storageChecker = new ResourceManager(this.context);
        // A storage shortage is reported as error 70013 through the normal error path.
        storageChecker.setSpaceListener(new ResourceManager.SpaceListener() {
            @Override
            public void onSpaceNotEnough() {
                notifyError(70013, "space is not enough");
            }
        });
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Default directory for recordings; the constructor passes it to setWavPath.
     */
    public static String getRecordDir(Context context) {
        return FileHelper.getAppFilesDir(context.getApplicationContext()).getPath() + "/record/";
    }

    /**
     * WAV maps to 1 and any other audio type maps to 0; start passes the result to startRecord.
     */
    private int getAudioTypeCode() {
        int audioTypeCode = 0;
        switch (audioType) {
            case WAV:
                audioTypeCode = 1;
                break;
        }
        return audioTypeCode;
    }

    public void setAudioType(AudioTypeEnum audioType) {
        DebugLog.c("BaseSingEngine","setAudioType: " + audioType.getValue());
        this.audioType = audioType;
    }





    /**
     * Returns the common section only; nothing here is written into newCfg, which setNewCfg
     * supplies.
     */
    public JSONObject buildInitJson(String key, String secretKey) throws JSONException {
        DebugLog.c("BaseSingEngine","buildInitJson appKey: " + key);
        final String ROOT = FileHelper.getAppFilesDir(context.getApplicationContext()).getPath();
        if (key == null || secretKey == null) {
            notifyError(60000, "please check your appKey,secretKey");
        }

        // init, checkAccount and getDeviceId all read the key stored here.
        appKey = key;
        String profFile = ROOT + "/crash.txt";
        JSONObject prof = new JSONObject();
        prof.put("enable", 1);
        prof.put("output", profFile);
        JSONObject common = new JSONObject();
        common.put("appKey", key)
                .put("secretKey", secretKey)
                .put("logEnable", logEnable)
                .put("logLevel", logLevel)
                .put("prof", prof);
        return common;
    }


    /**
     * Kept by reference, so changes made later by start and the feedback methods also show up in
     * the caller's object.
     */
    public void setStartCfg(JSONObject config) {
        DebugLog.c("BaseSingEngine","setStartCfg: " + config);
        startCfg = config;
    }


    /**
     * Acts only while the recorder reports it is recording: clears the flag and cancels the
     * recorder, whose onCancel then cancels the native engine.
     */
    public void cancel() {
        DebugLog.c("BaseSingEngine","cancel");
        if (StreamAudioRecorder.getInstance().isRecording()) {
            recording = false;
            StreamAudioRecorder.getInstance().cancel();
        }
    }

    /**
     * Clears the flag first so a new start is accepted again; the native ssound_stop happens in
     * the onRecordStop callback that start registers. ssoundStart and feedSsound also call this
     * when a native call fails.
     */
    public void stop() {
        DebugLog.c("BaseSingEngine","stop");
        DebugLog.b("BaseSingEngine","stop:  run  ");
        recording = false;
        StreamAudioRecorder.getInstance().stopRecord();
    }

    @NonNull
    private String resolveWavPath(@NonNull String fileName) {
        if (wavPath.endsWith("." + AudioTypeEnum.WAV.getValue())
                || wavPath.endsWith("." + AudioTypeEnum.PCM.getValue())
                || wavPath.endsWith(".m")
                ) {
        } else {
            if (!wavPath.endsWith(File.separator)) {
                // Writes the separator back into the field, so it is added only once across calls.
                wavPath = wavPath + File.separator;
            }
            return wavPath + fileName;
        }
        return wavPath;
    }

    public void setWavPath(String wavPath) {
        DebugLog.c("BaseSingEngine","setWavPath: " + wavPath);
        this.wavPath = wavPath;
    }

    /**
     * The object built here is only returned; start uses whatever setStartCfg last stored, so the
     * caller must pass it there.
     */
    public JSONObject buildStartJson(String userId, JSONObject request) throws JSONException {
        DebugLog.c("BaseSingEngine","buildStartJson UserId: " + userId + "  request: " + request);
        if (userId == null) {
            // A null userId becomes "guest"; any other value is sent trimmed.
            userId = "guest";
        }

        JSONObject startCfg = new JSONObject();
        JSONObject app = new JSONObject();
        JSONObject audio = new JSONObject();

        app.put("userId", userId.trim())
                .put("uuid", getDeviceId());
        if (request != null) {
            // Adds attachAudioUrl directly to the caller's request object.
            request.put("attachAudioUrl", 1);
        }
        audio.put("audioType", audioTypeForEva.getValue())
                .put("sampleRate", sampleRate)
                .put("sampleBytes", sampleBytes)
                .put("channel", channel);
        // In AUTO mode selectServerType later overwrites coreProvideType in startCfg with cloud or
        // native, depending on the network at start time.
        startCfg.put("coreProvideType", coreProvideType.getValue())
                .put("soundIntensityEnable", soundIntensityEnable)
                .put("enableRetry", 1)
                .put("enableContonative", enableContonative)
                .put("app", app)
                .put("audio", audio)
                .put("request", request);
        return startCfg;
    }

    /**
     * The timeouts come from connectTimeout and serverTimeout; the server is the URI chosen by
     * init or the HTTP DNS callback.
     */
    private void addCloudInitJson(String uriValue) throws JSONException {
        DebugLog.c("BaseSingEngine","addCloudInitJson");
        JSONObject cloud = new JSONObject();
        cloud.put("enable", 1)
                .put("server", uriValue)
                .put("connectTimeout", connectTimeout)
                .put("serverTimeout", serverTimeout)
                .put("enableAsync", enableAsync);
        newCfg.put("cloud", cloud);
    }

    /**
     * May unzip the offline resources, so it can take a while; it runs on the executor.
     */
    private void addNativeInitJson() throws JSONException {
        DebugLog.c("BaseSingEngine","addNativeInitJson");
        JSONObject nativeForInit = buildNativePath();
        newCfg.put("native", nativeForInit);
    }


    /**
     * Runs on whatever thread calls it. It only queues the native creation, and it returns early
     * with no error when the executor is shut down or checkAccount refuses the URI.
     */
    private void startEngine(boolean httpDnsIsSuccess, final String uriValue) throws JSONException {
        httpDnsUsed = httpDnsIsSuccess;

        if (configListener != null) {
            configListener.onConfig(uriValue);
        }
        DebugLog.c("BaseSingEngine","newEngine");
        if (executor.isShutdown()) {
            return;
        }
        if (!checkAccount(uriValue)) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    logInfo("before buildEngine");
                    // Engine sections go in before the vad section, and both must be in newCfg
                    // before ssound_new reads it.
                    buildEngineJson(uriValue);
                    logInfo("after buildEngine and before buildAvd");
                    buildAvdInitJson();
                    logInfo("after buildAvd and before ssound_new");
                    logInfo("NewCfg" + newCfg.toString());
                    engineHandle = SSound.ssound_new(newCfg.toString(), context);
                    logInfo("after ssound_new");
                    // A zero handle is reported as 60001 and engineReady stays false, so every
                    // later start is refused with 60002.
                    if (engineHandle == 0) {
                        notifyError(60001, " init fail, please check param");
                        return;
                    }
                    audioPlayer = StreamAudioPlayer.getInstance();
                    // engineReady is set before notifyReady so that a start called from onReady
                    // passes its guard.
                    engineReady = true;
                    notifyReady();
                    logThread("ssound_new", Thread.currentThread().getId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Wraps a file path as {"res": path}, the form every score entry and the vad res use.
     */
    private JSONObject buildResJson(String uri) {
        JSONObject nativeResJson = new JSONObject();
        try {
            nativeResJson.put("res", uri);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return nativeResJson;
    }

    /**
     * Adds "." plus the current audioType value unless the path already ends in the wav, pcm or
     * ".m" suffix; for example "abc" becomes "abc." followed by that value.
     */
    private String appendAudioSuffix(String path) {
        if (path.endsWith("." + AudioTypeEnum.WAV.getValue())
                || path.endsWith("." + AudioTypeEnum.PCM.getValue())
                || path.endsWith(".m")) {
            return path;
        }
        return path + "." + audioType.getValue();
    }


    /**
     * shareType records the offline source; SOURCE_BOTN adds both the cn and en score entries, and
     * any unlisted source falls back to the English ones.
     */
    private JSONObject buildNativeZipJson(String nativeDir) {
        JSONObject nativeZipJson = new JSONObject();
        try {
            nativeZipJson.put("shareType", offLineSource.getValue());
            switch (offLineSource) {
                case SOURCE_EN:
                    putEnScores(nativeZipJson, nativeDir);
                    break;
                case SOURCE_CH:
                    putCnScores(nativeZipJson, nativeDir);
                    break;
                case SOURCE_BOTN:
                    putCnScores(nativeZipJson, nativeDir);
                    putEnScores(nativeZipJson, nativeDir);
                    break;
                default:
                    putEnScores(nativeZipJson, nativeDir);
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        DebugLog.c("BaseSingEngine","nativeZipJson: " + nativeZipJson);
        return nativeZipJson;
    }

    /**
     * Scans nativeDir/eval/bin for names starting with "eng" and keys each by the part after the
     * first dot: "eng.wrd.bin" gives en.word.score, "eng.snt.bin" gives en.sent.score and
     * "eng.abc.bin" gives en.abc.score. A later file with the same key replaces the earlier one.
     */
    private void putEnScores(JSONObject nativeJson, String nativeDir) {
        try {
            File file = new File(nativeDir + "/eval/bin");
            File[] files = file.listFiles();
            // listFiles returns null when the directory is missing or is not a directory; no
            // entries are added then.
            if (files == null) {
                return;
            }
            for (int i = 0; i < files.length; i++) {
                String fileName = files[i].getName();
                if (fileName.startsWith("eng")) {
                    String[] names = fileName.split("\\.");
                    // A name without a dot splits into one part and is skipped.
                    if (names.length >= 2)
                        if (TextUtils.equals("wrd", names[1])) {
                            nativeJson.put("en.word.score", buildResJson(nativeDir + "/eval/bin/" + fileName));
                        } else if (TextUtils.equals("snt", names[1])) {
                            nativeJson.put("en.sent.score", buildResJson(nativeDir + "/eval/bin/" + fileName));
                        } else {
                            nativeJson.put("en." + names[1] + ".score", buildResJson(nativeDir + "/eval/bin/" + fileName));
                        }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same scan as putEnScores, but for names starting with "chn", with keys under the cn. prefix.
     */
    private void putCnScores(JSONObject nativeJson, String nativeDir) {
        try {
            File file = new File(nativeDir + "/eval/bin");
            File[] files = file.listFiles();
            if (files == null) {
                return;
            }
            for (int i = 0; i < files.length; i++) {
                String fileName = files[i].getName();
                if (fileName.startsWith("chn")) {
                    String[] names = fileName.split("\\.");
                    if (names.length >= 2)
                        if (TextUtils.equals("wrd", names[1])) {
                            nativeJson.put("cn.word.score", buildResJson(nativeDir + "/eval/bin/" + fileName));
                        } else if (TextUtils.equals("snt", names[1])) {
                            nativeJson.put("cn.sent.score", buildResJson(nativeDir + "/eval/bin/" + fileName));
                        } else {
                            nativeJson.put("cn." + names[1] + ".score", buildResJson(nativeDir + "/eval/bin/" + fileName));
                        }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Changes the default resource name and which score entries are built the next time native
     * resources are loaded.
     */
    public void setShareType(OffLineSourceEnum newShareType) {
        DebugLog.c("BaseSingEngine","setShareType: " + newShareType.getValue());
        this.offLineSource = newShareType;
    }


    /**
     * When the JSON cannot be parsed, parseResult leaves the code at -1 and the message empty, and
     * that is what gets reported.
     */
    protected void notifyErrorFromResult(String jsonStr) {
        ResultBody resultBody = parseResult(jsonStr);
        int err_id = resultBody.getCode();
        String error = resultBody.getMessage();
        notifyError(err_id, error);
    }

    public void init() {
        try {
            if (TextUtils.isEmpty(appKey)) {
                // Replaces a null or empty key with "" so the startsWith call in isTrialAccount
                // cannot fail on null.
                appKey = "";
            }

            // Trial keys skip CloudEngine and go straight to the backup address.
            if (isTrialAccount()) {
                startEngine(false, backupCloudUrl);
            } else {
                if (coreProvideType == CoreProvideTypeEnum.AUTO || coreProvideType == CoreProvideTypeEnum.CLOUD) {
                    // The engine is started later, from onHttpDnsSuccess or onHttpDnsFail, because
                    // this object is registered as the callback.
                    cloudEngine = new CloudEngine(context, appKey, "YOUR_ACCOUNT_ID");
                    cloudEngine.setCallback(this);
                    if (cloudEngine != null)
                        cloudEngine.connect();
                } else {
                    startEngine(false, cloudUrl);
                }
            }
        } catch (JSONException e) {
        }

    }

    /**
     * The resource name goes into the static ResourceConfig.resourceName, which is shared by all
     * instances. It is only written when VAD is being enabled.
     */
    public void setOpenVad(boolean openVad, String resName) {
        DebugLog.c("BaseSingEngine","setOpenVad isOpenVAD: " + openVad + "  resourceName: " + resName);
        vadEnabled = openVad;
        if (vadEnabled) {
            ResourceConfig.resourceName = resName;
        }
    }

    /**
     * NATIVE always passes. A trial key fails unless the URI contains "trial", a non-empty
     * non-trial key fails if the URI contains "trial", and an empty key always passes. Each
     * failure is reported as 70016.
     */
    private boolean checkAccount(String uriValue) {
        if (coreProvideType == CoreProvideTypeEnum.NATIVE) {
            return true;
        }
        if (TextUtils.isEmpty(appKey) || isTrialAccount()) {
            if (!TextUtils.isEmpty(appKey) && isTrialAccount() && !uriValue.contains("trial")) {
                notifyError(70016, " The account does not match the environment");
                return false;
            }
        } else {
            if (uriValue.contains("trial")) {
                notifyError(70016, " The account does not match the environment");
                return false;
            }
        }
        return true;

    }

    /**
     * Expects appKey to be non-null, which init guarantees before any call.
     */
    private boolean isTrialAccount() {
        return appKey.startsWith("t");
    }


    /**
     * Adds a vad section only when VAD is on; see the vadMaxBeginSil field for the divided values.
     */
    private void buildAvdInitJson() throws JSONException {
        DebugLog.c("BaseSingEngine","buildAvdInitJson");
        if (vadEnabled) {
            JSONObject vad = new JSONObject();
            vad.put("enable", 1);
            vad.put("res", buildAvdPath());
            vad.put("maxBeginSil", vadMaxBeginSil / 30);
            vad.put("rightMargin", vadRightMargin / 50);
            newCfg.put("vad", vad);
        }
    }

    /**
     * With forceAvdPath the path is looked up again on every build; without it, the first result
     * is cached in avdPath.
     */
    private String buildAvdPath() throws JSONException {
        DebugLog.c("BaseSingEngine","buildAvdPath");
        if (forceAvdPath) {
            avdPath = FileHelper.getAvdPath(context, ResourceConfig.resourceName);
        } else {
            if (avdPath == null)
                avdPath = FileHelper.getAvdPath(context, ResourceConfig.resourceName);
        }
        return avdPath;
    }


    /**
     * Guards run in order: engine ready (60002), not already recording (70012), then record
     * permission (70006). The permission error is only reported when a listener is set.
     */
    public void start() {
        DebugLog.c("BaseSingEngine","start");
        if (!engineReady) {
            notifyError(60002, "Engine is reIniting.");
            return;
        }
        if (recording) {
            notifyError(70012, "Please try again later.");
            return;
        }
        if (!PermissionUtil.hasPermission(context, Manifest.permission.RECORD_AUDIO)) {
            if (listener != null) {
                notifyError(70006, "no record authority");
            }
            return;

        }
        // All native calls after creation run on the same single thread, so ssound_start here
        // cannot overlap ssound_new from startEngine. The recording flag is set here, so a second
        // start is rejected until this one ends or fails.
        recording = true;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    logThread("start", Thread.currentThread().getId());
                    buildAvdStartJson();
                    selectServerType();
                    logInfo(" " + startCfg.toString());
                    // ssound_start fills this 64-byte buffer; its trimmed text is used both as the
                    // token and as the recording's file name.
                    byte[] receive_buff = new byte[64];
                    if (ssoundStart(receive_buff) != 0) {
                        recording = false;
                        return;
                    }
                    // Both strings are decoded with the platform default charset.
                    notifyToken(new String(receive_buff).trim());
                    String wav = new String(receive_buff);
                    wav = wav.trim();
                    // The recorder gets the path without a suffix, while outputPath keeps the
                    // suffixed form returned by getOutputPath.
                    wav = resolveWavPath(wav);
                    outputPath = appendAudioSuffix(wav);
                    boolean recordResult = StreamAudioRecorder.getInstance().startRecord(wav, recordMode, getAudioTypeCode(), new StreamAudioRecorder.RecordCallback() {
                        @Override
                        public void onBeginRecorder() {
                            DebugLog.c("BaseSingEngine","onBeginRecorder: " );
                            notifyBegin();
                            recording = true;
                            // Starting point for the length limits checked in onRecordData.
                            recordStartTime = System.currentTimeMillis();
                        }

                        @Override
                        public void onRecordStop() {
                            DebugLog.c("BaseSingEngine","onRecordStop() called");
                            DebugLog.b("BaseSingEngine","pcmToWav:   onRecordStop  start  ");
                            // The native engine is stopped before recording is cleared and the
                            // listener is told.
                            stopNative();
                            DebugLog.b("BaseSingEngine","pcmToWav:   onRecordStop  stop   ");
                            recording = false;
                            notifyRecordStop();
                        }

                        @Override
                        public void onCancel() {
                            DebugLog.c("BaseSingEngine","onCancel: " );
                            // Recording is cleared before ssound_cancel, so a new start is
                            // accepted even if the cancel reports 70003.
                            recording = false;
                            cancelNative();
                            notifyRecordStop();
                        }

                        @Override
                        public void onCancelQuiet() {
                            DebugLog.c("BaseSingEngine","onCancelQuiet() called");
                            // Calls delete, which frees the native handle and clears every
                            // listener.
                            delete();
                        }

                        @Override
                        public void onError(int error, String msg) {
                            DebugLog.c("BaseSingEngine","onError 权限错误: " + msg);
                            // Recording is marked as stopped before any error listener is told.
                            recording = false;
                            if (errorListener != null) {
                                errorListener.onError2(error);
                            }
                        }

                        @Override
                        public void onAudioData(byte[] data, int size) {
                            DebugLog.c("BaseSingEngine","onAudioData() called with: data = [" + data + "], size = [" + size + "]");
                            // Each chunk goes through the length checks and on to the native
                            // engine.
                            onRecordData(data, size);

                        }
                    });
                    if (!recordResult) {
                        // A recorder that fails to start leaves the native session started; only
                        // 70004 is reported.
                        recording = false;
                        notifyError(70004, "StreamAudioRecorder start error");
                        return;
                    } else {
                        logInfo("success ");
                    }
                } catch (Exception e) {
                    // Any failure in this task clears the flag so the next start is not refused
                    // with 70012.
                    recording = false;
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * CLOUD and NATIVE are fixed. In AUTO mode the choice depends on whether the device is online
     * at this moment, and it is written into startCfg before ssound_start.
     */
    private void selectServerType() {
        DebugLog.c("BaseSingEngine","selectServerTypeWhenAuto");
        try {
            if (coreProvideType == CoreProvideTypeEnum.CLOUD) {
                currentServerType = CoreProvideTypeEnum.CLOUD.getValue();
            } else if (coreProvideType == CoreProvideTypeEnum.NATIVE) {
                currentServerType = CoreProvideTypeEnum.NATIVE.getValue();
            } else {
                if (NetworkUtil.getInstance().isOnline(context)) {
                    startCfg.put("coreProvideType", CoreProvideTypeEnum.CLOUD.getValue());
                    currentServerType = CoreProvideTypeEnum.CLOUD.getValue();
                } else {
                    startCfg.put("coreProvideType", CoreProvideTypeEnum.NATIVE.getValue());
                    currentServerType = CoreProvideTypeEnum.NATIVE.getValue();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * In cloud mode each chunk is fed, then the time since onBeginRecorder is checked against a
     * limit for the coreType. The limit is 18000 ms for English and Chinese words, 38000 ms for
     * English sentences and 295000 ms for the other listed types. For example, 18500 ms into a
     * word recording, onRecordLengthOut fires.
     */
    private void onRecordData(byte[] data, int size) {
        DebugLog.c("BaseSingEngine","playR");
        if (currentServerType != null && currentServerType.equals(CoreProvideTypeEnum.CLOUD.getValue())) {
            JSONObject request = startCfg.optJSONObject("request");
            // A missing request gives a null coreType, so the chunk is only fed, with no limit.
            String coreType = request == null ? null : request.optString("coreType");
            recordEndTime = System.currentTimeMillis();
            long recordTime = recordEndTime - recordStartTime;
            if (coreType != null && coreType.equals(QuestionTypeEnum.EN_WORD_SCORE.getValue())) {
                feedSsound(data, size);
                // The check runs for every chunk, so the listener is notified again for each chunk
                // that arrives after the limit until recording stops.
                if (recordTime >= 18000) {
                    logInfo("record timeout : en word");
                    notifyRecordLengthOut();
                }
            } else if (coreType != null && coreType.equals(QuestionTypeEnum.EN_SENT_SCORE.getValue())) {
                feedSsound(data, size);
                if (recordTime >= 38000) {
                    logInfo("record timeout : en sent");
                    notifyRecordLengthOut();
                }
            } else if (coreType != null && coreType.equals(QuestionTypeEnum.EN_PRED_SCORE.getValue())) {
                feedSsound(data, size);
                if (recordTime >= 295000) {
                    logInfo("record timeout : en pred");
                    notifyRecordLengthOut();
                }
            } else if (coreType != null && coreType.equals(QuestionTypeEnum.CN_WORD_SCORE.getValue())) {
                feedSsound(data, size);
                if (recordTime >= 18000) {
                    logInfo("record timeout : cn word");
                    notifyRecordLengthOut();
                }
            } else if (coreType != null && coreType.equals(QuestionTypeEnum.CN_SENT_SCORE.getValue())) {
                feedSsound(data, size);
                if (recordTime >= 295000) {
                    logInfo("record timeout : cn sent");
                    notifyRecordLengthOut();
                }
            } else if (coreType != null && coreType.equals(QuestionTypeEnum.CN_PRED_SCORE.getValue())) {
                feedSsound(data, size);
                if (recordTime >= 295000) {
                    logInfo("record timeout : cn pred");
                    notifyRecordLengthOut();
                }
            } else {
                feedSsound(data, size);
            }
        } else {
            // Native mode feeds every chunk without any length limit.
            feedSsound(data, size);
        }

    }

    /**
     * Returns ssound_start's code, or -1 if it throws; a non-zero code also calls stop.
     */
    private int ssoundStart(byte[] receive_buff) {
        DebugLog.c("BaseSingEngine","SSoundStart");
        try {
            logThread("ssound_ssound_start_test", Thread.currentThread().getId());
            int ret = SSound.ssound_start(engineHandle, startCfg.toString(), receive_buff, new SSound.ssound_callback() {
                @Override
                public int run(byte[] receive_buff, int receive_length, byte[] user_data, int user_data_length) {
                    logThread("ssound_ssound_start", Thread.currentThread().getId());
                    // Only messages whose second argument equals SSOUND_MESSAGE_TYPE_JSON are
                    // decoded from user_data and passed on; any other type is acknowledged with 0
                    // and dropped.
                    if (receive_length == SSound.SSOUND_MESSAGE_TYPE_JSON) {
                        String jsonStr = new String(user_data, 0, user_data_length).trim();
                        // An empty result is written to the native log but is still passed to
                        // onSsoundResult.
                        if (jsonStr.isEmpty()) {
                            SSound.ssound_log(engineHandle, " empty result：" + jsonStr);
                        }
                        /***回调返回结果*/
                        onSsoundResult(jsonStr);
                    }
                    return 0;
                }
            }, context);
            if (ret != 0) {
                stop();
            }
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }


    /**
     * Called on the executor thread with the trimmed token once ssound_start succeeds.
     */
    public interface TokenListener {
        void onToken(String token);
    }

    /**
     * AUTO writes both the cloud and native sections so the engine can serve either one;
     * selectServerType picks between them on each start.
     */
    private void buildEngineJson(String uriValue) throws JSONException {
        DebugLog.c("BaseSingEngine","buildEngineJson");
        if (coreProvideType == CoreProvideTypeEnum.AUTO) {
            addCloudInitJson(uriValue);
            addNativeInitJson();
        } else if (coreProvideType == CoreProvideTypeEnum.CLOUD) {
            addCloudInitJson(uriValue);
        } else if (coreProvideType == CoreProvideTypeEnum.NATIVE) {
            addNativeInitJson();
        }
    }

    /**
     * Replaces startCfg's vad entry on each start while VAD is on; turning VAD off later does not
     * remove an entry already added.
     */
    private void buildAvdStartJson() {
        DebugLog.c("BaseSingEngine","buildAvdStartJson");
        try {
            if (vadEnabled) {
                JSONObject vadStart = new JSONObject();
                vadStart.put("vadEnable", 1);
                startCfg.put("vad", vadStart);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void logInfo(String s) {
        DebugLog.b("BaseSingEngine", s);
    }

    /**
     * Suffixed path of the most recently started recording; null before the first start.
     */
    public String getOutputPath() {
        return outputPath;
    }

    /**
     * 设置录音采样率,默认16k。
     */
    public void setSampleRate(long sampleRate) {
        DebugLog.c("BaseSingEngine","setSampleRate: " + sampleRate);
        this.sampleRate = sampleRate;
    }


    /**
     * Stored by reference; startEngine's task adds sections to this same object.
     */
    public void setNewCfg(JSONObject newCfg) {
        DebugLog.c("BaseSingEngine","setNewCfg: " + newCfg);
        this.newCfg = newCfg;
    }


    /**
     * Acts only when HTTP DNS supplied the address. One of the codes 16385 to 16389 disconnects
     * CloudEngine and marks the engine not ready, so start is refused until it is set up again.
     */
    protected void handleErrorResult(String json) {
        if (!httpDnsUsed) {
            return;
        }
        ResultBody resultBody = parseResult(json);
        int errorCode = resultBody.getCode();
        if (errorCode == 16385 || errorCode == 16386 || errorCode == 16387 || errorCode == 16388 || errorCode == 16389) {
            if (cloudEngine != null) {
                cloudEngine.disconnect();
                engineReady = false;
            }
        }
    }

    /**
     * Configures PatchApi logging to write into the app files directory.
     */
    protected void initLocalLog(Context context) {
        DebugLog.c("BaseSingEngine","initLocalLog");
        PatchApi.setLibName("singsound");
        PatchApi.setErrorLogName("SSError");
        PatchApi.setLogSwitch(false, true);
        PatchApi.setLogDir(FileHelper.getAppFilesDir(context.getApplicationContext()).getPath());
    }

    @Override
    public void onHttpDnsFail() {
        DebugLog.c("BaseSingEngine","httpDNSDataFail");
        try {
            startEngine(false, cloudUrl);
        } catch (JSONException ignored) {

        }
    }

    @Override
    public void onHttpDnsSuccess(String ip) {
        DebugLog.c("BaseSingEngine","httpDNSDataSuccess ip: " + ip);
        try {
            startEngine(true, "wss://" + ip);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs inside the recorder's onRecordStop callback; a non-zero result is reported as 70002 and
     * the call time is logged.
     */
    private void stopNative() {
        DebugLog.c("BaseSingEngine","stopNative");
        long timeStart = System.currentTimeMillis();
        DebugLog.b("BaseSingEngine","stopNative: start   : " + timeStart);
        int ret = SSound.ssound_stop(engineHandle);
        long timeEnd_stop = System.currentTimeMillis();
        DebugLog.b("BaseSingEngine","stopNative:  end    : " + (timeEnd_stop - timeStart));
        if (ret != 0) {
            notifyError(70002, "engine stop error");
        }
        logThread("ssound_stop", Thread.currentThread().getId());
    }


    /**
     * Runs from the recorder's onCancel; a non-zero result is reported as 70003.
     */
    private void cancelNative() {
        DebugLog.c("BaseSingEngine","cancelNative");
        int ret = SSound.ssound_cancel(engineHandle);
        if (ret != 0) {
            notifyError(70003, "cancel error");
        }
        logThread("ssound_cancel", Thread.currentThread().getId());
    }

    /**
     * Called from inside the SSound callback for each JSON message, including empty ones.
     */
    protected abstract void onSsoundResult(String jsonStr);

    /**
     * Missing fields come back as empty strings. A missing errId gives code 0 through optInt,
     * while unparseable text leaves it at -1. The raw text is kept in the result either way.
     */
    protected ResultBody parseResult(String jsonStr) {
        JSONObject jsonObject;
        String applicationId = "", recordId = "", tokenId = "", error = "", requestId = "";
        int errId = -1;
        try {
            jsonObject = new JSONObject(jsonStr);
            tokenId = jsonObject.optString("tokenId");
            applicationId = jsonObject.optString("applicationId");
            recordId = jsonObject.optString("recordId");
            errId = jsonObject.optInt("errId");
            error = jsonObject.optString("error");
            JSONObject params = jsonObject.optJSONObject("params");
            if (params != null) {
                JSONObject request = params.optJSONObject("request");
                if (request != null) {
                    requestId = request.optString("request_id");
                }
            }
        } catch (Exception ignored) {
        }

        ResultBody resultBody = new ResultBody();
        resultBody.setTokenId(tokenId);
        resultBody.setApplicationId(applicationId);
        resultBody.setRecordId(recordId);
        resultBody.setCode(errId);
        resultBody.setMessage(error);
        resultBody.setRequestId(requestId);
        resultBody.setJson(jsonStr);
        return resultBody;
    }

    /**
     * Removes feedback from startCfg's request if present; it has no effect when startCfg is unset
     * or has no request.
     */
    public void removeFeedback() {
        if (startCfg != null && startCfg.has("request")) {
            JSONObject request = null;
            try {
                request = startCfg.getJSONObject("request");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            request.remove("feedback");
        }
    }


    /**
     * Flips the feedback flag: adds feedback 1 when it is absent and removes it when it is
     * present, so two calls restore the original state.
     */
    public void toggleFeedback() {
        if (startCfg != null) {
            try {
                if (startCfg.has("request")) {
                    JSONObject request = startCfg.getJSONObject("request");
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
    }


    /**
     * Finishes the recording if the recorder has data; otherwise frees the engine right away.
     */
    public void releaseEngine() {
        if (StreamAudioRecorder.getInstance().hasRecorded()) {
            StreamAudioRecorder.getInstance().finishRecord();
        } else {
            delete();
        }
    }

    /**
     * Clears engineReady first so start is refused, frees the native handle only when one exists
     * and reports 70010 on failure.
     */
    public void delete() {
        DebugLog.c("BaseSingEngine","delete");
        engineReady = false;
        int ret = engineHandle == 0 ? 0 : SSound.ssound_delete(engineHandle);
        engineHandle = 0;
        if (ret != 0) {
            notifyError(70010, "delete error");
        }
        logThread("ssound_delete", Thread.currentThread().getId());
        if (cloudEngine != null) {
            // Detaches this engine from CloudEngine so later HTTP DNS callbacks no longer start
            // it.
            cloudEngine.setCallback(null);
        }
        // After this, errors reach only resultCallback, if one is set.
        listener = null;
        errorListener = null;
        configListener = null;
    }


    /**
     * 设置log级别,默认3。
     */
    public void setLogLevel(long logLevel) {
        DebugLog.c("BaseSingEngine","setLogLevel: " + logLevel);
        this.logLevel = logLevel;
    }

    /*** 设置云端连接的超时时间,最小5秒,默认20s
     */
    public void setConnectTimeout(long connectTimeout) {
        DebugLog.c("BaseSingEngine","setConnectTimeout: " + connectTimeout);
        this.connectTimeout = connectTimeout < 5 ? 5 : connectTimeout;
    }


    /**
     * 设置录音通道,默认1。
     */
    public void setChannel(int channel) {
        DebugLog.c("BaseSingEngine","setChannel: " + channel);
        this.channel = channel;
    }

    public void setSampleBytes(int sampleBytes) {
        DebugLog.c("BaseSingEngine","setSampleBytes: " + sampleBytes);
        this.sampleBytes = sampleBytes;
    }


    /**
     * Each constant holds the string passed to its constructor. setValue can replace it at run
     * time, and because enum constants are shared, the change is seen by every user of that
     * constant.
     */
    public enum coreProvideType {
        CLOUD("cloud"),
        NATIVE("native"),
        AUTO("auto");

        private String value;

        coreProvideType(String value) {
            this.setValue(value);
        }

        public String getValue() {
            return this.value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Same pattern as the nested coreProvideType enum, holding score-type strings.
     */
    public enum coreType {
        enWord("en.word.score"),
        enSent("en.sent.score");

        private String value;

        coreType(String value) {
            this.setValue(value);
        }

        public String getValue() {
            return this.value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    private void notifyToken(String token) {
        if (tokenListener != null) {
            tokenListener.onToken(token);
        }
    }

    /**
     * Every error goes through notifyEnd, so it reaches onEnd and resultCallback with the code and
     * message.
     */
    protected void notifyError(int errorCode, String jsonStr) {
        notifyEnd(errorCode, jsonStr);
    }

    /**
     * Code 0 is passed on but never logged. resultCallback gets a new ResultBody that holds only
     * the code and message.
     */
    protected void notifyEnd(int errorCode, String json) {
        if (logErrors && errorCode != 0) {
            String content = String.format("version:%s;\terrorCode:%d;\terrorMsg:%s;\tinitCfg:%s;\tstartCfg:%s;\tsystem:%s;\tmodel:%s",
                    "2.0.3",
                    errorCode,
                    json,
                    newCfg,
                    startCfg,
                    Build.VERSION.RELEASE,
                    Build.MODEL
            );
            PatchApi.logError("BaseSingEngine", content);
        }
        if (listener != null) {
            listener.onEnd(errorCode, json);
        }
        if (resultCallback != null) {
            ResultBody resultBody = new ResultBody();
            resultBody.setCode(errorCode);
            resultBody.setMessage(json);
            resultCallback.onResult(resultBody);
        }
    }

    protected void notifyBegin() {
        if (listener != null) {
            listener.onBegin();
        }
    }

    /**
     * Called with each chunk just before it is fed to the native engine.
     */
    protected void notifyRecordingBuffer(byte[] data, int size) {
        if (listener != null) {
            listener.onRecordingBuffer(data, size);
        }
    }

    protected void notifyUpdateVolume(int volume) {
        if (listener != null) {
            listener.onUpdateVolume(volume);
        }
    }

    protected void notifyRecordStop() {
        if (listener != null) {
            listener.onRecordStop();
        }
    }

    protected void notifyReady() {
        if (listener != null) {
            listener.onReady();
        }
    }

    protected void notifyRecordLengthOut() {
        if (listener != null) {
            listener.onRecordLengthOut();
        }
    }

    protected void notifyFrontVadTimeOut() {
        if (listener != null) {
            listener.onFrontVadTimeOut();
        }
    }

    protected void notifyBackVadTimeOut() {
        if (listener != null) {
            listener.onBackVadTimeOut();
        }
    }

    protected void notifyResult(JSONObject result) {
        if (listener != null) {
            DebugLog.b("BaseSingEngine","notifyResult: " );
            listener.onResult(result);
        }
    }

    /**
     * Unlike notifyResult, this does nothing unless the listener implements JsonResultListener.
     */
    protected void notifyResultObject(JSONObject result) {
        if (listener != null && listener instanceof JsonResultListener) {
            ((JsonResultListener) listener).onResultJson(result);
        }
    }

    /**
     * Logs the calling thread's ID under the given tag, to show which thread ran each native call.
     */
    private void logThread(String tag, long threadId) {
        DebugLog.b(tag, "线程ID：" + threadId);
    }

    /**
     * Without nativePath, uses a cache-dir folder named after the resource with its last extension
     * removed: "resource_en.zip" gives "resource_en".
     */
    private String getNativeResourcePath() {
        if (!TextUtils.isEmpty(nativePath)) {
            return nativePath;
        }
        return new File(FileHelper.getCacheDirectory(context), getResourceName().replaceAll("\\.[^.]*$", "")).getPath();
    }

    /**
     * An explicit resourceName wins. Otherwise SOURCE_EN uses resource_en.zip, SOURCE_CH uses
     * resource_cn.zip and any other source uses resource.zip.
     */
    public String getResourceName() {
        String resourceName = "";
        if (!TextUtils.isEmpty(this.resourceName)) {
            resourceName = this.resourceName;
        } else {
            if (offLineSource == OffLineSourceEnum.SOURCE_EN)
                resourceName = "resource_en.zip";
            else if (offLineSource == OffLineSourceEnum.SOURCE_CH)
                resourceName = "resource_cn.zip";
            else resourceName = "resource.zip";
        }
        return resourceName;

    }

    /**
     * First unzips into the chosen directory. If parsing fails, it clears nativePath and tries
     * unzipFallback. If that fails as well, it frees any existing handle and reports 70014.
     */
    private JSONObject buildNativePath() {
        DebugLog.c("BaseSingEngine","buildNativePath");
        String nativeDir = getNativeResourcePath();
        nativeResourcePath = storageChecker.unzipNative(getResourceName(), nativeDir, offLineSource, new ResourceManager.ParseErrorListener() {
            @Override
            public void onParseError(Exception e) {
                nativePath = "";
                DebugLog.b("BaseSingEngine","第一次解析zip资源失败 ：" + " error_msg = " + e.getMessage() + " cause = " + e.getCause() + " LocalizedMessag = " + e.getLocalizedMessage());
                nativeResourcePath = storageChecker.unzipFallback(getResourceName(), offLineSource, new ResourceManager.ParseErrorListener() {
                    @Override
                    public void onParseError(Exception e) {
                        String error = e.getMessage();
                        DebugLog.b("BaseSingEngine","第二次解析zip资源失败 ：" + " error_msg = " + error + " cause = " + e.getCause() + " LocalizedMessag = " + e.getLocalizedMessage());
                        if (engineHandle != 0) {
                            delete();
                        }
                        notifyError(70014, error);
                    }
                }).toString();
            }
        }).toString();
        // Score entries are built from whichever directory the unzip step returned.
        JSONObject nativeJson = buildNativeZipJson(nativeResourcePath);
        DebugLog.b("BaseSingEngine","buildNativePath: " + nativeJson.toString());
        return nativeJson;
    }

    /**
     * The chunk goes to the recording-buffer listener first and then to ssound_feed. A non-zero
     * feed result stops the recording, which in turn ends the native session through onRecordStop.
     */
    private void feedSsound(byte[] data, int size) {
        DebugLog.c("ssoundFeed", "end flag:   data: " + Arrays.toString(data));
        notifyRecordingBuffer(data, size);
        int ret = SSound.ssound_feed(engineHandle, data, size);
        if (ret != 0) {
            stop();
        }
        logThread("ssound_feed", Thread.currentThread().getId());
    }
}
