/*
 * Downloads groups of files concurrently with OkHttp and RxJava 2. Each file resumes through an
 * HTTP Range request, starting from the byte count stored in the downloaded-info repository. It is
 * written to a ".temp" file, checked by CRC64 and then moved to its final name. multiDownload
 * registers a group in taskMap and starts one shared 600 ms ticker, then builds one retrying
 * Observable per file on a fixed pool and zips them so that downloadEnd runs once after every file
 * has ended. Progress goes from the write listener through a throttled per-file emitter into
 * taskProgressMap, and the ticker reports it together with a speed taken from receiveData.
 * taskFinish drops a group's state, and when no group is left it stops the ticker and clears every
 * map.
 */
package com.jaltetro.lib.downloader.engine.okhttpdownloader

import android.annotation.SuppressLint
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.jaltetro.lib.downloader.BaseDownloader
import com.jaltetro.lib.downloader.DownloaderInputStream
import com.jaltetro.lib.downloader.DownloaderManager
import com.jaltetro.lib.downloader.bean.DownloaderConfig
import com.jaltetro.lib.downloader.bean.DownloaderException
import com.jaltetro.lib.downloader.bean.DownloaderIsInfo
import com.jaltetro.lib.downloader.bean.MultiDownloaderConfig
import com.jaltetro.lib.downloader.bean.MultiDownloaderException
import com.jaltetro.lib.downloader.callback.MultiDownloaderCallBack
import com.jaltetro.lib.downloader.exception.DownloaderSpeedException
import com.jaltetro.lib.downloader.exception.FileIntegrityException
import com.jaltetro.lib.downloader.exception.HttpException
import com.jaltetro.lib.downloader.exception.WriteFileException
import com.jaltetro.lib.downloader.ktx.single.isRetry
import com.jaltetro.lib.filecheck.FileIntegrityCheckV2
import com.jaltetro.lib.filecheck.bean.CheckResult
import com.jaltetro.lib.filecheck.cksum.CRC64
import com.jaltetro.lib.filecheck.cksum.CheckCRC64DownloadInputStream
import com.jaltetro.lib.filecheck.ktx.long2UnsignedLongString
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableSource
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.math.BigDecimal
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Headers
import okhttp3.Request
import okhttp3.Response

/**
 * Silences Android lint about ignored subscribe() results, since several chains here are
 * subscribed without keeping the Disposable.
 */
@SuppressLint("CheckResult")
object OkHttpDownloadEngine : BaseDownloader() {
    @Suppress("PrivatePropertyName")
    private const val CALLBACK_SPEED_DURATION = 600L

    /**
     * Idle limit handed to DownloaderIsInfo.hasTimeout on every ticker pass.
     */
    private const val TIMEOUT_SPEED_DURATION = 2300L

    /**
     * Upper bound on retries for one file; a DownloaderSpeedException counts only against this
     * bound.
     */
    private const val retryTimes = 100L

    /**
     * Limit for errors other than DownloaderSpeedException: the third such error ends retrying for
     * that file.
     */
    private val retryNotSpeedTimes = 3

    /**
     * Example: 4 cores give 9 threads; used for the pool size and as the zipArray buffer size.
     */
    private val downloadThreadCount by lazy {
        Runtime.getRuntime().availableProcessors() * 2 + 1
    }

    /**
     * Shared ticker subscription; null or disposed means no ticker is running.
     */
    private var progressDispatcher: Disposable? = null

    /**
     * Every per-file chain is subscribed on this pool and blocks its thread in call.execute and in
     * the file write, so at most downloadThreadCount files transfer at once.
     */
    private val scheduler = Schedulers.from(Executors.newFixedThreadPool(downloadThreadCount))

