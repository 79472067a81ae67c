/*
 * Handles the broadcasts that the picture-book player sends about its state and dispatches on the
 * intent action string in onReceive. Each handler updates shared OpenBookHelper state, pauses or
 * resumes audio, shows toasts or dialogs, or sends analytics events. Page counters written by
 * ACTION_START and ACTION_FLIP_PAGE are read later by the exit, error and first-page logic, so the
 * branches depend on the order in which the player sends actions. Saving the record on exit runs
 * in a coroutine on a main-thread scope, and handleExit only runs after that save step.
 */
package com.jaltetro.huiben.service.book

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.base.DismissListener
import com.jaltetro.huiben.common.AniBookType
import com.jaltetro.huiben.event.AuthDialogCloseEvent
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.IUserService
import com.jaltetro.huiben.service.ServiceStrings
import com.jaltetro.huiben.service.StoryControllerProvider
import com.jaltetro.huiben.service.StoryControllerService
import com.jaltetro.huiben.service.download.FailGarveToManager
import com.jaltetro.huiben.service.jservice.BookNavigationServiceProvider
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.BackgroundAudioHelper
import com.jaltetro.huiben.util.ToastUtil
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import logging.Logger2

/**
 * Attached to the preview dialog shown by onTryReadEnd, so that closing the dialog posts an
 * AuthDialogCloseEvent on the default EventBus.
 */
private class AuthDialogDismissListener : DismissListener {
    override fun onDismiss() {
        // 通知授权弹窗已关闭
        EventBus.getDefault().post(AuthDialogCloseEvent())
    }
}

class BookReadReceiverNew : BroadcastReceiver() {

    /**
     * Lets onExitBookPlayer save the reading record and send tracking on the main dispatcher after
     * onReceive has already returned.
     */
    private val scope: CoroutineScope = MainScope()

    /**
     * Lazy, so the provider lookup runs only when onStart first needs the story controller.
     */
    private val storyControllerLazy = lazy { StoryControllerProvider.getStoryController() }
    /**
     * Lazy, so the router lookup runs only when an ELLA play error first needs the VIP check.
     */
    private val userServiceLazy = lazy {
        RouterFitProxy
            .createService(ServiceRoute::class.java)
            .userService
    }

    /**
     * Can be null, and onStart then skips pausing story playback.
     */
    private val storyControllerService: StoryControllerService?
        get() = storyControllerLazy.value
    private val userService: IUserService
        get() = userServiceLazy.value

    // 这些错误码不弹出提示
    private val ignoredErrorCodes = arrayListOf("0x00000000", "1026")

    /**
     * Sends learn-out tracking only when the book was not read to the end, for example readTime
     * 65400 ms becomes used_time "65". When no book is cached, the popup is still dismissed but
     * nothing is tracked.
     */
    private suspend fun handleExit(context: Context, isReadEnd: Boolean, readTime: Long) {
        withContext(Dispatchers.Main) {
            if (!isReadEnd) {
                OpenBookHelper.dismissReadEndPopup()
                val book = OpenBookHelper.cachedBook ?: return@withContext
                AnalyseUtil.trackLearnOut {
                    this["used_time"] = (readTime / 1000).toString()
                    this["book_name"] = book.title
                    // A null resId is reported as an empty string.
                    this["book_id"] = book.resId.let { it ?: "" }
                    // Only bookTag 0 is reported as free, and every other value is reported as
                    // paid.
                    this["custom_state"] = if (book.bookTag == 0) "免费" else "付费"
                    this["source"] = book.bookType.getName()
                    this["custom_page_num"] = OpenBookHelper.currentPage.toString()
                    this["custom_page_num_total"] = OpenBookHelper.totalPage.toString()
                }
            } else {
                Logger2.e("阅读完成事件交由ACTION_COMPLETED处理")
            }
        }
    }

    private fun onCloseAutoFlipPage() {
        AnalyseUtil.trackAppClick {
            this["\$screen_name"] = "播放页"
            this["\$element_name"] = "自动翻页开关"
            this["custom_state"] = "开"
        }
    }

    /**
     * Completion handling is delegated to OpenBookHelper with the raw intent.
     */
    private fun onCompleted(intent: Intent) {
        // ensure book type
        ensureBookType()
        OpenBookHelper.handleReadComplete(intent)
    }

    // 只读取当前书籍类型，不做其他处理
    private fun ensureBookType() {
        val book = OpenBookHelper.cachedBook
        book?.bookType
        AniBookType.ELLA
    }

    /**
     * Clears cardPending and resumes the background music that onStart paused, then reads the
     * extras, which default to false and 0. When no book is cached, it returns before any record
     * is saved.
     */
    private fun onExitBookPlayer(intent: Intent, context: Context) {
        // ensure book type
        ensureBookType()
        OpenBookHelper.cardPending = false
        // 如果有之前挂起的背景音乐，则要继续播放
        BackgroundAudioHelper.resumeBgm()

        val isReadEnd = intent.getBooleanExtra("DATA_KEY_IS_READ_END", false)
        val readTime = intent.getLongExtra("DATA_KEY_READ_TIME", 0)
        Logger2.e("isReadEnd = $isReadEnd, readTime = $readTime")
        val book = OpenBookHelper.cachedBook ?: return

        // Page values are read when the coroutine runs, and saveRecord is called before
        // handleExit, so the exit tracking follows the save.
        scope.launch {
            val curPage = OpenBookHelper.currentPage
            val totalPage = OpenBookHelper.totalPage
            OpenBookHelper.saveRecord(book, isReadEnd, curPage, totalPage)

            handleExit(context, isReadEnd, readTime)
        }
    }

