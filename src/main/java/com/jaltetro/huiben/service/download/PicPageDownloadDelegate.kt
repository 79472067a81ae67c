/*
 * Starts a group download of picture pages through DownloadManager and relays its outcome to a
 * LoadListener stored per group task id. downloadPageList stores a record in downloadRecords under
 * the group id and adds lifecycle observers once per activity class name. The shared
 * jDownloadCallback later finds that record by task id. On group success the files are checked by
 * PicSourceCheck in a main-scope coroutine, deleted on mismatch, and the listener gets onFinish or
 * onError; on group failure the URL lists go to PicFailGarveToManager. Each outcome removes the
 * record, so the same id can be downloaded again.
 */
package com.jaltetro.huiben.service.download

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import cn.ralneza.tools.jdownloader.exception.DownloadException
import com.jaltetro.huiben.anibook.jojo.pic.LoadListener
import download.DownloadCallback
import download2.DownloadEntity
import download2.DownloadInfo
import download2.MultiDownloadEntity
import cn.ralneza.tools.jdownloader.manager.DownloadManager
import java.io.File
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.Logger2

class PicPageDownloadDelegate {
    val scope = MainScope()
    private val jDownloadCallback = object : DownloadCallback {
        override fun onStart() {

        }

        override fun globalProcess(taskId: String, per: Double) {
            PicFailGarveToManager.removeDomain(taskId)
        }

        override fun singleSuccess(taskId: String, entity: DownloadEntity) {

        }

        override fun singleFail(
            taskId: String,
            entity: DownloadEntity,
            e: DownloadException
        ) {

        }

        override fun globalSuccess(taskId: String, successList: List<DownloadInfo>) {
            Logger2.info("PicPageDownloadDelegate【$taskId】onSuccess")
            // A missing record means no downloadPageList call stored this id, or an earlier
            // outcome already removed it; nothing is reported then.
            val downloadRecord = downloadRecords[taskId]
            if (downloadRecord == null) {
                Logger2.warn("PicPageDownloadDelegate globalSuccess,record is null")
                return
            }
            // The check is a suspend call, so it runs in a coroutine on MainScope; the listener
            // call and the record removal follow it on the main dispatcher.
            scope.launch {
                val result =
                    PicSourceCheck.checkResource(downloadRecord?.bookCode, successList)
                if (!result) {
                    // On a checksum mismatch every file of the group is deleted, not only the
                    // failing one; a failed delete is logged and the loop goes on.
                    successList.forEach {
                        try {
                            val file = File("${it.path}${File.separator}${it.fileName}")
                            file.delete()
                        } catch (e: Exception) {
                            Logger2.logException(e)
                        }
                    }
                    downloadRecord.picLoadCallback?.onError(RuntimeException("md5 verify fail"))
                } else {
                    downloadRecord.picLoadCallback?.onFinish()
                }
                // The record is removed only after the check finishes, so a downloadPageList call
                // with this id in the meantime is treated as still downloading.
                downloadRecords.remove(taskId)
            }
        }

        override fun globalFail(
            taskId: String,
            e: Exception,
            successList: List<DownloadInfo>?,
            failList: List<DownloadInfo>?
        ) {
            // Unlike in globalSuccess, the record lookup here runs inside the coroutine on the
            // main dispatcher.
            scope.launch {
                Logger2.info("PicPageDownloadDelegate【$taskId】onSuccess")
                val downloadRecord = downloadRecords[taskId]
                if (downloadRecord == null) {
                    Logger2.warn("PicPageDownloadDelegate globalFail,record is null")
                    return@launch
                }
                // Null success or fail lists are treated as empty; only the URLs are passed on.
                val successUrlList = mutableListOf<String>()
                val failUrlList = mutableListOf<String>()
                successList?.forEach {
                    successUrlList.add(it.url)
                }
                failList?.forEach {
                    failUrlList.add(it.url)
                }
                PicFailGarveToManager.handleFailRes(taskId, successUrlList, failUrlList)
                downloadRecord.picLoadCallback?.onError(e)
                downloadRecords.remove(taskId)
            }

        }
    }

    /**
     * Maps group task id to its record; written by downloadPageList, removed by both global
     * callbacks, and shared by reference with each DownloadLifecycleObserver.
     */
    private val downloadRecords = HashMap<String, DownLoadRecord>()
    /**
     * Activity class names that already have observers on their lifecycle, so repeated calls from
     * the same screen add no more observers.
     */
    private val attachedKeys = HashSet<String>()

    fun downloadPageList(
        context: FragmentActivity,
        bookCode: String,
        downloadGroupTaskId: String,
        downloadEntityList: ArrayList<DownloadEntity>,
        picLoadCallback: LoadListener?
    ) {
        // A repeat request for an id in progress starts no new download: the new listener replaces
        // the old one, gets onSuccess at once, and later receives the running group's outcome.
        val downLoadRecord = downloadRecords.get(downloadGroupTaskId)
        if (downLoadRecord != null) {
            Logger2.info("downloadPageList,downloadGroupTaskId=$downloadGroupTaskId is downloading");
            downLoadRecord.picLoadCallback = picLoadCallback
            picLoadCallback?.onSuccess()
            return
        }
        // The key is the activity's simple class name, so all instances of one activity class
        // share a key.
        val attachLifecycleKey = context::class.java.simpleName
        val downloadRecord = DownLoadRecord(attachLifecycleKey, bookCode, picLoadCallback)
        downloadRecords.put(downloadGroupTaskId, downloadRecord)
        picLoadCallback?.apply {
            onStart()
        }
        // The first observer clears the key on destroy so a later instance registers again; the
        // second detaches listeners of records with this key.
        if (!attachedKeys.contains(attachLifecycleKey)) {
            attachedKeys.add(attachLifecycleKey)
            context.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    attachedKeys.remove(attachLifecycleKey)
                }
            })
            context.lifecycle.addObserver(
                DownloadLifecycleObserver(
                    attachLifecycleKey,
                    downloadRecords
                )
            )
        }
        // The record is stored before the download starts, so callbacks for this id can find it.
        DownloadManager.downloadGroup(
            MultiDownloadEntity(
                downloadGroupTaskId,
                downloadEntityList
            ), jDownloadCallback
        )
    }

    /**
     * picLoadCallback is mutable so a repeat request can replace it and the lifecycle observer can
     * clear it.
     */
    private data class DownLoadRecord(
        val attachLifecycleKey: String,
        val bookCode: String,
        var picLoadCallback: LoadListener?
    )


    /**
     * On destroy it nulls the listener of each record with its key, so later outcomes reach no
     * destroyed screen; the records stay until their outcome removes them.
     */
    private class DownloadLifecycleObserver(
        private val attachLifecycleKey: String,
        private var downloadingRecords: HashMap<String, DownLoadRecord>?
    ) : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            downloadingRecords?.values?.forEach {
                if(it.attachLifecycleKey == attachLifecycleKey) {
                    it.picLoadCallback = null
                }
            }
            downloadingRecords = null
        }
    }

}