    /**
     * Keyed by group taskId; holds the zip subscription and each file's progress pipeline so
     * taskFinish can dispose them together.
     */
    private val downloadDisposable = ConcurrentHashMap<String, CompositeDisposable>()
    /**
     * Keyed by file taskId; each inner map takes a millisecond timestamp to the bytes received in
     * that millisecond.
     */
    private val receiveData = ConcurrentHashMap<String, ConcurrentHashMap<Long, Long>>()
    /**
     * File taskId to the activity tracker of that file's current response stream.
     */
    private val inputStreamInfo = ConcurrentHashMap<String, DownloaderIsInfo>()
    /**
     * File taskId to its in-flight Call, so stopDownload can cancel it.
     */
    private val requestMap = ConcurrentHashMap<String, Call>()

    /**
     * Group taskId to the latest aggregated progress built by subscribeProcess.
     */
    internal val taskProgressMap = ConcurrentHashMap<String, OkHttpDownloaderProcess>()
    /**
     * Group taskId to its config and callback; an entry here means the group is active.
     */
    internal val taskMap =
        ConcurrentHashMap<String, Pair<MultiDownloaderConfig, MultiDownloaderCallBack>>()

    /**
     * Appends to the group's existing composite or creates one; a null disposable still creates an
     * empty composite for a new taskId.
     */
    private fun addDisposable(taskId: String, disposable: Disposable?) {
        downloadDisposable[taskId]?.apply {
            disposable?.let { add(it) }
        } ?: run {
            downloadDisposable[taskId] = CompositeDisposable().apply {
                disposable?.let { add(it) }
            }
        }
    }

    /**
     * Synchronized on the engine, so parallel file chains do not race while creating the same
     * directory. It makes sure the directory holding parentFile exists, then deletes parentFile
     * itself only when delete is true. makeSaveTask passes false for the temp file so a partial
     * temp survives for resuming.
     */
    @Synchronized
    private fun generateAndPretreatmentFile(parentFile: File, delete: Boolean = true) {
        if (!parentFile.parentFile!!.exists() && !parentFile.parentFile!!.mkdirs()) {
            throw IOException("创建下载文件父目录失败 ${parentFile.parentFile!!.absolutePath}")
        }
        // 清除原有文件
        if (delete && parentFile.exists() && !FileUtils.delete(parentFile)) {
            throw IOException("清除原有文件失败  ${parentFile.absolutePath}")
        }
    }

    /**
     * Bytes are bucketed per millisecond; the read-modify-write runs under the inner map's lock so
     * two chunks landing in the same millisecond are summed, not overwritten.
     */
    internal fun addReceiveToData(taskId: String, updateSize: Long) {
        val currentTimeMillis = System.currentTimeMillis()
        (receiveData[taskId] ?: ConcurrentHashMap<Long, Long>().apply {
            receiveData[taskId] = this
        }).let { map ->
            synchronized(map) {
                map[currentTimeMillis] = (map[currentTimeMillis] ?: 0L) + updateSize
            }
        }
    }

    /**
     * Sums, over every file of the group, the buckets newer than now minus 1000 ms, giving bytes
     * received in the last second. Example: buckets at now-200 holding 4096 and at now-1500
     * holding 8192 yield 4096.
     */
    private fun calculationDownloadSpeed(taskId: String): Long {
        if (!taskMap.containsKey(taskId)) {
            return 0L
        }

        val allTask = taskMap[taskId]?.first?.tasks ?: return 0L
        if (allTask.isEmpty()) {
            return 0L
        }
        val allTaskReceiveData = allTask.map {
            receiveData[it.taskId]
        }.filterNotNull()
        if (allTaskReceiveData.isEmpty()) {
            return 0L
        }

        val currentTimeMillis = System.currentTimeMillis()
        // 统计最近1 秒内下载的总数据
        return allTaskReceiveData.map { map ->
            if (map.isEmpty()) {
                0L
            } else {
                // reduce is safe here because the map was checked to be non-empty.
                map.entries.map {
                    if (it.key > currentTimeMillis - 1000) {
                        it.value
                    } else 0L
                }.reduce { acc, l -> acc + l }
            }
        }.let { list ->
            // 统计总数
            if (list.isEmpty()) 0L else list.reduce { acc, l ->
                acc + l
            }
        }
    }

