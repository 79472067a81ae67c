/*
 * Runs groups of file downloads and reports each group's outcome through a DownloadCallback.
 * downloadGroup queues runGroupDownload, which drops files whose URL is already being fetched,
 * gives the group three retries and calls startMultiDownload. That method starts one DownloadTask2
 * per file; a file whose task reports onSplit is cut into blocks by splitBlocks and fetched by
 * startBlockTasks. Every file end, whole or block-based, reaches finishOrRetryGroup, which waits
 * until the pass's state map has no pending entry and then reports global success or failure or
 * starts another pass. init must run first so dbHelper and the configured HTTP client exist.
 */
package cn.ralneza.tools.jdownloader.manager

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import cn.ralneza.tools.jdownloader.cache.DownloadDBHelper
import cn.ralneza.tools.jdownloader.exception.DownloadException
import download.DownloadCallback
import download.pool.ThreadPools
import download.task.DownloadTask2
import download2.DownloadEntity
import download2.DownloadInfo
import download2.MultiDownloadEntity
import okhttp3.OkHttpClient
import okhttp3.Protocol
import util.BlockSplitter
import util.FileMergeChecker
import util.ProgressCalculator
import java.io.File
import java.math.BigDecimal
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

@SuppressLint("StaticFieldLeak")
object DownloadManager {

  /**
   * Running tasks per group taskId, whole-file and block tasks alike; used for cancelling and for
   * finding URLs already downloading, and removed when a pass ends.
   */
  private val taskManageMap: ConcurrentHashMap<String, CopyOnWriteArrayList<DownloadTask2>> by lazy {
    ConcurrentHashMap()
  }

  /**
   * Highest rounded progress already sent to globalProcess per group; finishOrRetryGroup sets it
   * back to 0.0 so a new pass reports from the start.
   */
  private val processManageMap: ConcurrentHashMap<String, Double> by lazy {
    ConcurrentHashMap()
  }

  private val factory: TaskFactory by lazy {
    TaskFactory()
  }

  /**
   * Retries left per group: runGroupDownload sets 3 and each retry lowers it by one, so the
   * callbacks can tell the first pass (3) from the last (0).
   */
  private val retryTimeMap: ConcurrentHashMap<String, Int> by lazy {
        ConcurrentHashMap<String, Int>()
    }

  /**
   * 1000 * 1024 * 1024 = 1,048,576,000 bytes; splitBlocks uses it as the block size, and the block
   * check in startBlockTasks only counts records no longer than this.
   */
  @JvmStatic
  val maxBlockSize: Long
    get() = 1000L * 1024 * 1024

  /**
   * Null until init has stored a context, so every database step written with ?. is skipped before
   * init.
   */
  @JvmStatic
  val dbHelper: DownloadDBHelper?
    get() {
      if (appContext == null) {
        return null
      }
      return DownloadDBHelper.getInstance(appContext!!)
    }

  /**
   * 512 * 1024 = 524,288 bytes; not read in this object, only exposed as a static getter.
   */
  @JvmStatic
  val bufferSize: Int
    get() = 512 * 1024

  private var httpClient: OkHttpClient? = null

  /**
   * Before init, each call builds a new client that is not stored and has no call timeout; after
   * init, the client built there is returned.
   */
  @JvmStatic
  fun createHttpClient(): OkHttpClient {
    return httpClient ?: OkHttpClient.Builder().retryOnConnectionFailure(true)
        .protocols(Collections.singletonList(Protocol.HTTP_1_1))
        .readTimeout(120,TimeUnit.SECONDS)
        .connectTimeout(10, TimeUnit.SECONDS).writeTimeout(10, TimeUnit.SECONDS)
        .build()
  }

  /**
   * Holds context.applicationContext from init, not the context passed in.
   */
  private var appContext: Context? = null

  /**
   * Besides the context it builds the client that createHttpClient hands out, which also limits a
   * whole call to two minutes.
   */
  fun init(context: Context) {
    appContext = context.applicationContext
    httpClient = OkHttpClient.Builder().retryOnConnectionFailure(true)
            .protocols(Collections.singletonList(Protocol.HTTP_1_1))
            .callTimeout(2, TimeUnit.MINUTES)
            .writeTimeout(10, TimeUnit.SECONDS)
            .readTimeout(120,TimeUnit.SECONDS)
            .connectTimeout(10, TimeUnit.SECONDS)
            .build()
  }

