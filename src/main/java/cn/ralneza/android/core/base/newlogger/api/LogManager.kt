/*
 * Sets up the file-based Xlog logger and holds the paths, device identity and timing values that
 * upload code reads. initXLog is the entry point. It stores the settings and creates the
 * WorkLogger for both itself and GeneralLogger. It then deletes expired files and opens the Xlog
 * appender. uploadLogFile flushes buffered logs to disk before handing them to the WorkLogger's
 * runner. Successful uploads come back through handleUploadSuccess, which moves the zip into the
 * upload-finished folder.
 */
package cn.ralneza.android.core.base.newlogger.api

import cn.ralneza.android.core.base.newlogger.logger.WorkLogger
import cn.ralneza.android.core.base.newlogger.upload.IAutoUploadLogListener
import cn.ralneza.android.core.base.newlogger.upload.UploadConstant.UploadEnv
import cn.ralneza.android.core.base.newlogger.utils.LogFileUtils
import com.blankj.utilcode.util.Utils
import com.tencent.mars.xlogjojo.Log
import com.tencent.mars.xlogjojo.Xlog
import java.io.File
import java.util.HashMap
import okhttp3.OkHttpClient

object LogManager {

    /**
     * Runs on first access to the object, so the native libraries are loaded before any Xlog or
     * Log call made through LogManager.
     */
    init {
        // 加载依赖库
        System.loadLibrary("c++_shared")
        System.loadLibrary("marsxlogjojo")
    }

    private val TAG by lazy {
        this.javaClass.name
    }

    private const val DEFAULT_REAL_TIME_UPLOAD_INTERVAL = 60L

    private var workLogger: WorkLogger? = null


    var deviceId: String = ""
    var fileKeyPrefix: String = ""
    var uploadEnv: UploadEnv = UploadEnv.ENV_RELEASE
    private const val MAX_ALIVE_TIME: Int = 14
    /**
     * The default is 14 days in seconds: 14 × 86400 = 1209600. setMaxAliveTime overwrites it from
     * a day count.
     */
    var maxAliveTime = 1209600L                                     // 单位：秒。日志文件最大保留天数，默认14天。时间太长的日志没有参考意义
    /**
     * Stored in milliseconds, so the default is 60 × 1000 = 60000.
     */
    var realTimeUploadInterval = DEFAULT_REAL_TIME_UPLOAD_INTERVAL * 1000
    var extraData = HashMap<String, String>()
    private const val PUB_KEY = ""

    // 主日志文件夹路径
    var logPath = "${Utils.getApp().getExternalFilesDir("")?.path}/xlog"

    // 日志缓存路径
    private var logCachePath = "${Utils.getApp().cacheDir?.path}/xlog"

    // 日志上传文件夹路径
    var uploadPath = "${logPath}/upload"

    // 日志上传中文件夹路径
    var uploadIngPath = "${uploadPath}/uploading"

    // 日志上传完成文件夹路径
    var uploadFinishedPath = "${uploadPath}/uploadfinish"

    // 日志实时上传文件夹路径
    var realTimeUploadPath = "${logPath}/upload_realtime"


    /**
     * Takes seconds and stores milliseconds. An interval of 0 or less is raised to 1, giving 1000.
     * An interval of 60 gives 60000.
     */
    private fun setUploadRealTimeUploadInterval(interval: Long) {
        // 单位：秒。日志实时上传间隔时间，默认60s
        realTimeUploadInterval = (if (interval < 1) 1L else interval) * 1000
    }

    /**
     * 关闭日志
     *
     * @return void
     *
     **/
    fun closeLog() {
        Log.appenderClose()
    }

    fun flush() {
        // 刷新缓存日志到文件中
        Log.appenderFlush(false)
    }

    /**
     * Computed again on every read, not cached.
     */
    val shareZipFiles: File? get() = LogFileUtils.getShareZipFiles()

    /**
     * 上传zip日志后，把zip文件移入上传完成文件夹
     *
     * @param sourceZipFile 源文件 File
     *
     **/
    internal fun handleUploadSuccess(sourceZipFile: File) {
        // A missing zip is only logged at debug level. Nothing is moved and no error reaches the
        // caller.
        if (!sourceZipFile.exists()) {
            android.util.Log.d(TAG, ">>move .zip failed, source .zip file not exist!")
            return
        }
        LogFileUtils.moveToUploadFinishDir(sourceZipFile)
    }