    /**
     * Returns silently until subscribeProcess has stored aggregated progress, or once the group is
     * gone; finish=true forces the ratio to 1.0.
     */
    private fun callProcess(taskId: String, finish: Boolean = false) {
        val take = taskProgressMap[taskId] ?: return
        val multiDownloaderCallBack = taskMap[taskId]?.second ?: return
        LogUtils.i("callProcess>> 完成 $finish")
        multiDownloaderCallBack.globalProcess(
            taskId, take.currentSize, take.totalSize, if (finish) 1.0 else take.per,
            calculationDownloadSpeed(taskId)
        )
    }

    /**
     * The entry is removed before timeout() is called, so one stalled stream triggers timeout()
     * once per registered tracker.
     */
    internal fun checkDownloadIsTimeOut(taskId: String) {
        if (inputStreamInfo.containsKey(taskId)) {
            val downloaderIsInfo = inputStreamInfo[taskId]
            if (downloaderIsInfo?.hasTimeout(TIMEOUT_SPEED_DURATION) == true) {
                inputStreamInfo.remove(taskId)
                downloaderIsInfo.timeout()
            }
        }
    }

    /**
     * Returns true only when the repository holds a record with status 1 and the file exists and
     * passed checkFile. A failed check deletes the file and returns false so the caller downloads
     * it again. Without a repository, the result is false.
     */
    internal fun checkExists(downloaderConfig: DownloaderConfig): Boolean {
        val downloadedInfoDao = DownloaderManager.getDownloadedInfoRepository()
        val findDownloadedInfoByUrl = downloadedInfoDao?.findDownloadedInfoByUrl(
            downloaderConfig.downLoaderUrl, downloaderConfig.parentFile, downloaderConfig.fileName
        )

        val file = File(downloaderConfig.parentFile, downloaderConfig.fileName)
        val exists = file.exists()

        val start = System.currentTimeMillis()
        if (exists) {
            try {
                checkFile(downloaderConfig.downLoaderUrl, file)
                LogUtils.i(">>> 文件校验 >>>> CheckResult: ${Unit}")
            } catch (e: Exception) {
                file.delete()
                return false
            }
        }
        LogUtils.i(">>> 文件校验 >>>> checkExists 是否存在: $exists  耗时: ${System.currentTimeMillis() - start}")

        return findDownloadedInfoByUrl != null
                && findDownloadedInfoByUrl.status == 1
                && exists
    }

    /**
     * Tries integrityCheckWithCrc64 with the given code first (empty when called from
     * checkExists). Only on ERR does it fall back to integrityCheckWithUrl on the file path, and
     * it throws FileIntegrityException only if both return ERR.
     */
    private fun checkFile(url: String, file: File, crc64Code: String = "") {
        val start = System.currentTimeMillis()
        // 校验文件
        val checkResult = FileIntegrityCheckV2.integrityCheckWithCrc64(url, crc64Code)
        if (checkResult == CheckResult.ERR) {
            val integrityCheckWithUrl =
                FileIntegrityCheckV2.integrityCheckWithUrl(url, file.absolutePath)
            if (integrityCheckWithUrl == CheckResult.ERR) {
                throw FileIntegrityException()
            }
        }
        LogUtils.i(">>> checkFile >>> : ${true} 耗时:${System.currentTimeMillis() - start}")
    }

    /**
     * Compares the Base64 of the local MD5 with the Content-MD5 header; a missing or empty header
     * skips the check.
     */
    private fun checkMd5(headers: Headers, file: File) {
        headers["content-md5"]?.takeUnless { StringUtils.isEmpty(it) }?.let {
            val m = EncodeUtils.base64Encode2String(FileUtils.getFileMD5(file))
            if (it != m) throw IOException("检测md5失败 local:$m : remote:$it")
        }
    }

    /**
     * Used on HTTP 416: drops the repository record for the URL and deletes both the final and
     * temp files, so the next attempt starts from byte 0. If there is no repository it returns
     * before touching the files.
     */
    private fun clearBadData(downloadConfig: DownloaderConfig) {
        val downloadedInfoDao = DownloaderManager.getDownloadedInfoRepository() ?: return
        downloadedInfoDao.deleteAllByUrls(arrayListOf<String>().apply {
            add(downloadConfig.downLoaderUrl)
        })

        FileUtils.delete(
            File(
                downloadConfig.parentFile,
                downloadConfig.fileName
            )
        )

        FileUtils.delete(
            File(
                downloadConfig.parentFile,
                downloadConfig.fileName + ".temp"
            )
        )
    }

