/*
 * Coordinates a try-see alert dialog. bind stores the dialog, activity, view model, lifecycle,
 * view holder and VIP callback. launchRefreshState then picks a NewTrySeeState from the login
 * status, the scene and the book coupon. It unbinds the previous state before binding the new one.
 * The callback-based coupon lookup is bridged into a coroutine, and the other methods refresh book
 * or VIP authorization for the picture-book trial scene or close the dialog. bind should come
 * before any refresh, since every step reads the stored fields through safe calls.
 */
package com.jaltetro.huiben.home.trysee

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.blankj.utilcode.util.ActivityUtils
import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.bean.CouponBean
import com.jaltetro.huiben.home.trysee.state.NewTrySeeBookCouponNotAvailableState
import com.jaltetro.huiben.home.trysee.state.NewTrySeeBookHasCouponState
import com.jaltetro.huiben.home.trysee.state.NewTrySeeLoggedInState
import com.jaltetro.huiben.home.trysee.state.NewTrySeeNoCouponState
import com.jaltetro.huiben.home.trysee.state.NewTrySeeRetryState
import com.jaltetro.huiben.home.trysee.state.NewTrySeeState
import com.jaltetro.huiben.home.trysee.state.NewTrySeeUnLoginState
import com.jaltetro.huiben.route.UserServiceRoute
import com.jaltetro.huiben.service.ActionServiceProvider
import com.jaltetro.huiben.service.IUserService
import com.jaltetro.huiben.service.jservice.bean.NewTrySeeAlertScene
import event.RefreshAuthEvent as TryReadAuthRefreshEvent
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.greenrobot.eventbus.EventBus
import logging.Logger2 as Logger

class NewTrySeeEnventHandle {
    /**
     * Resolved through ServiceLocator on the first getUserService call, not at construction.
     */
    private val mUserService: IUserService by lazy {
        ServiceLocator.get(UserServiceRoute::class.java).getUserService()
    }

    private var activity: FragmentActivity? = null
    private var dialog: NewTrySeeAlertDialog? = null
    private var viewModel: NewTrySeeViewModel? = null

    /**
     * State currently bound to the view; refreshStateSuspend replaces it and release unbinds it.
     */
    private var state: NewTrySeeState? = null
    /**
     * Latest refresh coroutine, kept so a newer refresh or release can cancel it.
     */
    private var job: Job? = null
    private var lifecycle: Lifecycle? = null
    private var viewDelegate: TrySeeViewHolder? = null

    /**
     * 已开通vip回调
     */
    private var onHasVip: (() -> Unit)? = null

    private fun getUserService(): IUserService {
        return mUserService
    }

    /**
     * Checks run in order. A user who is not logged in gets UnLogin. Any scene other than
     * PICTURE_BOOK_TRIAL gets LoggedIn, including a null view model, whose scene is null. The
     * trial scene without a book returns null, which leaves no state bound. Otherwise the book
     * coupon decides.
     */
    private suspend fun getState(): NewTrySeeState? {
        if (!getUserService().isLogin()) {
            Logger.e("getState,isLogined false")
            return NewTrySeeUnLoginState(onHasVip)
        }
        if (viewModel?.getScene() != NewTrySeeAlertScene.PICTURE_BOOK_TRIAL) {
            Logger.e("getState,scene:${viewModel?.getScene()},isLogined true")
            return NewTrySeeLoggedInState(onHasVip, this)
        }

        val aniBookBean = viewModel?.getAniBookBean()
        if (aniBookBean == null) {
            Logger.i("getState,SeeAlertScene is PICTURE_BOOK_TRIAL, aniBookBean is null")
            return null
        } else {
            return getStateByBookCoupon(aniBookBean)
        }
    }

    /**
     * Suspends until getBookCoupon calls back. Code 1 resumes with a retry state, and any other
     * code maps the coupon bean. The isActive check skips resuming a cancelled continuation. If
     * ActionServiceProvider.get() is null, the callback never runs and the coroutine waits until
     * its job is cancelled.
     */
    private suspend fun getStateByBookCoupon(aniBookBean: AniBookBean) =
        suspendCancellableCoroutine<NewTrySeeState> {
            ActionServiceProvider.get()?.getBookCoupon(aniBookBean) { couponBean, code ->
                if (code == 1) {
                    if (it.isActive) {
                        it.resume(NewTrySeeRetryState(this))
                    }
                } else {
                    val state = getBookCouponState(couponBean)
                    if (it.isActive) {
                        it.resume(state)
                    }
                }
            }
        }

