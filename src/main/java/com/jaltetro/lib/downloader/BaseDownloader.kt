/*
 * Prepares a batch download before a subclass engine runs it. download works on the RxJava io
 * scheduler. It rejects the batch if checkDownloadQueue reports it already queued, trims the
 * record store once it holds 1500 entries, and can delete the batch's files and records. It then
 * loads or creates one DownloadedInfo per task, resets those whose files are gone, stamps them
 * with the time and saves them. Back on the main thread, an empty batch reports global success and
 * any other batch goes to multiDownload; errors go to globalFail. Subscriptions are kept in
 * compositeDisposable until stopPreDownloadTasks disposes them.
 */
package com.jaltetro.lib.downloader

import androidx.annotation.WorkerThread

import com.blankj.utilcode.util.FileUtils
import com.jaltetro.lib.downloader.bean.DownloaderConfig
import com.jaltetro.lib.downloader.bean.MultiDownloaderConfig
import com.jaltetro.lib.downloader.bean.MultiDownloaderException
import com.jaltetro.lib.downloader.callback.MultiDownloaderCallBack
import com.jaltetro.lib.downloader.database.DownloadedInfo
import com.jaltetro.lib.downloader.database.DownloadedInfoRepository
import com.jaltetro.lib.downloader.exception.ExistsInQueueException

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

import java.io.File

abstract class BaseDownloader : Downloader {
    /**
     * Created lazily in download and set to null on stop, so the next download gets a fresh
     * container; a disposed CompositeDisposable would dispose anything added to it later.
     */
    protected var compositeDisposable: CompositeDisposable? = null

    /**
     * 检查并存取DownloadInfo
     */
    @WorkerThread
    private fun checkAndCovertDownloadInfo(downloaderConfigList: List<DownloaderConfig>): List<DownloadedInfo> {
        val downloadedInfoRepository = DownloaderManager.getDownloadedInfoRepository()
        // Builds one entry per config, in the same order. An existing record must match url,
        // parent folder and file name; otherwise a zeroed record is made. With no repository every
        // entry is new and nothing is saved.
        val toInsetDownloadInfoList = MutableList(downloaderConfigList.size) {
            val downloadedInfo = downloadedInfoRepository?.findDownloadedInfoByUrl(
                downloaderConfigList[it].downLoaderUrl,
                downloaderConfigList[it].parentFile,
                downloaderConfigList[it].fileName
            )

            if (downloadedInfo == null) {
                DownloadedInfo(
                    0L,
                    downloaderConfigList[it].downLoaderUrl,
                    downloaderConfigList[it].parentFile,
                    downloaderConfigList[it].fileName,
                    0L,
                    0L,
                    0L,
                    0
                )
            } else downloadedInfo
        }

        toInsetDownloadInfoList.forEach {
            it.last_download = System.currentTimeMillis()
        }

        // correctDownloadedInfo changes these same objects in place, so its return value is not
        // needed before the insert.
        correctDownloadedInfo(toInsetDownloadInfoList)
        downloadedInfoRepository?.insertLastDownloadInfoList(toInsetDownloadInfoList)

        return toInsetDownloadInfoList
    }

    /**
     * 检查记录数是否达到1500，如果是删除最旧的500个DownloadInfo
     */
    @WorkerThread
    private fun checkAndDeleteOldestData() {
        val repository = DownloaderManager.getDownloadedInfoRepository() ?: return
        val total = repository.getTotal()
        // For example, 1499 records leave the store untouched, while 1500 make the 500 oldest lose
        // their files and records.
        if (total < 1500) {
            return
        }

        val oldest = repository.getOldestWithCount(500)

        // 1.删除本地缓存文件
        deleteFileByInfo(oldest)

        // 2.删除数据库记录
        val urlList = MutableList(oldest.size) {
            oldest[it].url
        }
        repository.deleteAllByUrls(urlList)
    }

    private fun correctDownloadedInfo(downloadedInfoList: List<DownloadedInfo>): List<DownloadedInfo> {
        downloadedInfoList.forEach {
            /**
             * 正确性判断是否已经下载完成的状态说明:
             * 1.判断是否已经存在文件的完整下载包
             * 2.判断是否已经有临时文件
             */
            if (it.status == 1) {
                val file = File(it.path, it.fileName)
                //文件不存在说明文件已经被删除了，可以重新下载
                if (!file.exists()) {
                    it.status = 0
                    it.length = 0L
                    it.finished = 0L
                }
            } else {
                // Any status other than 1 checks the partial file. For example, a record for
                // "a.apk" with no "a.apk.temp" goes back to status 0, length 0 and finished 0.
                val file = File(it.path, it.fileName + ".temp")
                //文件不存在说明文件已经被删除了，可以重新下载
                if (!file.exists()) {
                    it.status = 0
                    it.length = 0L
                    it.finished = 0L
                }
            }
        }

        return downloadedInfoList
    }