    /**
     * Wipes every shared map; reached only from taskFinish when no group remains.
     */
    private fun clearCacheDate() {
        downloadDisposable.clear()
        receiveData.clear()
        requestMap.clear()
        inputStreamInfo.clear()
        taskMap.clear()
        taskProgressMap.clear()
    }

    /**
     * Tries a move first, then a rename within the same directory; throws IOException if both
     * fail.
     */
    private fun copyToFIle(tempFile: File, targetFile: File) {
        if (FileUtils.move(tempFile, targetFile) || FileUtils.rename(
                tempFile,
                targetFile.name
            )
        ) {
            return
        }
        throw IOException("拷贝temp文件时出错${tempFile.absolutePath}  :: ${targetFile.absolutePath}")
    }

    /**
     * Sorts files by isSuccess and reads the aggregated progress before taskFinish removes it. If
     * every file succeeded it sends a final globalProcess with ratio 1.0 and speed 0, then
     * globalSuccess; otherwise it sends globalFail wrapping throwable with both lists.
     */
    internal fun downloadEnd(
        multiDownloaderConfig: MultiDownloaderConfig,
        multiDownloaderCallBack: MultiDownloaderCallBack,
        throwable: Throwable
    ) {
        val error = ArrayList<DownloaderConfig>()
        val successList = ArrayList<DownloaderConfig>()
        multiDownloaderConfig.tasks.forEach {
            if (it.isSuccess) {
                successList.add(it)
            } else {
                error.add(it)
            }
        }


        LogUtils.i(">>>>>>  taskFinish")
        // 清除下载信息
        val taskId = multiDownloaderConfig.taskId
        val okHttpDownloaderProcess = taskProgressMap[taskId]
        taskFinish(taskId)

        if (error.isEmpty()) {
            multiDownloaderCallBack.globalProcess(
                taskId,
                okHttpDownloaderProcess?.currentSize ?: 0,
                okHttpDownloaderProcess?.totalSize ?: 0,
                1.0, 0
            )
            LogUtils.i(">>>>>>  globalSuccess: taskId: ${multiDownloaderConfig.taskId}")
            multiDownloaderCallBack.globalSuccess(taskId, successList)
        } else {
            multiDownloaderCallBack.globalFail(
                taskId, MultiDownloaderException(throwable), successList, error
            )
        }
    }

    /**
     * Cold chain: each subscription, including every retry, reruns the existence check and the
     * request, so a retry resumes from the stored finished offset. An existing verified file emits
     * 1/1 progress and skips the network. Exceptions thrown in map reach the retry predicate in
     * multiDownload.
     */
    private fun makeDownloadTask(
        downloaderConfig: DownloaderConfig, subscriber: FlowableEmitter<OkHttpDownloaderProcess>?
    ): Observable<DownloaderConfig> {
        return Observable.just(downloaderConfig).map {
            if (checkExists(it)) {
                subscriber?.onNext(OkHttpDownloaderProcess(downloaderConfig.taskId, 1, 1, 1.0))
                it.success()
                return@map downloaderConfig
            }
            val config = makeSaveTask(makeNetworkTask(downloaderConfig), downloaderConfig, subscriber)
            it.success()
            config
        }
    }

