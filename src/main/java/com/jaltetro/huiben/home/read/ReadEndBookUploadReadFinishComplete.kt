/*
 * Refreshes the read-end badge and read-record UI when the shared upload-complete flow reports the
 * book now shown. The order of calls is bindViews first, which hands the binding to the record UI,
 * then observeBookUpload, which stores the book and lifecycle and collects the flow in that
 * lifecycle's scope. Each event is reset and then matched on bookCode. release cancels the
 * collection and clears the record UI.
 */
package com.jaltetro.huiben.home.read

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.home.databinding.HomeFragmentReadEndBinding
import com.jaltetro.huiben.service.book.utils.BookUploadReadFinishComplete
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger2 as Logger

class ReadEndBookUploadReadFinishComplete {

    /**
     * Null until observeBookUpload runs; events that arrive while it is null are dropped.
     */
    private var bookBean: AniBookBean? = null
    private val badgeNotify = ReadEndBadgeNotify()
    private val readRecordUi = ReadEndReadRecordUI()

    private var lifecycle: Lifecycle? = null

    // 监听用户绘本数据提交完成
    private var collectJob: Job? = null
    private fun cancelJob() {
        collectJob?.cancel()
    }

    private fun onBookUploadReadFinish(notifyBean: AniBookBean?) {
        Logger.e("has receive BookUploadReadFinishComplete event")

        // Called before any check, so it runs for every event received, including those then
        // ignored.
        BookUploadReadFinishComplete.reset()

        if (bookBean == null) {
            Logger.i("bookBean is null")
            return
        }

        // A null notifyBean yields a null code, so it is dropped unless the current bookCode is
        // also null.
        if (bookBean!!.bookCode != notifyBean?.bookCode) {
            Logger.e("notify book is not equal current book,current bookCode:${bookBean!!.bookCode},notifyBookCode:${notifyBean?.bookCode}")
            return
        }

        // lifecycle is set together with the collecting job, so it is the one whose scope
        // delivered this event.
        badgeNotify.onBookUploadReadFinish(lifecycle)
        readRecordUi.loadRecord(lifecycle)
    }

    /**
     * 释放资源
     */
    fun release() {
        cancelJob()
        readRecordUi.clear()
    }

    fun bindViews(binding: HomeFragmentReadEndBinding, module: ReadEndModule) {
        readRecordUi.bind(binding, module)
    }

    fun observeBookUpload(bookBean: AniBookBean?, lifecycle: Lifecycle) {
        this.bookBean = bookBean
        this.lifecycle = lifecycle
        // Cancelling first means repeated calls replace the collector rather than adding a second
        // one.
        cancelJob()
        // The job also ends when this lifecycle's coroutine scope is cancelled.
        collectJob = lifecycle.coroutineScope.launch {
            BookUploadReadFinishComplete.uploadFinishFlow().collectLatest {
                onBookUploadReadFinish(it)
            }
        }
    }
}
