/*
 * Works out whether the new-user gift was claimed, then shows an ad dialog that matches the
 * result. start makes this chain the activity's popListener, then runs processGiftChain. That
 * calls showNewUserResultDialog, which picks an ad id from the user bean and fetches that Wx H5 ad
 * config. The fetch callback passes the bean to showNewUserActivityGetAd, which builds the dialog,
 * shows it and records click and view events under one screen name.
 */
package com.jaltetro.huiben.home.content.pop

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import com.jaltetro.huiben.ActivityTracker
import com.jaltetro.huiben.ad.DialogCallback
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.bean.WxH5AdBean
import com.jaltetro.huiben.home.content.HomeActivity
import com.jaltetro.huiben.service.jservice.getAdService
import com.jaltetro.huiben.service.jservice.getExtraService
import com.jaltetro.huiben.util.AnalyseUtil

// 根据新人礼领取结果，弹出领取成功或领取失败的广告弹窗
class GetNewUserGiftChain : PopStep {

    companion object {
        fun start(ac: HomeActivity) {
            val getNewUserGiftChain =
                ChainHelper.instance.getChain(GetNewUserGiftChain::class.java)
            // The listener is set before processing starts, so the activity already holds this
            // chain when the result dialog is requested.
            ac.popListener = getNewUserGiftChain
            getNewUserGiftChain.processGiftChain(ac)
        }
    }

    private fun showNewUserActivityGetAd(ac: HomeActivity, adBean: WxH5AdBean, isSuccess: Boolean) {
        // This same name is the screen name for the view event and for both click events, so the
        // three can be matched.
        val elementName = if (isSuccess) "新人礼领取成功弹窗" else "新人礼领取失败弹窗"
        // If the extra service or the dialog is null, nothing is shown, but the view event below
        // is still recorded.
        val dialog = getExtraService()?.createNewUserDialog(adBean, object : DialogCallback {
            override fun onCloseBtnClick(dialog: BaseDialogFragment<out ViewDataBinding>) {
                AnalyseUtil.instance.trackAppClick {
                    this["\$screen_name"] = elementName
                    this["\$element_name"] = "取消"
                }
            }

            override fun onOkBtnClick(dialog: BaseDialogFragment<out ViewDataBinding>): Boolean {
                AnalyseUtil.instance.trackAppClick {
                    this["\$screen_name"] = elementName
                    this["\$element_name"] = "领课"
                }
                // The jump uses the activity that is on top at click time, not ac. It is skipped
                // if that activity is not a FragmentActivity.
                val currentActivity = ActivityTracker.activityStack.currentActivity() as? FragmentActivity
                if (currentActivity != null) {
                    getAdService()?.jumpToBusinessFromActivity(
                        currentActivity,
                        currentActivity.lifecycle,
                        adBean,
                    )
                }
                // This returns true whether or not the jump ran.
                return true
            }
        })
        dialog?.show()
        AnalyseUtil.instance.trackAppViewScreen {
            this["\$screen_name"] = elementName
        }
    }

    private fun showNewUserResultDialog(ac: HomeActivity) {
        // 检查领取结果,判断是 领取成功 还是 领取失败
        val isSuccess = ac.userService.getUserBean()?.isHasExperienceCourseClassId() == true
        // A missing user bean makes the comparison false, so it counts as failure and uses the
        // "already" ad id.
        val adId = if (isSuccess) {
            "NewUserActivityGetSuccess"
        } else {
            "NewUserActivityGetAlready"
        }
        // 获取广告内容
        getAdService()?.fetchWxH5AdConfig(adId) {
            // A null config ends the flow without a dialog.
            it?.also { adb ->
                showNewUserActivityGetAd(ac, adb, isSuccess)
            }
        }
    }

    fun processGiftChain(ac: HomeActivity) {
        showNewUserResultDialog(ac)
    }

}