    /**
     * Stores the page and total from the extras, which default to 0, before comparing them. A page
     * going from 3 to 4 is tracked as "向左", 4 to 3 as "向右", and an unchanged page sends no event.
     */
    private fun onFlipPage(intent: Intent) {
        val lastPage = OpenBookHelper.currentPage
        OpenBookHelper.currentPage = intent.getIntExtra("DATA_KEY_CURRENT_PAGE", 0)
        OpenBookHelper.totalPage = intent.getIntExtra("DATA_KEY_COUNT_PAGE", 0)
        Logger2.e("curPage = ${OpenBookHelper.currentPage}")

        if (lastPage == OpenBookHelper.currentPage) {
            return
        }

        AnalyseUtil.trackAppClick {
            this["\$screen_name"] = "播放页"
            this["\$element_name"] = if (OpenBookHelper.currentPage > lastPage) "向左" else "向右"
        }
    }

    private fun onOpenAutoFlipPage() {
        AnalyseUtil.trackAppClick {
            this["\$screen_name"] = "播放页"
            this["\$element_name"] = "自动翻页开关"
            this["custom_state"] = "关"
        }
    }

    /**
     * Tracks a click on the pause control of the player screen.
     */
    private fun onPause() {
        AnalyseUtil.trackAppClick {
            this["\$screen_name"] = "播放页"
            this["\$element_name"] = "暂停"
        }
    }

    /**
     * Error codes in ignoredErrorCodes show no message. A missing code is not in that list, so
     * errorCode.toString() passes "null" to showLoadError, which falls through to the default
     * message.
     */
    private fun onPlayErr(intent: Intent, context: Context) {
        OpenBookHelper.dismissReadEndPopup()
        val errorMsg = intent.getStringExtra("DATA_KEY_ERROR_MSG")
        val errorCode = intent.getStringExtra("DATA_KEY_ERROR_CODE")
        Logger2.error("绘本阅读失败，errorMsg = $errorMsg, errorCode = $errorCode")

        if (!ignoredErrorCodes.contains(errorCode)) {
            // 如果不是首屏加载失败，则使用toast的形式提醒
            if (OpenBookHelper.currentPage != 0) {
                // A failure after the first page gets a generic next-page toast instead of the
                // code-specific message.
                val msg = context.resources.getString(ServiceStrings.loadNextPageFail)
                ToastUtil.show(msg)
            } else {
                // 对异常进行兜底
                showLoadError(errorCode.toString())
            }
        }

        val book = OpenBookHelper.cachedBook
        // For ELLA books only, the failed domain is reported and a screen event is sent, with the
        // referrer depending on whether the user is a VIP.
        if (book?.bookType == AniBookType.ELLA) {
            handleFailedDomain()
            AnalyseUtil.appViewScreen {
                this["\$screen_name"] = "播放页"
                this["\$title"] = "播放报错"
                this["\$referrer"] = if (userService.isVip()) "正常播放" else "试看播放"
                this["book_name"] = OpenBookHelper.cachedBook?.title ?: ""
                this["book_id"] = OpenBookHelper.cachedBook?.bookCode ?: ""
                this["custom_state"] = errorCode.toString()
            }
        }
        // Sent for every play error; page 0 selects the open-failure screen name, and when no book
        // is cached the UNKNOWN type tag is used.
        AnalyseUtil.appViewScreen {
            this["\$screen_name"] = if (OpenBookHelper.currentPage == 0) "打开绘本失败浮层" else "加载下一页失败浮层"
            this["custom_state"] = OpenBookHelper.cachedBook?.bookType?.typeTag ?: AniBookType.UNKNOWN.typeTag
        }
    }

    /**
     * Passes the bookCode and domain to FailGarveToManager only when a book is cached and its
     * ellaDomainUrl is non-empty.
     */
    private fun handleFailedDomain() {
        val book = OpenBookHelper.cachedBook
        val ellaDomainUrl = book?.ellaDomainUrl
        if (book == null || ellaDomainUrl.isNullOrEmpty()) return
        FailGarveToManager.handleFailRes(book.bookCode, ellaDomainUrl)
    }

    /**
     * Tracks a click on the resume control of the player screen.
     */
    private fun onResume() {
        AnalyseUtil.trackAppClick {
            this["\$screen_name"] = "播放页"
            this["\$element_name"] = "恢复"
        }
    }