  /**
   * Runs one pass over downloadList for the group and returns its taskId. Retries call this again
   * with the same list, so files finished earlier are found through their database record rather
   * than through a carried success list.
   */
  private fun startMultiDownload(
    multiDownloadEntity: MultiDownloadEntity, downloadList: List<DownloadEntity>,
    callback: DownloadCallback
  ): String {
    val taskId = multiDownloadEntity.taskId
    val retryTime = retryTimeMap[taskId]
    // Only the first pass sees 3, so onStart fires once per downloadGroup call and not on retries.
    if (retryTime == 3) {
        callback.onStart()
    }
    val blockProcessMap = ConcurrentHashMap<String, Double>()
    val blockStateMap = ConcurrentHashMap<String, Int>()
    val successList = CopyOnWriteArrayList<DownloadInfo>()
    val failList = CopyOnWriteArrayList<DownloadInfo>()
    // Per-pass maps track each file by its own entity taskId; state 0 means pending, and 1 or 2 is
    // set at the file's end. Seeding every file with 0 before any task starts keeps
    // finishOrRetryGroup from ending the pass early.
    downloadList.forEach { entity: DownloadEntity ->
      blockProcessMap[entity.taskId] = 0.0
      blockStateMap[entity.taskId] = 0
    }
    val taskList = CopyOnWriteArrayList<DownloadTask2>()
    taskManageMap[taskId] = taskList
    downloadList.forEach { downloadEntity: DownloadEntity ->
      var downloadInfo = dbHelper?.findDownload(
        downloadEntity.url, downloadEntity.filePath,
        downloadEntity.fileName
      )
      // No record: a new one with id 0 is built and inserted; without dbHelper it lives only in
      // memory.
      if (downloadInfo == null) {
        downloadInfo = DownloadInfo(
          0, url = downloadEntity.url, path = downloadEntity.filePath,
          fileName = downloadEntity.fileName
        )
        dbHelper?.insertDownloadInfoList(mutableListOf(downloadInfo))
      } else {
        // Status 1 with the file on disk counts as done; status 1 with the file missing falls
        // through and downloads again.
        if (downloadInfo.status == 1 && File(downloadEntity.filePath + "/" + downloadEntity.fileName).exists()) {
          //如果文件已经下载完成，走一遍成功逻辑
            val rt = retryTimeMap[taskId]
            // rt is 3 only on the first pass; on retries this file was already reported by the
            // pass that finished it.
            if (rt == 3) {
                callback.singleSuccess(taskId, downloadEntity) //成功回调单个文件
            }
          successList.add(downloadInfo)
          blockStateMap[downloadEntity.taskId] = 1
          // 如果已经下载完成，更新整体任务进度。
          reportGroupProgress(
            taskId, downloadEntity, downloadInfo.length,
            downloadInfo.length, blockProcessMap, callback
          )
          // If this was the last pending file, this call ends the pass; return@forEach then moves
          // to the next file without starting a task.
          finishOrRetryGroup(blockStateMap, failList, callback, multiDownloadEntity, successList, downloadList)
          return@forEach
        }
      }
      val task: DownloadTask2 = factory.createTask(
        downloadEntity,
        downloadInfo,
        object : DownloadTask2.DownloadCallback {
          override fun onSplit(downloadInfo: DownloadInfo) {
              startBlockTasks(
                  multiDownloadEntity,
                  downloadEntity,
                  downloadInfo,
                  blockProcessMap,
                  callback,
                  successList,
                  failList,
                  blockStateMap
              )
          }

          override fun onProgress(progress: Long, total: Long) {
            // 更新整体任务进度
            reportGroupProgress(
              taskId,
              downloadEntity,
              progress,
              total,
              blockProcessMap,
              callback
            )
          }

          override fun onEnd(
            downloadInfo: DownloadInfo,
            downloadEntity: DownloadEntity
          ) {
            // Drops the finished task from the group list so filterDownloadingTasks no longer
            // treats its URL as busy.
            removeTask(taskId, downloadInfo)
            if (downloadEntity.isSuccess()) {
                // This file downloaded in this pass, so its success is reported on retries too.
                callback.singleSuccess(taskId, downloadEntity) //成功回调单个文件
              successList.add(downloadInfo)
              blockStateMap[downloadEntity.taskId] = 1
            } else {
                val rt = retryTimeMap[taskId]
                // A single-file failure is reported only when no retries are left, on the final
                // pass; earlier failures just feed the retry.
                if ((rt ?: 0) <= 0) {
                    callback.singleFail(taskId,downloadEntity,DownloadException(message = downloadEntity.getError()?.message, exception = downloadEntity.getError())) //失败回调单个文件
                }
                failList.add(downloadInfo)
                blockStateMap[downloadEntity.taskId] = 2
            }
            finishOrRetryGroup(
              blockStateMap,
              failList,
              callback,
              multiDownloadEntity,
              successList,
              downloadList
            )
          }

        })
      // Whole-file tasks are not resumable, while block tasks in startBlockTasks are.
      task.setResumable(false)
      taskList.add(task)
        configureThreadPool(multiDownloadEntity)
        ThreadPools.getDownloadExecutor().execute(task)
    }
    return taskId
  }

