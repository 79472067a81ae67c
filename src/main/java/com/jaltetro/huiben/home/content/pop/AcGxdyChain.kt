/*
 * Runs one step of the home-screen popup sequence: a one-time new-book promotion dialog, followed
 * by a hand-off to the marketing or NewLieBainChain step. start gets the cached instance from
 * ChainHelper, sets it as the activity's popListener and calls showActivityPopup. That method
 * checks and sets a stored flag, then loads the "newBookAD" config asynchronously. A config value
 * opens the book dialog through the ad service. A missing value, an earlier showing, or the dialog
 * appearing each lead to proceedNext, which marks the step idle and asks MarketingChain which
 * branch comes next.
 */
package com.jaltetro.huiben.home.content.pop

import androidx.databinding.ViewDataBinding
import com.blankj.utilcode.util.ActivityUtils
import com.jaltetro.huiben.ad.DialogCallback
import com.jaltetro.huiben.ad.bean.AcGxdyBean
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.home.content.HomeActivity
import com.jaltetro.huiben.kv.AniBookUserStorage
import com.jaltetro.huiben.service.AdConfigServiceLocator
import com.jaltetro.huiben.service.jservice.getAdService
import logging.Logger2

/**
 * 新书推荐
 */
class AcGxdyChain : PopStep {
    override fun onPrepare(activity: HomeActivity) {
        super.onPrepare(activity)
    }

    override fun onShow(activity: HomeActivity) {
        super.onShow(activity)
    }

    override fun onFinish(ac: HomeActivity) {
        super.onFinish(ac)
        // The book dialog advances the chain when shown and leaves this unset. Otherwise finishing
        // this step starts nothing further.
        if (nextPending) {
            proceedNext(ac)
        }
    }

    /** 弹窗结束后是否需要继续下一步 */
    private var nextPending = false

    /**
     * Marks this step idle before choosing the next one. The choice waits for
     * MarketingChain.isNeedShowMarketAd's callback and uses only its first flag: true goes to
     * MarketingChain.tryShow, false to NewLieBainChain.tryShow.
     */
    fun proceedNext(ac: HomeActivity) {
        super.onIdle(ac)
        MarketingChain.isNeedShowMarketAd { useNew, isCache ->
            if (useNew) {
                MarketingChain.tryShow(ac)
            } else {
                NewLieBainChain.tryShow(ac)
            }
        }
    }

    private fun showDialog(activity: HomeActivity, bean: AcGxdyBean) {
        // When another activity is on top, this returns without showing anything and without
        // calling proceedNext.
        if (ActivityUtils.getTopActivity() != activity) {
            Logger2.e("当前Activity不是HomeActivity")
            return
        }
        var dialog: BaseDialogFragment<out ViewDataBinding>? = null
        // Advancing happens in onShow, so the next step starts as soon as the book dialog appears,
        // not when it closes.
        dialog = getAdService()?.createBookAdDialog(bean.bookCode, object : DialogCallback {
            override fun onShow(dialog: BaseDialogFragment<out ViewDataBinding>) {
                super.onShow(dialog)
                proceedNext(activity)
            }

            override fun onBackPressed(dialog: BaseDialogFragment<out ViewDataBinding>): Boolean {
                // Returning true consumes the back press; the chain already advanced when the
                // dialog was shown.
                nextPending = false
                return true
            }

            override fun onDismiss() {
                super.onDismiss()
            }
        })
        dialog?.show()
    }

    companion object {
        fun start(ac: HomeActivity) {
            ChainHelper.getChain(AcGxdyChain::class.java).apply {
                ac.popListener = this
                showActivityPopup(ac)
            }
        }
    }

    fun showActivityPopup(ac: HomeActivity) {
        val isShowed =
            AniBookUserStorage.getBoolean("KEY_IS_SHOWED_AC", false)
        if (isShowed) {
            Logger2.e("已经显示过活动")
            proceedNext(ac)
            return
        }
        // The flag is stored before the config arrives, so the promotion is tried at most once per
        // stored flag, even when the config is empty or the dialog cannot be shown.
        AniBookUserStorage.putBoolean("KEY_IS_SHOWED_AC", true)
        val service = AdConfigServiceLocator.getAdConfigService()
        // The callback's configValue picks the path: null advances the chain, and any value is
        // passed to showDialog.
        service?.getFullAdBeanAsync("newBookAD", AcGxdyBean::class.java) { fullAdBean ->
            val data = fullAdBean.configValue
            if (data == null) {
                proceedNext(ac)
            } else {
                showDialog(ac, data)
            }
        }
    }
}
