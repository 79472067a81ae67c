/*
 * Serves as the CouponService for opening, reopening and closing picture books and for refreshing
 * their playback auth, mostly by forwarding to OpenBookHelper, OpenBookFlow and the per-type
 * helpers. Each open path launches a coroutine on its own MainScope with a fresh EllaDispatchers()
 * context and runs an OpenBookFlow built from the book plus an OpenType that names the entry path.
 * Auth refresh and reopen both read the shared OpenBookHelper.curBookBean, so they do nothing
 * until a book has been set there. Construction also registers a broadcast receiver for the
 * player's lifecycle actions.
 */
package com.jaltetro.huiben.service.book

import android.app.Activity
import android.content.Context
import android.content.IntentFilter
import bookflow.OpenBookFlow
import com.blankj.utilcode.util.Utils
import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.anibook.jojo.pic.JojoPicHelper
import com.jaltetro.huiben.bean.AniBookOpenRes
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.bean.CouponBean
import com.jaltetro.huiben.bean.OpenBookParams
import com.jaltetro.huiben.bean.OpenType
import com.jaltetro.huiben.common.AniBookType
import com.jaltetro.huiben.player.ella.EllaHelper
import com.jaltetro.huiben.route.UserServiceRoute
import com.jaltetro.huiben.service.CouponService
import com.jaltetro.huiben.service.book.flow.ella.EllaDispatchers
import com.jaltetro.huiben.service.book.flow.ella.EllaFlowHelper
import com.jaltetro.huiben.service.book.flow.normal.CheckCouponAction
import com.jaltetro.huiben.service.book.flow.sherlock.SherlockResIdOpenGetAniBookBeanFlow
import com.jaltetro.huiben.util.ViewClickUtil
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import logging.Logger2 as Logger

class OpenBookServiceDelegate : CouponService {
    /**
     * Every coroutine launched here inherits this scope but overrides its dispatcher with a new
     * EllaDispatchers() per launch.
     */
    private val scope = MainScope()
    private val bookReadReceiver = BookReadReceiverNew()
    private val userService by lazy {
        ServiceLocator.getRoute(UserServiceRoute::class.java).getUserService()
    }

    /**
     * Registration happens once per instance, for the thirteen actions below; if Utils.getApp()
     * returns null, no receiver is registered at all.
     */
    init {
        val iF = IntentFilter()
        iF.addAction("ACTION_SUB_LOADING_ERROR")
        iF.addAction("ACTION_SUB_LOADING_SUCCESS")
        iF.addAction("ACTION_START")
        iF.addAction("ACTION_TRY_READ_END")
        iF.addAction("ACTION_START_READ_FIRST_PAGE")
        iF.addAction("ACTION_PLAY_ERROR")
        iF.addAction("ACTION_PAUSE")
        iF.addAction("ACTION_RESUME")
        iF.addAction("ACTION_CLOSE_AUTO_FLIP_PAGE")
        iF.addAction("ACTION_OPEN_AUTO_FLIP_PAGE")
        iF.addAction("ACTION_FLIP_PAGE")
        iF.addAction("ACTION_EXIT_BOOK_PLAYER")
        iF.addAction("ACTION_COMPLETED")
        Utils.getApp()?.let { ViewClickUtil.registerReceiver(it, bookReadReceiver, iF) }
    }

    /**
     * 更新鉴权
     */
    private fun refreshEllaAuth(context: Activity) {
        Logger.e("刷新伊拉鉴权")
        // curBookBean is shared mutable state, so later lines read it again with ?. instead of
        // relying on this check.
        if (OpenBookHelper.curBookBean == null) {
            Logger.error("refreshAuth失败，bookbean 为空")
            return
        }

        // 非 vip 时需有单本权限
        if (!userService.isVip()) {
            if (OpenBookHelper.curBookBean?.hasSingleAccess() != true) {
                Logger.i("还不是vip")
                return
            }
        }
        OpenBookHelper.curBookBean?.let {
            EllaHelper.refreshAuth(context, it.bookCode)
        }
    }