  /**
   * Removes only the first task whose info has the same path and fileName; looping over a
   * CopyOnWriteArrayList walks a snapshot, so removing during it does not throw.
   */
  private fun removeTask(taskId: String, info: DownloadInfo) {
    val tasks = taskManageMap[taskId] ?: return
    for (task in tasks) {
      val taskInfo = task.info
      if (taskInfo.path == info.path && taskInfo.fileName == info.fileName) {
        tasks.remove(task)
        break
      }
    }
  }

    /**设置单任务的线程池大小，多任务下最多使用5个线程
     */
    private fun configureThreadPool(multiDownloadEntity: MultiDownloadEntity) {
        // Example: maxConcurrency 3 gives 3, while null, 0 or 8 gives 5.
        val maxC = multiDownloadEntity.maxConcurrency
        var maxConcurrency = 5
        if (maxC != null && maxC > 0 && maxC <= 5) {
            maxConcurrency = maxC
        }
        // A core size above the current maximum is refused, so a larger size raises the maximum first.
        if (maxConcurrency > ThreadPools.getDownloadExecutor().maximumPoolSize)
            ThreadPools.getDownloadExecutor().maximumPoolSize = maxConcurrency
        ThreadPools.getDownloadExecutor().corePoolSize = maxConcurrency;
        // Set after the core size, this also lowers a larger maximum, so core and maximum end
        // equal.
        ThreadPools.getDownloadExecutor().maximumPoolSize = maxConcurrency;
    }

