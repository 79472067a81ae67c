/*
 * Runs the new-user coupon step of the home pop chain: launch registers the step as the activity's
 * pop listener and calls showPop. showPop rejects VIP users, users with pending un-activated
 * rights and users who already got the coupon; each rejection logs a failure screen event, shows a
 * toast and closes the home ad dialog. Otherwise it requests the coupon on the network scope and
 * shows the result on the main thread. onFinish then starts HomeAdChain.
 */
package com.jaltetro.huiben.home.content.pop

import androidx.fragment.app.DialogFragment
import com.blankj.utilcode.util.ActivityUtils
import com.jaltetro.huiben.home.content.HomeActivity
import com.jaltetro.huiben.home.content.HomeGetCouponRewardDialog
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.ToastUtil
import home.HomeApi
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2
import strings.StringRes

class GetCouponRewardChain : PopStep {
    companion object Launcher {
        fun launch(ac: HomeActivity) {
            ChainHelper.getChain(GetCouponRewardChain::class.java).let {
                // The listener is set before showPop, so the activity already holds this step when
                // the pop flow begins.
                ac.popListener = it
                it.showPop(ac)
            }
        }
    }

    override fun onFinish(ac: HomeActivity) {
        super.onFinish(ac)
        // Runs after the base finish logic, so the ad chain only starts once this step has
        // finished.
        HomeAdChain.start(ac)
    }

    /**
     * 显示弹窗
     */
    fun showPop(ac: HomeActivity) {
       // Checked before the network lookup, so VIP users never trigger fetchUnActiveVip or a
       // coupon request.
       if (ac.userService.isVip()) {
           AnalyseUtil.appViewScreen {
               this["\$screen_name"] = "新人礼次券领取失败"
               this["\$title"] = "已是VIP"
           }
           ToastUtil.showToast(StringRes.completed_huiben_vip)
           dismissCommonAdDialog(ac)
           return
       }

        ac.userService.fetchUnActiveVip {
            // A null result counts as no pending rights, and the flow continues.
            if(it?.existPending == true) {
                AnalyseUtil.appViewScreen {
                    this["\$screen_name"] = "新人礼次券领取失败"
                    this["\$title"] = "已有待激活权益"
                }
                ToastUtil.showToast(StringRes.completed_huiben_someone_vip)
                dismissCommonAdDialog(ac)
                return@fetchUnActiveVip
            }
            val bean = ac.userService.getUserBean()
            // A null user bean also falls through to receiveCoupon.
            if (bean?.isAlreadyGetCoupon() == true) {
                AnalyseUtil.appViewScreen {
                    this["\$screen_name"] = "新人礼次券领取失败"
                    this["\$title"] = "已领取过次券新人礼"
                }
                ToastUtil.showToast(StringRes.completed_huiben_get_new_person_coupon)
                dismissCommonAdDialog(ac)
                return@fetchUnActiveVip
            }
            receiveCoupon(ac)
        }
    }


    /**
     * 关闭【首页广告弹窗】
     */
    private fun dismissCommonAdDialog(ac: HomeActivity) {
        (ac.supportFragmentManager.findFragmentByTag("CommonAdDialog") as? DialogFragment)?.let {
            // A missing tag, a non-DialogFragment or a hidden dialog leaves everything unchanged.
            if (it.isVisible) {
                it.dismiss()
            }
        }
    }

    /**
     * 领取次券
     */
    private fun receiveCoupon(ac: HomeActivity) {
        // A thrown request error goes to receiveError through a fresh launch, so the user gets the
        // same toast as for a failed response.
        val errorHandler = CoroutineExceptionHandler { _, _ ->
            NetManager.netScope.launch {
                receiveError()
            }
        }
        NetManager.netScope.launch(Dispatchers.IO + errorHandler) {
            val res = NetManager.apiClient.create(HomeApi::class.java).receiveCoupon()
            withContext(Dispatchers.Main) {
                if (res.isSuccess) {
                    // With an empty list, only a hint toast shows: the ad dialog stays open, and
                    // neither the user state nor the reward dialog changes.
                    if (ac.module.getDataList().isEmpty()) {
                        AnalyseUtil.appViewScreen {
                            this["\$screen_name"] = "新人礼次券领取成功弹窗"
                            this["custom_state"] = "提示"
                        }
                        ToastUtil.showToast(StringRes.coupon_receive_grant_hint)
                        return@withContext
                    }

                    dismissCommonAdDialog(ac)

                    // The ad dialog is already closed here, but the gift state stays unchanged
                    // when another activity is on top.
                    if (ActivityUtils.getTopActivity() != ac) {
                        Logger2.e("当前页面不是首页")
                        return@withContext
                    }
                    // The gift state is marked as received before the reward dialog appears.
                    ac.userService.getUserBean()?.updateGotReadCouponNewGiftState(true)
                    HomeGetCouponRewardDialog().show()
                } else {
                    receiveError()
                }
            }
        }
    }

    /**
     * 领取失败
     */
    private fun receiveError() {
        AnalyseUtil.appViewScreen {
            this["\$screen_name"] = "新人礼次券领取失败"
            this["\$title"] = "网络错误"
        }
        ToastUtil.showToast(StringRes.coupon_receive_failed)
    }
}
