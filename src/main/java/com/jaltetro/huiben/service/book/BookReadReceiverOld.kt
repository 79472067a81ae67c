/*
 * Receives reader broadcasts and routes each intent action to one of three kinds of work:
 * analytics click events, updates to the shared OpenBookHelper reading state, or dismissing the
 * dialog held by OpenJoJoBookDelegate. Page flips update the helper's current page and page count
 * before any analytics are sent. Exiting saves a reading record in a coroutine on the receiver's
 * own scope, then reports the result through handleExit. Some branches depend on earlier ones:
 * handleExit reads page values that flip broadcasts stored, and a start broadcast resets the
 * helper before reading begins.
 */
package com.jaltetro.huiben.service.book

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.ToastUtils
import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.route.AppRouteService
import com.jaltetro.huiben.service.R
import com.jaltetro.huiben.util.AnalyticsTracker
import com.jaltetro.huiben.util.BackgroundAudioHelper
import logging.Logger2
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BookReadReceiverOld : BroadcastReceiver() {

    /**
     * Scope created per receiver instance; the exit branch launches its record-saving coroutine
     * here, so that work runs outside onReceive's return.
     */
    private val scope = MainScope()

    override fun onReceive(context: Context?, intent: Intent?) {
        // Both are nullable in this signature; a null one ends handling after a log line, with no
        // state change.
        if (context == null || intent == null) {
            Logger2.i("context 或 intent 为null")
            return
        }
        val action = intent.action
        Logger2.d("action = $action")
        when (action) {
            //恢复
            "ACTION_RESUME" -> AnalyticsTracker.appClick {
                put("\$screen_name","播放页")
                put("\$element_name","恢复")
            }
            //暂停
            "ACTION_PAUSE" -> AnalyticsTracker.appClick {
                put("\$screen_name","播放页")
                put("\$element_name","暂停")
            }
            "ACTION_COMPLETED" -> OpenBookHelper.complete(intent)
            //翻页
            "ACTION_FLIP_PAGE" -> {
                // Captured before the overwrite below so the new page can be compared with the old
                // one; missing extras fall back to page 0.
                val lastPage = OpenBookHelper.currentPage()
                OpenBookHelper.currentPage = intent.getIntExtra("DATA_KEY_CURRENT_PAGE", 0)
                OpenBookHelper.setPageCount(intent.getIntExtra("DATA_KEY_COUNT_PAGE", 0))
                Logger2.d("curPage = ${OpenBookHelper.currentPage()}")
                // A repeated broadcast for the same page changes nothing further and sends no flip
                // event.
                if (lastPage == OpenBookHelper.currentPage()) return
                //埋点
                AnalyticsTracker.appClick {
                    put("\$screen_name","播放页")
                    // The direction comes from comparing pages, e.g. last 3 and new 4 gives "向左",
                    // new 2 gives "向右".
                    put("\$element_name",if (OpenBookHelper.currentPage() > lastPage) "向左" else "向右")
                }

            }
            "ACTION_PLAY_ERROR" -> {
                val errorMsg = intent.getStringExtra("DATA_KEY_ERROR_MSG")
                val errorCode = intent.getStringExtra("DATA_KEY_ERROR_CODE")
                Logger2.d("errorMsg = $errorMsg")
                OpenJoJoBookDelegate.currentDialog()?.dismiss()
                ToastUtils.showLong(context.resources.getString(R.string.base_read_book_error, errorCode.toString()))
                // Releases the helper after the toast, so reading state does not outlive a
                // playback error.
                OpenBookHelper.release()
            }
            //开始阅读
            "ACTION_START_READ_FIRST_PAGE" -> {
                // Reset comes first so the start time and reading flag set next belong to a clean
                // session.
                OpenBookHelper.reset()
                OpenBookHelper.setStartTime(System.currentTimeMillis())
                OpenBookHelper.startReading(context)
                OpenJoJoBookDelegate.currentDialog()?.dismiss()
            }
            //退出阅读
            "ACTION_EXIT_BOOK_PLAYER" -> {
                // Dialog dismissal, the reading flag and background audio are handled immediately,
                // before the record is saved.
                OpenJoJoBookDelegate.currentDialog()?.dismiss()
                OpenBookHelper.setReading(false)
                BackgroundAudioHelper.stop()
                val isReadEnd = intent.getBooleanExtra("DATA_KEY_IS_READ_END", false)
                val readTime = intent.getLongExtra("DATA_KEY_READ_TIME", 0)
                Logger2.d("isReadEnd = $isReadEnd, readTime = $readTime")
                //更新保存阅读记录
                OpenBookHelper.currentBook()?.let {
                    scope.launch {
                        // Page values are read when the coroutine runs, not when the broadcast
                        // arrived.
                        val currentPage = OpenBookHelper.currentPage()
                        val pageCount = OpenBookHelper.pageCount()
                        OpenBookHelper.saveRecord(it, isReadEnd, currentPage, pageCount)
                        // Runs only after saveRecord has returned, so reporting follows the save.
                        handleExit(isReadEnd, readTime)
                    }
                }

            }
            "ACTION_OPEN_AUTO_FLIP_PAGE" -> AnalyticsTracker.appClick {
                put("\$screen_name","播放页")
                put("\$element_name","自动翻页开关")
                put("custom_state","关")
            }
            "ACTION_CLOSE_AUTO_FLIP_PAGE" -> AnalyticsTracker.appClick {
                put("\$screen_name","播放页")
                put("\$element_name","自动翻页开关")
                put("custom_state","开")
            }
            else -> {}
        }
    }

    /**
     * Switches to the main dispatcher and sends either a finish report plus learnFinish, or, for
     * an unfinished read, releases the helper and sends learnOut.
     */
    private suspend fun handleExit(isReadEnd: Boolean, readTime: Long) = withContext(Dispatchers.Main) {
        if (isReadEnd) {
            OpenBookHelper.currentBook()?.apply {
                ServiceLocator.get(AppRouteService::class.java).reportReadEnd(id.orEmpty(), name.orEmpty())
                //埋点
                AnalyticsTracker.learnFinish {
                    // Integer division to whole seconds, e.g. 2500 ms becomes "2".
                    put("used_time", (readTime / 1000).toString())
                    put("book_name", name)
                    put("book_id", id.orEmpty())
                    // Only state 1 counts as free; every other value is reported as paid.
                    put("custom_state", if (state == 1) "免费" else "付费")
                    put("source", source.name)
                    put("custom_page_num_total", OpenBookHelper.pageCount().toString())
                }
            }
        } else {
            // Release happens before currentBook is read below, so the leave event uses whatever
            // book the helper still returns afterwards.
            OpenBookHelper.release()
            OpenBookHelper.currentBook()?.apply {
                //埋点
                AnalyticsTracker.learnOut {
                    put("used_time", (readTime / 1000).toString())
                    put("book_name", name)
                    put("book_id", id.orEmpty())
                    put("custom_state", if (state == 1) "免费" else "付费")
                    put("source", source.name)
                    put("custom_page_num", OpenBookHelper.currentPage().toString())
                    put("custom_page_num_total", OpenBookHelper.pageCount().toString())

                }
            }
        }
    }

}