    /**
     * Resets the page to 0, so errors raised before any flip count as first-screen failures in
     * onPlayErr. It pauses story playback only if that playback is running, and it always pauses
     * the background music.
     */
    private fun onStart(context: Context) {
        OpenBookHelper.currentPage = 0
        storyControllerService?.let {
            if (it.isPlaying()) {
                it.pause()
            }
        }
        BackgroundAudioHelper.pauseBgm()
    }

    /**
     * Records the read start time and shows the read-end popup. It then finishes at most one
     * ReadEndActivity, matched by its class name, because the loop breaks after the first match.
     */
    private fun onReadFirstPage(context: Context) {
        OpenBookHelper.startReadTime = System.currentTimeMillis()
        OpenBookHelper.showReadEndPopup(context)
        // 把阅读完成页关掉
        for (activity in ActivityUtils.getActivityList()) {
            if (activity.javaClass.name == "com.jaltetro.huiben.home.read.ReadEndActivity") {
                activity.finish()
                break
            }
        }
    }

    /**
     * Only logs the failure together with the cached book's code.
     */
    private fun onSubLoadingError() {
        Logger2.error("伊拉绘本，下载下一页失败，bookCode: ${OpenBookHelper.cachedBook?.bookCode}")
    }

    private fun onSubLoadingSuccess(intent: Intent) {
        // used_time 转为秒
        val originUsedTime = intent.getLongExtra("DATA_KEY_ERROR_CODE", 0)
        // Converts the value to whole seconds with a minimum of 1: 1500 gives 1, while 400 and
        // negative values give 1 through the fallback.
        val rs = if ((originUsedTime / 1000) <= 0) 1L else originUsedTime / 1000
        // 分页加载成功，进行数据上报
        AnalyseUtil.trackLoadFinish {
            this["used_time"] = rs.toString()
            val book = OpenBookHelper.cachedBook!!
            this["book_name"] = book.title
            this["book_id"] = OpenBookHelper.cachedBook!!.resId.let { it ?: "" }
            this["source"] = OpenBookHelper.cachedBook!!.bookType.getName()
            this["custom_state"] = "分页加载"
        }
    }

    /**
     * Shows the preview dialog when no book is cached or the book lacks single access. If the
     * navigation service is null, no dialog is shown.
     */
    private fun onTryReadEnd() {
        // 没有单本权益时弹出弹窗
        val book = OpenBookHelper.cachedBook
        if (book == null || !book.hasSingleAccess()) {
            val fragment: BaseDialogFragment<*>? = BookNavigationServiceProvider.getBookNavigationService()?.createBookPreviewDialog(
                OpenBookHelper.cachedBook!!
            )
            // Dismissing the dialog posts AuthDialogCloseEvent through AuthDialogDismissListener.
            fragment?.setOnDismissListener(AuthDialogDismissListener())
            fragment?.show()
        } else {
            Logger2.e("已经有权益")
        }
    }

    /**
     * Several codes share one message, for example "1044" maps to loadError1031 and an unlisted
     * "9999" maps to the default. The code is passed as the format argument of the chosen string.
     */
    private fun showLoadError(code: String) {
        val strId = when (code) {
            "1031", "1044", "1048", "1049" -> ServiceStrings.loadError1031
            "10410", "1020", "1024", "1030", "1040", "1041", "1042", "1043", "1045" ->
                ServiceStrings.loadError1020
            "1021" -> ServiceStrings.loadError1021
            "1022" -> ServiceStrings.loadError1022
            "1023", "1025" -> ServiceStrings.loadError1023
            "1026" -> ServiceStrings.loadError1026
            "1010", "1012", "1047" -> ServiceStrings.loadError1010
            "0x00000000", "1032" -> ServiceStrings.loadError1032
            else -> ServiceStrings.loadErrorDefault
        }
        val msg = Utils.getApp().getString(strId, code)
        ToastUtil.show(msg)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // The push tracking hook receives every broadcast, including ones with a null context or
        // intent.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
        if (context == null || intent == null) {
            Logger2.i("context 或 intent 为null")
            return
        }
        val action = intent.action
        Logger2.e("action = $action")
        // A null action, or an action that matches none of the branches, is ignored after it is
        // logged.
        action?.apply {
            when (this) {
                "ACTION_START" -> onStart(context)
                "ACTION_EXIT_BOOK_PLAYER" -> onExitBookPlayer(intent, context)
                "ACTION_COMPLETED" -> onCompleted(intent)
                "ACTION_FLIP_PAGE" -> onFlipPage(intent)
                "ACTION_OPEN_AUTO_FLIP_PAGE" -> onOpenAutoFlipPage()
                "ACTION_CLOSE_AUTO_FLIP_PAGE" -> onCloseAutoFlipPage()
                "ACTION_PAUSE" -> onPause()
                "ACTION_RESUME" -> onResume()
                "ACTION_START_READ_FIRST_PAGE" -> onReadFirstPage(context)
                "ACTION_SUB_LOADING_SUCCESS" -> onSubLoadingSuccess(intent)
                "ACTION_TRY_READ_END" -> onTryReadEnd()
                "ACTION_SUB_LOADING_ERROR" -> onSubLoadingError()
                "ACTION_PLAY_ERROR" -> onPlayErr(intent, context)
            }
        }
    }
}
