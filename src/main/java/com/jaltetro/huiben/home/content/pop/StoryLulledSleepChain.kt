/*
 * Offers a bedtime-story dialog on the home screen as one step of the pop-up chain, then hands
 * over to BookshelfGuideChain. start makes the chain the activity's popListener and calls tryShow.
 * tryShow runs the checks in canShowLulledSleep and either shows the dialog or moves on at once.
 * When a dialog is shown, the chain moves on from its onDismiss, and both buttons dismiss the
 * dialog, so either one leads to the next step. The last show time is kept in storage under
 * KV_CACHE_STORY_LULLED_SLEEP_TIME, which limits the dialog to once per calendar day.
 */
package com.jaltetro.huiben.home.content.pop

import androidx.databinding.ViewDataBinding
import com.blankj.utilcode.util.ActivityUtils
import com.jaltetro.huiben.ad.DialogCallback
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.home.content.HomeActivity
import com.jaltetro.huiben.kv.AniBookUserStorage
import com.jaltetro.huiben.service.jservice.getAdService
import com.jaltetro.huiben.util.AnalyseUtil
import logging.Logger2
import org.joda.time.DateTime

class StoryLulledSleepChain : PopStep {

    companion object {
        const val KV_CACHE_STORY_LULLED_SLEEP_TIME = "KV_CACHE_STORY_LULLED_SLEEP_TIME"
        fun start(ac: HomeActivity) {
            val chain = ChainHelper.instance.getChain(StoryLulledSleepChain::class.java)
            ac.popListener = chain
            chain.tryShow(ac)
        }
    }

    override fun onPrepare(ac: HomeActivity) {
        super.onPrepare(ac)
    }

    override fun onShow(ac: HomeActivity) {
        super.onShow(ac)
    }

    override fun onFinish(ac: HomeActivity) {
        super.onFinish(ac)
    }

    private fun canShowLulledSleep(ac: HomeActivity): Boolean {
        // Continue only when ActivityUtils.getTopActivity() equals this HomeActivity.
        if (ActivityUtils.getTopActivity() != ac) {
            Logger2.e("当前页面不是首页")
            return false
        }
        if (ChainHelper.instance.hasBlockingDialog(ac)) {
            Logger2.e("有弹窗正在显示")
            return false
        }
        val hourOfDay = DateTime.now().hourOfDay
        // hourOfDay runs from 0 to 23, so the window is 21:00 to 23:59. At 23:59 it gives 23 and
        // passes; at 00:10 it gives 0 and fails.
        if (hourOfDay !in 21..23) {
            Logger2.e("哄睡需要在21:00-24:00显示")
            return false
        }
        val lastShowTime = AniBookUserStorage.getLong(KV_CACHE_STORY_LULLED_SLEEP_TIME, -1L)
        // Compares calendar dates, not 24-hour spans, so a dialog shown at 23:50 may show again at
        // 21:00 the next day. The > 0 test lets the -1 default through as "never shown".
        if (lastShowTime > 0 && DateTime.now().toLocalDate() == DateTime(lastShowTime).toLocalDate()) { //时间戳在当前天内
            Logger2.e("哄睡一天只能显示一次")
            return false
        }
        return true
    }

    private fun showAD(ac: HomeActivity) {
        // If the ad service is unavailable the result is null, and the chain continues without
        // recording a show.
        val dialog = getAdService()?.toCommonImageAdDialog(
            "home_story_lulled_sleep.pag",
            onAdEventListener = object : DialogCallback {
                override fun onCloseBtnClick(dialog: BaseDialogFragment<out ViewDataBinding>) {
                    AnalyseUtil.instance.appClick {
                        put("\$screen_name", "首页哄睡弹窗")
                        put("\$element_name", "关闭")
                    }
                    dialog.dismiss()
                }

                override fun onOkBtnClick(dialog: BaseDialogFragment<out ViewDataBinding>): Boolean {
                    // Opens the sub-function page, then reports the click and dismisses the dialog
                    // before returning false.
                    ac.subFunctionModule.openPage(ac)
                    AnalyseUtil.instance.appClick {
                        put("\$screen_name", "首页哄睡弹窗")
                        put("\$element_name", "进入哄睡模式")
                    }
                    dialog.dismiss()
                    return false
                }

                override fun onDismiss() {
                    super.onDismiss()
                    // Dismissal from either button advances the chain here, so the button handlers
                    // do not call passToNextChain themselves.
                    passToNextChain(ac)
                }
            }
        )
        if (dialog == null) {
            passToNextChain(ac)
            return
        }
        AniBookUserStorage.putLong(KV_CACHE_STORY_LULLED_SLEEP_TIME, System.currentTimeMillis())
        dialog.show()

        AnalyseUtil.instance.appViewScreen {
            put("\$screen_name", "首页哄睡弹窗")
        }
    }

    fun passToNextChain(ac: HomeActivity) {
        // PopStep's onIdle runs first, and then BookshelfGuideChain.start hands over to the next
        // step.
        super.onIdle(ac)
        BookshelfGuideChain.start(ac)
    }

    fun tryShow(ac: HomeActivity) {
        if (canShowLulledSleep(ac)) {
            // The show time is stored in showAD only once a dialog has been built.
            showAD(ac)
        } else {
            passToNextChain(ac)
        }
    }
}