    /**
     * 分发任务到线程池
     */
    private fun startBlockTasks(
    multiDownloadEntity: MultiDownloadEntity, downloadEntity: DownloadEntity, downloadInfo: DownloadInfo,
    blockProcessMap: ConcurrentHashMap<String, Double>, callback: DownloadCallback,
    successList: CopyOnWriteArrayList<DownloadInfo>, failList: CopyOnWriteArrayList<DownloadInfo>,
    blockStateMap: ConcurrentHashMap<String, Int>
  ) {
    val taskId = multiDownloadEntity.taskId
    // Each split file gets its own per-block progress map, indexed by block number and filled with
    // 0.0 by splitBlocks.
    val blockProcessMapIndex: ConcurrentHashMap<Int, Double> = ConcurrentHashMap<Int, Double>()
    val downloadInfoList = splitBlocks(downloadInfo, blockProcessMapIndex)
    // taskList is null if the group entry was removed; block tasks then still run but are not
    // tracked for cancelling.
    val taskList = taskManageMap[taskId]
    downloadInfoList.forEach { blockInfo ->
      val task: DownloadTask2 = factory.createTask(downloadEntity, blockInfo, object : DownloadTask2.DownloadCallback {
        override fun onSplit(downloadInfo: DownloadInfo) {
          Log.d("DownloadManager", "===> 已经是分片文件了，仍然回调了分片逻辑，url=" + downloadInfo.url + ";fileName=" + downloadInfo.fileName)
        }

        override fun onProgress(progress: Long, total: Long) {
          // 更新整体任务进度
            val blockProgress = ProgressCalculator.calculateBlockProgress(downloadEntity,blockInfo,progress,total,blockProcessMap,blockProcessMapIndex)
            // A result of 0.0 is never reported; otherwise it is rounded half up to two decimals,
            // so 0.456 becomes 0.46, and sent only if above the group's last value.
            if (blockProgress != 0.0) {
                val bd = BigDecimal(blockProgress)
                val value = bd.setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()
                val process = processManageMap!![taskId] ?: 0.0
                if (value > process) {
                    processManageMap[taskId] = value
                    callback.globalProcess(taskId, value)
                }
            }
        }

        override fun onEnd(downloadInfo: DownloadInfo, downloadEntity: DownloadEntity) {
          removeTask(taskId, downloadInfo)
          if (!downloadEntity.isSuccess()) {
            // Marks the block record as failed (2) so the block check below sees it as ended.
            dbHelper?.updateStatus(downloadInfo.url, downloadInfo.path,
              downloadInfo.fileName, 2)
            Log.i("DownloadManager", "block file - " + downloadInfo.fileName + "download fail.")
          }
          // 整个文件的所有分片下载结束才会汇总回调
          val blockDataList: List<DownloadInfo>? = dbHelper?.findDownloadBlocks(downloadInfo.url, maxBlockSize)
          if (blockDataList.isNullOrEmpty()) {
            Log.i("DownloadManager", "blockDataList is null or empty.")
            return
          }
          var allSuccess = true
          var hasFailed = false
          blockDataList.forEach { block -> // 某些block下载完成，某些还没有。
            if (block.length <= maxBlockSize) {
              // Despite its name, allSuccess stays true while every counted block has status 1 or
              // 2, that is, has ended either way; hasFailed notes any 2. Statuses 1, 2, 1 make the
              // file fail; statuses 1, 0 return early.
              allSuccess = if (allSuccess && (block.status == 1 || block.status == 2)) true else false
              hasFailed = if (hasFailed || block.status == 2) true else false
            }
          }
          if (!allSuccess) {
            return
          }
          if (hasFailed) {
              val rt = retryTimeMap[taskId]
              if ((rt ?: 0) <= 0) {
                  callback.singleFail(taskId,downloadEntity,DownloadException(message = downloadEntity.getError()?.message, exception = downloadEntity.getError()))
              }
            failList.add(downloadInfo)
            blockStateMap[downloadEntity.taskId] = 2
            Log.i("DownloadManager", "file - " + downloadInfo.fileName + "download fail.")
          } else {
            // All blocks succeeded, so FileMergeChecker.check decides; on true the whole file's
            // record gets status 1, and a later pass takes the already-downloaded path.
            if (FileMergeChecker.check(blockDataList, downloadEntity)) {
              dbHelper?.updateStatus(downloadEntity.url, downloadEntity.filePath,
                downloadEntity.fileName, 1)
                callback.singleSuccess(taskId, downloadEntity)
              successList.add(DownloadInfo(0, url = downloadEntity.url, path = downloadEntity.filePath,
                fileName = downloadEntity.fileName))
            } else {
                val rt = retryTimeMap[taskId]
                if ((rt ?: 0) <= 0) {
                    callback.singleFail(taskId,downloadEntity,DownloadException(message = "merge file error."))
                }
              failList.add(DownloadInfo(0, url = downloadEntity.url, path = downloadEntity.filePath,
                fileName = downloadEntity.fileName))
            }
            // State 1 marks the file as ended even when the merge check failed; that failure still
            // counts through failList.
            blockStateMap[downloadEntity.taskId] = 1
            Log.d("DownloadManager", "file - " + downloadInfo.fileName + "download success.")
          }
          // 文件下载完成，不管成功还是失败都要回调。
          // The keys of blockStateMap are the taskIds of the files in this pass.
          finishOrRetryGroup(blockStateMap, failList, callback, multiDownloadEntity, successList,
            multiDownloadEntity.tasks.filter { blockStateMap.containsKey(it.taskId) })
        }
      })
      task.setResumable(true)
      taskList?.add(task)
      ThreadPools.getDownloadExecutor().execute(task)
    }
  }