    override fun refreshAuth(context: Activity) {
        val bookBean = OpenBookHelper.curBookBean
        if (bookBean == null) {
            Logger.i("refreshAuth fail,curBookBean is null")
            return
        }
        // Only ELLA and JOJO_PIC books get an auth refresh; every other type falls into the empty
        // branch and nothing happens.
        when (bookBean.bookType) {
            AniBookType.ELLA -> refreshEllaAuth(context)
            AniBookType.JOJO_PIC -> {
                Logger.e("刷新静态绘本鉴权")
                JojoPicHelper.refreshAuth()
            }
            else -> {}
        }
    }

    override fun closeBook() {
        OpenBookHelper.close()
    }

    override fun isRunning(): Boolean =
        OpenBookHelper.running()

    override fun toRead(context: Context, bookBean: AniBookBean, delayTime: Long) {
        // Same flow as openBook but with OPEN_NOT_ENVIRONMENT as the open type.
        scope.launch(EllaDispatchers()) {
            OpenBookFlow.create(context,
                OpenBookParams(bookBean, OpenType.OPEN_NOT_ENVIRONMENT)).run()
        }
    }

    override fun exitQuanoZo(context: Context, exitCallback: () -> Unit) {
        EllaFlowHelper.exit(context, exitCallback)
    }

    override fun analyseBook(bean: AniBookBean) {
        BookAnalyseDelegate.analyseBook(bean)
    }

    override fun observeCurBook(): Flow<AniBookBean> =
        OpenBookHelper.curBookFlow()

    override fun canOpenBook(bookBean: AniBookBean): Boolean =
        OpenBookHelper.canOpen(bookBean)

    /**
     * Reopens whatever book is current; restart true maps to RE_OPEN_LAUNCH and false to
     * RE_OPEN_NOT_LAUNCH.
     */
    override fun reOpenBook(context: Context, restart: Boolean) {
        val book = OpenBookHelper.curBookBean
        if (book == null) {
            Logger.i("reOpenBook,curBookBean is null")
            return
        }
        scope.launch(EllaDispatchers()) {
            OpenBookFlow.create(context,
                OpenBookParams(book,
                    if (restart) OpenType.RE_OPEN_LAUNCH else OpenType.RE_OPEN_NOT_LAUNCH)).run()
        }
    }

    override fun openBook(
        context: Context,
        bookBean: AniBookBean
    ) {
        scope.launch(EllaDispatchers()) {
            runOpenFlow(context, bookBean,OpenType.OLD_OPEN)
        }
    }

    override fun openBookByResId(context: Context, aniBookOpenResId: AniBookOpenRes) {
        scope.launch(EllaDispatchers()) {
            // The book bean is resolved from the resource id inside the coroutine; a null result
            // ends the launch without starting any open flow.
            val bookBean =
                SherlockResIdOpenGetAniBookBeanFlow(aniBookOpenResId).execute()
            if (bookBean != null) {
                runOpenFlow(context, bookBean,OpenType.OPEN_BY_RES_ID)
            }
        }
    }

    /**
     * Shared by openBook and openBookByResId; it suspends the caller's coroutine until the flow's
     * run() returns.
     */
    suspend fun runOpenFlow(context: Context, bookBean: AniBookBean, openType: OpenType) {
            OpenBookFlow.create(context,
                OpenBookParams(bookBean,
                    openType)).run()
    }


    /**
     * 查询当前书籍是否可领取优惠券
     */
    override fun checkCoupon(bookBean: AniBookBean, callback: (CouponBean?, Int) -> Unit) {
        // A new CheckCouponAction is made per call, and the callback receives a CouponBean or null
        // together with an Int.
        CheckCouponAction().checkCoupon(bookBean, callback)
    }
}