    /**
     * Reads the stored total length (start) and bytes already written (finished). Example:
     * finished 1048576 sends "Range: bytes=1048576-".
     */
    internal fun makeNetworkTask(downloaderConfig: DownloaderConfig): Response {
        // 查询数据库,查询是否存在
        val downloadedInfoDao = DownloaderManager.getDownloadedInfoRepository()
        val findDownloadedInfoByUrl = downloadedInfoDao?.findDownloadedInfoByUrl(
            downloaderConfig.downLoaderUrl,
            downloaderConfig.parentFile,
            downloaderConfig.fileName
        )
        val start = findDownloadedInfoByUrl?.length ?: 0
        val finished = findDownloadedInfoByUrl?.finished ?: 0

        val client = DownloaderManager.getDownloadOkHttpClient()
        val request = Request.Builder()
            .header("Range", "bytes=$finished-")
            .url(downloaderConfig.downLoaderUrl)
            .build()
        val call = client.newCall(request)
        // Registered before execute so stopDownload can cancel a request that is still blocked.
        requestMap[downloaderConfig.taskId] = call
        val execute: Response = call.execute()
        // A non-2xx response is closed and rethrown as HttpException carrying the code; 416 also
        // wipes the resume data first.
        if (!execute.isSuccessful) {
            if (execute.code == 416) {
                clearBadData(downloaderConfig)
            }
            val message =
                "download fail url:${downloaderConfig.downLoaderUrl} message:${execute.message} code:${execute.code}"
            try {
                execute.close()
            } catch (e: Exception) {
            }
            throw HttpException(message, execute.code)
        }
        val headers = execute.headers
        LogUtils.i("Headers:$headers")

        // Only a first download stores the total; a missing or non-numeric content-length is
        // stored as 0. The returned Response stays open, and makeSaveTask closes its body.
        if (start == 0L) {
            val length = try {
                headers["content-length"]?.toLongOrNull() ?: 0L
            } catch (e: NumberFormatException) {
                0L
            }
            downloadedInfoDao?.updateDownloadLength(
                downloaderConfig.downLoaderUrl, downloaderConfig.parentFile,
                downloaderConfig.fileName, length
            )
        }
        return execute
    }

    // 保存下载的数据,返回已经下载的文件
    internal fun makeSaveTask(
        response: Response, downloaderConfig: DownloaderConfig,
        subscriber: FlowableEmitter<OkHttpDownloaderProcess>?
    ): DownloaderConfig {
        // Re-reads start (stored total) and finished (resume offset), then passes both to the
        // CRC64 stream and to IOUtils.writeFileFromIS.
        val downloadedInfoDao = DownloaderManager.getDownloadedInfoRepository()
        val findDownloadedInfoByUrl = downloadedInfoDao?.findDownloadedInfoByUrl(
            downloaderConfig.downLoaderUrl, downloaderConfig.parentFile, downloaderConfig.fileName
        )
        val start = findDownloadedInfoByUrl?.length ?: 0
        val finished = findDownloadedInfoByUrl?.finished ?: 0

        val temp = File(downloaderConfig.parentFile, downloaderConfig.fileName + ".temp")
        val end = File(downloaderConfig.parentFile, downloaderConfig.fileName)
        // The final file is deleted while the temp is kept. On failure the response is closed
        // here, because the finally below is not yet reached.
        try {
            generateAndPretreatmentFile(end)
            generateAndPretreatmentFile(temp, false)
        } catch (e: Exception) {
            response.close()
            throw e
        }

        val responseBody = response.body ?: throw IOException("获取网络数据失败")

        // Registering a fresh tracker replaces the one from any previous attempt of this file.
        val downloaderInputStream = DownloaderInputStream(responseBody.byteStream())
        updateDownloadIsInfo(downloaderConfig.taskId, downloaderInputStream)

        val checkInputStream = CheckCRC64DownloadInputStream(downloaderInputStream, CRC64(), start)
        val writeFileFromIS = try {
            IOUtils.writeFileFromIS(temp, checkInputStream,
                start, finished, object : IOUtils.WriteProgressListener {
                    // Each chunk refreshes the tracker, persists currentSize as finished so a
                    // later attempt can resume, and records bytes for the speed. Emission is
                    // skipped when sizes are unusable. The ratio keeps two decimals rounded down:
                    // 1234567 of 5000000 gives 0.24.
                    override fun progress(currentSize: Long, totalSize: Long, updateSize: Long) {
                        updateDownloadIsInfo(downloaderConfig.taskId)
                        downloadedInfoDao?.updateDownloadFinished(
                            downloaderConfig.downLoaderUrl, downloaderConfig.parentFile,
                            downloaderConfig.fileName, currentSize
                        )

                        addReceiveToData(downloaderConfig.taskId, updateSize)
                        if (totalSize == 0L || currentSize == 0L || currentSize > totalSize) {
                            return
                        }
                        val downloaderProcess = OkHttpDownloaderProcess(
                            downloaderConfig.taskId, currentSize, totalSize,
                            BigDecimal.valueOf(currentSize)
                                .divide(BigDecimal.valueOf(totalSize), 2, BigDecimal.ROUND_DOWN)
                                .toDouble()
                        )
                        subscriber?.onNext(downloaderProcess)
                    }
                })
        } finally {
            // Closes the body whether the write succeeded or threw.
            responseBody.close()
        }
        // Status 1 is stored before verification. The CRC64 computed while streaming is turned
        // into an unsigned decimal string for checkFile. A failed check or move throws into the
        // retry predicate, and checkExists then finds no final file, so the file is fetched again.
        if (writeFileFromIS) {
            downloadedInfoDao?.updateDownloadStatus(
                downloaderConfig.downLoaderUrl, downloaderConfig.parentFile,
                downloaderConfig.fileName, 1
            )
            subscriber?.onNext(OkHttpDownloaderProcess(downloaderConfig.taskId, start, start, 1.0))

            val crc64 = checkInputStream.getClientCRC64()
            val long2UnsignedLongString = crc64.long2UnsignedLongString()
            LogUtils.i(">>> crc64 >>>: $long2UnsignedLongString ")
            checkFile(downloaderConfig.downLoaderUrl, temp, long2UnsignedLongString)
            copyToFIle(temp, end)
        } else throw WriteFileException("下载到 temp 文件时出错")
        return downloaderConfig
    }