    /**
     * 删除任务中已经下载好的文件
     */
    private fun delExistingOldestFile(downloaderConfig: List<DownloaderConfig>) {
        // 1.删除本地缓存文件
        deleteFileByConfig(downloaderConfig)

        // 2.删除数据库记录
        val repository = DownloaderManager.getDownloadedInfoRepository() ?: return
        // The file deletion above has already run even when no repository is available, since that
        // early return comes after it.
        val urlList = MutableList(downloaderConfig.size) {
            downloaderConfig[it].downLoaderUrl
        }
        repository.deleteAllByUrls(urlList)
    }

    /**
     * Removes both the finished file and its ".temp" partial file for each entry.
     */
    private fun deleteFileByConfig(oldest: List<DownloaderConfig>) {
        oldest.forEach {
            FileUtils.delete(File(it.parentFile, it.fileName))
            FileUtils.delete(File(it.parentFile, it.fileName + ".temp"))
        }
    }

    private fun deleteFileByInfo(oldest: List<DownloadedInfo>) {
        oldest.forEach {
            FileUtils.delete(File(it.path, it.fileName))
            FileUtils.delete(File(it.path, it.fileName + ".temp"))
        }
    }

    /**
     * Called on the main thread once records are prepared, and only with a non-empty task list.
     */
    abstract fun multiDownload(
        multiDownloaderConfig: MultiDownloaderConfig,
        multiDownloaderCallBack: MultiDownloaderCallBack
    )

    /**
     * Runs on the io thread before any file or record is touched; returning true stops the batch
     * and reports ExistsInQueueException through globalFail.
     */
    abstract fun checkDownloadQueue(multiDownloaderConfig: MultiDownloaderConfig): Boolean

    override fun download(
        multiDownloaderConfig: MultiDownloaderConfig,
        multiDownloaderCallBack: MultiDownloaderCallBack,
        reDownloadTheExistingOnes: Boolean,
    ) {
        if (compositeDisposable == null) {
            compositeDisposable = CompositeDisposable()
        }
        //异步检查下载队列并整理数据库记录，完成后开始下载
        val disposable = Single.create<MultiDownloaderConfig> { emitter ->
            //新建任务已经在下载队列中不进行下载
            if (checkDownloadQueue(multiDownloaderConfig)) {
                val exception = ExistsInQueueException("新建任务在下载队列中存在")
                emitter.onError(exception)
                // Returning here keeps onSuccess from also being signalled after the error.
                return@create
            }

            // 检查容量，并删除过期数据
            checkAndDeleteOldestData()

            // Deleting before checkAndCovertDownloadInfo means the lookup finds no records, so
            // every task restarts from fresh zeroed entries.
            if (reDownloadTheExistingOnes) {
                delExistingOldestFile(multiDownloaderConfig.tasks)
            }

            // 查找并插入数据库数据
            checkAndCovertDownloadInfo(multiDownloaderConfig.tasks)
            emitter.onSuccess(multiDownloaderConfig)
        }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnSuccess {
                //如果当前队列数据为空回调一次全局成功
                if (it.tasks.isEmpty()) {
                    multiDownloaderCallBack.globalSuccess(multiDownloaderConfig.taskId, mutableListOf())
                } else {
                    multiDownload(it, multiDownloaderCallBack)
                }
            }
            .subscribe({

            }, {
                // Gets errors from the preparation block and any exception thrown by multiDownload
                // inside doOnSuccess; all tasks are reported as failed and none as succeeded.
                multiDownloaderCallBack.globalFail(
                    multiDownloaderConfig.taskId,
                    MultiDownloaderException(it),
                    multiDownloaderConfig.tasks.toMutableList(),
                    ArrayList()
                )
            })
        compositeDisposable?.add(disposable)
    }

    protected fun stopPreDownloadTasks() {
        // Disposing cancels preparation still in flight, so its callbacks never fire.
        compositeDisposable?.dispose()
        compositeDisposable = null
    }
}