  /**
   * ProgressCalculator.calculateGroupProgress gives the value; 0.0 is skipped and only a rounded
   * value above processManageMap's entry is sent, so reported progress never drops within a pass.
   */
  private fun reportGroupProgress(
    taskId: String, downloadEntity: DownloadEntity, progress: Long,
    total: Long, blockProcessMap: ConcurrentHashMap<String, Double>, callback: DownloadCallback
  ) {
    val blockProgress =
      ProgressCalculator.calculateGroupProgress(downloadEntity, progress, total, blockProcessMap)
    if (blockProgress != 0.0) {
      val bd = BigDecimal(blockProgress)
      val value = bd.setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()
      val process = processManageMap!![taskId] ?: 0.0
      if (value > process) {
        processManageMap[taskId] = value
        callback.globalProcess(taskId, value)
      }
    }
  }


  /**
   * Cancels every task in every group and clears the map, so later removeTask calls find no group
   * list.
   */
  private fun cancelAllTasks() {
    taskManageMap.forEach {
      it.value.forEach { task -> task.cancel() }
    }
    taskManageMap.clear()
  }

  private fun cancelTaskGroup(taskId: String) {
    cancelTasks(taskId)
    taskManageMap.remove(taskId)
  }

  /**
   * Cancels the group's tasks but leaves its list in taskManageMap, unlike cancelTaskGroup.
   */
  fun cancelTasks(taskId: String) {
    val tasks = taskManageMap[taskId]
    if (!tasks.isNullOrEmpty()) {
      tasks.forEach { task: DownloadTask2 -> task.cancel() }
    }
  }

  /**
   * True when no state is 0; an empty map also gives true.
   */
  private fun allBlocksFinished(blockStateMap: ConcurrentHashMap<String, Int>): Boolean {
    var res = true
    blockStateMap.entries.forEach {
      res = if (res && it.value != 0) true else false
    }
    return res
  }

  private fun filterDownloadingTasks(tasks: List<DownloadEntity>): MutableList<DownloadEntity> {
    val tmp = tasks.toMutableList() //这里必须用ArrayList,CopyOnWriteArrayList删除会抛异常
    if(taskManageMap.size == 0){
      return tmp
    }
    // Collected from every group, block tasks included, so a file is skipped if any running task
    // uses its URL, even in another group.
    val downloadingUrls = HashSet<String>()
    taskManageMap.values.forEach { groupTasks:CopyOnWriteArrayList<DownloadTask2> ->
      groupTasks.forEach {task:DownloadTask2 ->
         downloadingUrls.add(task.info.url)
      }
    }
    tmp.apply {
      iterator().run {
        while (hasNext()){
          val item = next()
          val exists = downloadingUrls.contains(item.url)
          if(exists){
            remove()
            Log.i("DownloadManager","resource is downloading,url = ${item.url}")
          }
        }
      }
    }
    return tmp
  }

  /**
   * 结束或者重试多任务组的下载逻辑
   */
  private fun finishOrRetryGroup(
    downloadStateMap: ConcurrentHashMap<String, Int>,
    failList: CopyOnWriteArrayList<DownloadInfo>,
    callback: DownloadCallback,
    multiDownloadEntity: MultiDownloadEntity,
    successList: CopyOnWriteArrayList<DownloadInfo>,
    downloadList: List<DownloadEntity>
  ) {
    // Locking the state map lets only one of several concurrent file ends pass the check for a
    // pass.
    synchronized(downloadStateMap) {
      if (!allBlocksFinished(downloadStateMap)) {
        return
      }
      // Setting the states back to 0 keeps any later call for this pass from getting past the check.
      downloadStateMap.keys.forEach { downloadStateMap[it] = 0 }
    }
    val taskId = multiDownloadEntity.taskId
    // The group's task list and progress are reset before any callback, so a retry starts from a
    // fresh list and from 0.0.
    taskManageMap.remove(taskId)
    processManageMap[taskId] = 0.0
    var rt = retryTimeMap[taskId] ?: 0
    // Success needs an empty failList. runGroupDownload sets 3, failing passes bring it to 2, 1,
    // 0, and the fourth failing pass reports globalFail with a plain Exception and both lists.
    if (failList.size == 0) {
      callback.globalSuccess(taskId, successList)
    } else if (rt <= 0) {
      val exception: Exception = Exception()
      callback.globalFail(taskId, exception,successList, failList)
    } else {
      rt--
      retryTimeMap[taskId] = rt
      Log.i("DownloadManager", "group $taskId 重试了一次")
      // The retry reuses this pass's list; files with status 1 on disk go straight to success
      // there, so only unfinished files download again.
      startMultiDownload(multiDownloadEntity,downloadList,callback)
    }
  }