    /**
     * Reports one file's outcome; on failure it wraps the error stored on the config by err().
     */
    internal fun singleDownloadEnd(
        downloaderConfig: DownloaderConfig, multiDownloaderCallBack: MultiDownloaderCallBack
    ) {
        if (downloaderConfig.isSuccess) {
            multiDownloaderCallBack.singleSuccess(downloaderConfig.taskId, downloaderConfig)
        } else {
            multiDownloaderCallBack.singleFail(
                downloaderConfig.taskId,
                DownloaderException(downloaderConfig.taskId, downloaderConfig.downLoaderUrl, downloaderConfig.err)
            )
        }
    }

    /**
     * Does nothing if a ticker is already running. Every 600 ms it walks a snapshot of taskMap,
     * checks every file's stream for a stall, then pushes group progress. The work happens in
     * doOnNext before throttleLatest, so the throttle does not slow these calls.
     */
    private fun startProcessCallBack() {
        if (progressDispatcher != null && !progressDispatcher!!.isDisposed) {
            return
        }
        progressDispatcher =
            Observable.interval(0L, CALLBACK_SPEED_DURATION, TimeUnit.MILLISECONDS)
                .onErrorReturn { 1L }.doOnNext {

                    taskMap.toList().forEach { pair ->
                        pair.second.first.tasks.forEach {
                            checkDownloadIsTimeOut(it.taskId)
                        }
                        callProcess(pair.first, false)
                    }

                }.throttleLatest(CALLBACK_SPEED_DURATION * 5, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io()).subscribe()
    }

    private fun stopDownload(taskId: String, emitter: ObservableEmitter<Boolean>) {
        if (!taskMap.containsKey(taskId)) {
            emitter.onNext(true)
        }

        // Selects the Calls belonging to this group's files; this must happen before taskFinish
        // removes the group from taskMap.
        val downloaderSCall = requestMap.filterKeys {
            taskMap[taskId]?.first?.tasks?.any { dc -> dc.taskId == it } ?: false
        }

        downloaderSCall.values.forEach {
            // Cancelling makes the blocked execute or read throw inside that file's chain.
            if (!it.isCanceled()) it.cancel()
        }

        taskFinish(taskId)
        emitter.onNext(true)
    }