    /**
     * A null bean gives NoCoupon and an available coupon gives HasCoupon. Otherwise the
     * unavailable bean is passed on to its state.
     */
    private fun getBookCouponState(couponBean: CouponBean?): NewTrySeeState {
        return if (couponBean == null) {
            NewTrySeeNoCouponState()
        } else if (couponBean.couponIsAvailable()) {
            NewTrySeeBookHasCouponState()
        } else {
            NewTrySeeBookCouponNotAvailableState(couponBean)
        }
    }


    /**
     * Needs both a book and the stored activity. Try-read books refresh try-read authorization and
     * post an event so subscribers can update. Other books refresh authorization for that specific
     * book.
     */
    private fun refreshAuthOnBookScene() {
        val aniBookBean = viewModel?.getAniBookBean()
        if (aniBookBean == null) {
            Logger.i("refreshAuthOnBookScene,aniBookBean is null")
            return
        }
        val activity = activity
        if (activity == null) {
            Logger.i("refreshAuthOnBookScene,mActivity is null")
            return
        }

        if (aniBookBean.bookType.isSupportTryRead()) {
            Logger.i("refreshAuthOnBookScene,isSupportTryRead")
            ActionServiceProvider.get()?.refreshTryReadAuth(activity)
            EventBus.getDefault().post(TryReadAuthRefreshEvent())
        } else {
            ActionServiceProvider.get()?.refreshBookAuth(activity, aniBookBean)
        }
    }

    /**
     * The old state is unbound before getState runs. If the result is null, the view is left with
     * no bound state.
     */
    private suspend fun refreshStateSuspend() {
        state?.onUnbind()
        state = getState()
        state?.bind(
            activity,
            lifecycle,
            viewModel,
            viewDelegate,
            this
        )
    }

    /**
     * Try-read books go through checkActivityAndRefresh, which first checks that the stored
     * activity is alive. Other books use the top activity from ActivityUtils instead of the stored
     * one.
     */
    private fun refreshVipOnBook() {
        Logger.e("refreshVipOnBook")
        val aniBookBean = viewModel?.getAniBookBean()
        if (aniBookBean == null) {
            Logger.i("refreshVipOnBook,aniBookBean is null")
            return
        }
        if (aniBookBean.bookType.isSupportTryRead()) {
            Logger.e("refreshVipOnBook,isSupportTryRead")
            checkActivityAndRefresh()
        } else {
            val activity: Activity = ActivityUtils.getTopActivity()
            ActionServiceProvider.get()?.refreshBookAuth(activity, aniBookBean)
        }
    }

    /**
     * 关闭dialog
     */
    internal fun dismissDialog() {
        dialog?.dismissAllowingStateLoss()
    }

    internal fun getUserVipStatus() {
        viewModel?.getUserVipStatus()
    }

    fun bind(
        dialog: NewTrySeeAlertDialog,
        activity: FragmentActivity?,
        viewModel: NewTrySeeViewModel,
        attachLifecycle: Lifecycle,
        viewDelegate: TrySeeViewHolder?,
        onHasVip: (() -> Unit)?,
    ) {
        this.activity = activity
        this.dialog = dialog
        this.viewModel = viewModel
        this.lifecycle = attachLifecycle
        this.viewDelegate = viewDelegate
        this.onHasVip = onHasVip
    }

    /**
     * 页面activity销毁后，不可操作
     */
    fun checkActivityAndRefresh() {
        // Stops when the stored activity is null, destroyed or finishing.
        if (activity == null || activity!!.isDestroyed || activity != null && activity!!.isFinishing) {
            Logger.e("activity已经被销毁")
            return
        }
        if (viewModel?.getScene()  == NewTrySeeAlertScene.PICTURE_BOOK_TRIAL) {
            refreshAuthOnBookScene()
        }
    }

    /**
     * 在attachLifecycle的协程作用域中异步刷新状态
     */
    fun launchRefreshState() {
        // Cancelling at the coupon suspension point stops an older refresh from binding its state
        // after a newer one.
        job?.cancel()
        // With no lifecycle, job becomes null and nothing refreshes. The scope is cancelled when
        // that lifecycle is destroyed.
        job = lifecycle?.coroutineScope?.launch {
            refreshStateSuspend()
        }
    }

    fun refreshVip() {
        Logger.e("refreshVip")
        if (viewModel?.getScene()  == NewTrySeeAlertScene.PICTURE_BOOK_TRIAL) {
            refreshVipOnBook()
        }
        // The dialog closes in every scene, even when no book refresh ran.
        dismissDialog()
    }

    fun release() {
        // Cancels first, so a pending refresh cannot bind a new state after the current one is
        // unbound.
        job?.cancel()
        state?.onUnbind()
    }
}