  private fun clearDownloadRecords() {
    val count = dbHelper?.deleteAll2()
    Log.i("DownloadManager", "删除了" + count + "条数据")
  }

  /**
   * The running-URL filter is applied once here, not on retries.
   */
  private fun runGroupDownload(multiDownloadEntity: MultiDownloadEntity, callback: DownloadCallback) {
    var downloadList = multiDownloadEntity.tasks
    downloadList = filterDownloadingTasks(downloadList)
    retryTimeMap[multiDownloadEntity.taskId] = 3 //每次调用下载请求，都重置一下重试次数
    startMultiDownload(multiDownloadEntity, downloadList, callback)
  }

  /**
   * 根据文件大小和单个block大小，分配blockNum，
   * 返回下载文件的分块信息列表
   */
  private fun splitBlocks(
    downloadInfo: DownloadInfo,
    blockProcessMapIndex: ConcurrentHashMap<Int, Double>
  ): List<DownloadInfo> {
    val downloadInfoList = ArrayList<DownloadInfo>()
    val length = downloadInfo.length
    // One more than the number of whole blocks in the length: 2500 MiB gives 2 + 1 = 3 blocks, 300
    // MiB gives 1.
    val blockCount = (length / maxBlockSize + 1).toInt()
    for (i in 0 until blockCount) {
        // Block names append the index, so "a.bin" becomes "a.bin0", "a.bin1" and so on.
        val blockName = downloadInfo.fileName + i
        val range = BlockSplitter.getRange(length,i,blockCount,maxBlockSize)
      // The first block's length is end minus start; every later block adds one.
      var blockLength = range.second - range.first
        if(i != 0){
            blockLength++
        }
      downloadInfoList.add(DownloadInfo(0, url = downloadInfo.url, path = downloadInfo.path,
        fileName = blockName, length = blockLength, startSize = range.first,
        endSize = range.second, blockCount = blockCount, blockNum = i))
      blockProcessMapIndex[i] = 0.0
    }
    // All block records are inserted in one call before any block task starts; the block check in
    // startBlockTasks reads them back.
    dbHelper?.insertDownloadInfoList(downloadInfoList)
    return downloadInfoList
  }

  /**
   * Creates every DownloadTask2 used here, for whole files and blocks alike.
   */
  class TaskFactory {
    fun createTask(downloadEntity: DownloadEntity, downloadInfo: DownloadInfo, callback: DownloadTask2.DownloadCallback): DownloadTask2 {
      return DownloadTask2(downloadEntity, downloadInfo,callback)
    }
  }

  /**
   * Cancelling, clearing records and starting groups are all handed to
   * ThreadPools.getSingleExecutor instead of running on the caller's thread.
   */
  fun cancelAll() {
    ThreadPools.getSingleExecutor().execute(Runnable { cancelAllTasks() })
  }

  fun cancelGroup(taskId: String) {
    ThreadPools.getSingleExecutor().execute(Runnable { cancelTaskGroup(taskId) })
  }

  fun clearRecords() {
    ThreadPools.getSingleExecutor().execute(Runnable { clearDownloadRecords() })
  }

  /**
   * Starting a group goes through ThreadPools.getSingleExecutor(), the same executor used for
   * cancelling and clearing records.
   */
  fun downloadGroup(multiDownloadEntity: MultiDownloadEntity, callback: DownloadCallback) {
    ThreadPools.getSingleExecutor().execute(Runnable {
      runGroupDownload(multiDownloadEntity, callback)
    })
  }

}