    /**
     * Flowable.create runs its lambda synchronously during subscribe(), so processEmitter is set
     * by the time it is returned. LATEST plus throttleLatest lets at most one update through per
     * 600 ms, delivered on RxJava's computation scheduler. Each update goes to singleProcess,
     * replaces the file's entry in progressMap and recomputes the group total.
     */
    private fun subscribeProcess(
        taskId: String, multiDownloaderCallBack: MultiDownloaderCallBack, progressMap: ConcurrentHashMap<String, OkHttpDownloaderProcess>
    ): FlowableEmitter<OkHttpDownloaderProcess>? {

        var processEmitter: FlowableEmitter<OkHttpDownloaderProcess>? = null

        // 创建进度回调管道
        val disposable =
            Flowable.create<OkHttpDownloaderProcess>(
                {
                    processEmitter = it
                },
                BackpressureStrategy.LATEST
            )
                .throttleLatest(CALLBACK_SPEED_DURATION, TimeUnit.MILLISECONDS)
                .map {
                    multiDownloaderCallBack.singleProcess(it.taskId, it.currentSize, it.totalSize, it.per)
                    it
                }
                .subscribe {
                    progressMap[it.taskId] = it
                    val okHttpDownloaderProcess = getTotalProgress(taskId, progressMap)
                    taskProgressMap[taskId] = okHttpDownloaderProcess
                }

        addDisposable(taskId, disposable)
        return processEmitter
    }



    /**
     * Disposes the group's zip subscription and progress pipelines, and removes per-file speed
     * buckets and trackers along with the group entries. Only when the last group is gone does it
     * stop the ticker and clear every map.
     */
    private fun taskFinish(taskId: String) {
        downloadDisposable.remove(taskId)?.dispose()
        if (taskMap.containsKey(taskId)) {
            taskMap[taskId]?.first?.tasks?.forEach {
                receiveData.remove(it.taskId)
                inputStreamInfo.remove(it.taskId)
            }
            taskMap.remove(taskId)
            taskProgressMap.remove(taskId)
            inputStreamInfo.remove(taskId)
        }

        if (taskMap.isNotEmpty()) {
            return
        }

        LogUtils.i(">>>>>>  progressDispatcher")
        progressDispatcher?.dispose()
        progressDispatcher = null
        clearCacheDate()
    }

    /**
     * With ins it installs a new tracker at the start of an attempt. Without it, the progress
     * listener just calls update(), which is a no-op once a timeout has removed the tracker.
     */
    private fun updateDownloadIsInfo(
        taskId: String, ins: DownloaderInputStream? = null
    ) {
        if (ins != null) {
            inputStreamInfo[taskId] = DownloaderIsInfo(ins)
        } else if (inputStreamInfo.containsKey(taskId)) {
            inputStreamInfo[taskId]?.update()
        }
    }

    /**
     * Returns true when any file of the new group shares parentFile followed by fileName with a
     * file in an active group; for example "/a" and "b.apk" give the key "/ab.apk".
     */
    override fun checkDownloadQueue(multiDownloaderConfig: MultiDownloaderConfig): Boolean {
        val downloaderMap = HashMap<String, DownloaderConfig>()
        taskMap.values.forEach {
            it.first.tasks.forEach { task ->
                downloaderMap["${task.parentFile}${task.fileName}"] = task
            }
        }

        multiDownloaderConfig.tasks.forEach {
            if (downloaderMap["${it.parentFile}${it.fileName}"] != null) {
                return true
            }
        }
        return false
    }

    /**
     * Sums each active group's bytes of the last second.
     */
    override fun getDownloadSpeed(): Long {
        if (taskMap.values.isEmpty()) {
            return 0L
        }
        val maps = taskMap.values.map {
            getDownloadSpeed(it.first.taskId)
        }.reduce { acc, l -> acc + l }
        return maps
    }