    /**
     * 初始化并开启日志
     *
     * @return void
     *
     **/
    internal fun initAndOpenLog() {
        // 关闭控制台
        Xlog.setConsoleLogOpen(false)
        // 关闭 Xlog 的日志文件分割配置
        Xlog.setMaxFileSize(0L)
        // 设置日志文件过期时间
        Xlog.setMaxAliveTime(maxAliveTime.toLong())
        // The values are passed to appenderOpen by position, together with the cache and log
        // directories from the path fields above.
        val level = 1
        val mode = 0
        val sdk = Xlog()
        val cacheDir = logCachePath
        val logDir = logPath
        val nameprefix = LogFileUtils.getXLogFileName()
        val cacheDays = 0
        Xlog.appenderOpen(level, mode, cacheDir, logDir, nameprefix, cacheDays, "")
        // Log calls go to this Xlog instance once the appender has been opened.
        Log.setLogImp(sdk)
    }

    /**
     * 初始化xlog
     *
     * @param deviceId String  设备ID
     * @param fileKeyPrefix String 文件唯一标识
     * @param maxAliveTime Int  单位：天。日志文件最大保留天数，默认14天。时间太长的日志没有参考意义
     * @param uploadRealTimeUploadInterval Long  单位：秒。日志实时上传间隔时间，默认60s
     *
     * @return void
     *
     **/
    fun initXLog(
        deviceId: String,
        fileKeyPrefix: String,
        env: UploadEnv = UploadEnv.ENV_RELEASE,
        maxAliveTime: Int = MAX_ALIVE_TIME,
        uploadRealTimeUploadInterval: Long = DEFAULT_REAL_TIME_UPLOAD_INTERVAL,
        okHttpClient: OkHttpClient,
        baseUrl: String? = null,
        spaceKey: String? = null
    ) {
        // The same client, base URL and space key configure both GeneralLogger's WorkLogger and
        // the one used here for uploads.
        GeneralLogger.initWorkLogger(okHttpClient, baseUrl, spaceKey)
        workLogger = WorkLogger.getInstance(okHttpClient, baseUrl, spaceKey)
        this.deviceId = deviceId
        this.fileKeyPrefix = fileKeyPrefix
        this.uploadEnv = env
        // This must run before initAndOpenLog, which reads maxAliveTime when it configures Xlog.
        setMaxAliveTime(maxAliveTime)
        setUploadRealTimeUploadInterval(uploadRealTimeUploadInterval)

        // Expired files are removed before the appender opens a new log file.
        LogFileUtils.autoDeleteExpiredFiles()         // 自动删除过期日志文件
        initAndOpenLog()
    }

    /**
     * 更新动态的文件前缀
     *
     * @param fileKeyPrefix String   文件唯一标识
     *
     * @return void
     *
     **/
    fun updateFileKeyPrefix(fileKeyPrefix: String) {
        // Only the stored field changes. The open Xlog appender and its file name prefix stay as
        // they are.
        LogManager.fileKeyPrefix = fileKeyPrefix
        android.util.Log.d(TAG, "更换唯一标识")
    }

    /**
     * 刷新日志并上传日志文件
     *
     * @param autoUploadLogListener 自动上传监听
     *
     **/
    fun uploadLogFile(autoUploadLogListener: IAutoUploadLogListener) {
        // If initXLog has not run, or the WorkLogger has no runner, nothing is flushed or uploaded
        // and the listener is never called.
        workLogger?.loggerRunner?.let {
            flush()
            it.loggerUpload(autoUploadLogListener)
        }
    }

    /**
     * 设置日志过期时间
     *
     * @param day   单位：天。日志过期时间，最少设置1天
     *
     **/
    private fun setMaxAliveTime(day: Int) {
        // For example, 14 days gives 14 × 24 × 60 × 60 = 1209600 seconds. Zero or negative days
        // become 1 day, which is 86400 seconds.
        val unit = day.coerceAtLeast(1) * 24 * 60 * 60
        maxAliveTime = unit.toLong()
    }

}