    /**
     * The ratio is the unweighted mean over files and the sizes are summed; the reported total is
     * always 0. Example: files at 0.5 and 1.0 give 0.75. With no entries it returns a zero record
     * with an empty taskId.
     */
    fun getTotalProgress(
        taskId: String, progressMap: ConcurrentHashMap<String, OkHttpDownloaderProcess>
    ): OkHttpDownloaderProcess {
        if (progressMap.values.isEmpty()) {
            return OkHttpDownloaderProcess("", 0L, 0L, 0.0)
        }
        val per =
            progressMap.values.map { it.per }.reduce { acc, l -> acc + l } / progressMap.values.size
        val currentSize = progressMap.values.map { it.currentSize }.reduce { acc, l -> acc + l }
        return OkHttpDownloaderProcess(taskId, currentSize, 0L, per)
    }

    override fun multiDownload(
        multiDownloaderConfig: MultiDownloaderConfig,
        multiDownloaderCallBack: MultiDownloaderCallBack
    ) {
        taskMap[multiDownloaderConfig.taskId] =
            Pair(multiDownloaderConfig, multiDownloaderCallBack)

        startProcessCallBack()


        // Seeded with a zero entry per file so unstarted files count in the mean: four files with
        // one finished give 0.25.
        val progressMap = ConcurrentHashMap<String,OkHttpDownloaderProcess>()
        multiDownloaderConfig.tasks.forEach {
            progressMap[it.taskId] = OkHttpDownloaderProcess(it.taskId,0,0,0.0)
        }

        val list = ArrayList<Observable<DownloaderConfig>>()
        multiDownloaderConfig.tasks.forEach { downloaderConfig ->
            val progressEmitter = subscribeProcess(multiDownloaderConfig.taskId, multiDownloaderCallBack, progressMap)

            val makeDownloadTask = makeDownloadTask(downloaderConfig, progressEmitter)

            var tempRetryTimes = 0
            // 下载等待监听, 重试机制
            val retry = makeDownloadTask.retry(retryTimes) {
                LogUtils.i(">>>>> 下载重试: ${it}")
                if (it !is DownloaderSpeedException) {
                    tempRetryTimes++
                    if (!it.isRetry() || tempRetryTimes >= retryNotSpeedTimes) {
                        return@retry false
                    }
                }
                return@retry true
            }.onErrorResumeNext(Function<Throwable, ObservableSource<DownloaderConfig>> {
                downloaderConfig.err(it)
                Observable.just(downloaderConfig)
            })

            val doOnNext = retry.doOnNext {
                singleDownloadEnd(downloaderConfig, multiDownloaderCallBack)
            }

            val doOnError = doOnNext.doOnError {
                downloaderConfig.err(it)
                singleDownloadEnd(downloaderConfig, multiDownloaderCallBack)
            }

            val subscribeOn = doOnError.subscribeOn(scheduler)

            list.add(subscribeOn)
        }

        // 同时下载全部的DownloaderConfig
        multiDownloaderCallBack.onStart()

        // zipArray emits once every file's chain has emitted, so its success branch means all
        // files have ended. Any error that escapes reaches the error branch instead. Either branch
        // runs downloadEnd, and the placeholder exception is used only if some file failed.
        val zip = Observable.zipArray(
            { it }, false, downloadThreadCount, *list.toTypedArray()
        )
        val subscribe = zip.subscribe({
            downloadEnd(
                multiDownloaderConfig, multiDownloaderCallBack, java.lang.Exception("下载失败")
            )
        }) {
            downloadEnd(multiDownloaderConfig, multiDownloaderCallBack, it)
        }

        // Registered so stopDownload and taskFinish can dispose the whole group.
        addDisposable(multiDownloaderConfig.taskId, subscribe)
    }

    override fun stopAllDownload() {
        stopPreDownloadTasks()
        // ConcurrentHashMap keys iterate weakly consistently, so removals made by stopDownload do
        // not throw here.
        taskMap.keys.forEach {
            stopDownload(it)
        }
    }

    override fun stopDownload(taskId: String) {
        // Observable.create runs stopDownload synchronously on the calling thread when subscribed;
        // the emitted values are ignored.
        Observable.create<Boolean> {
            stopDownload(taskId, it)
        }.subscribe()
    }

    override fun getDownloadSpeed(taskId: String): Long {
        return calculationDownloadSpeed(taskId)
    }
}
