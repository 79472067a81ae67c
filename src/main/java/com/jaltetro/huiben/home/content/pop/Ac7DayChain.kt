/*
 * Decides at home-screen startup whether to show the 7-day activity pop-up, then hands control to
 * the next pop step. startChain registers a chain helper with the activity and calls showPop.
 * showPop asks checkNeedShow for two flags: whether the activity entry is shown, and whether a pop
 * may appear. checkNeedShow reuses the cached companion bean, or fetches it over the network when
 * there is none or forceRefresh is set. Two stored timestamps limit each kind of pop to once per
 * day.
 */
package com.jaltetro.huiben.home.content.pop

import androidx.databinding.ViewDataBinding
import ac7day.Ac7DayApi
import ac7day.AddressFillDialog
import com.jaltetro.huiben.ad.AdDialogListener
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.home.R
import com.jaltetro.huiben.home.content.HomeActivity
import com.jaltetro.huiben.home.data.Ac7DayBean
import com.jaltetro.huiben.kv.AniBookUserStorage
import com.jaltetro.huiben.launcher.DialogLauncher
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.service.jservice.JServices
import com.jaltetro.huiben.util.DateUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2 as AppLogger

class Ac7DayChain: PopChain {
    companion object {
        private const val KEY_LAST_SHOW_DATA = "KEY_LAST_SHOW_DATA"
        private const val KEY_LAST_SHOW_AC_DATA = "KEY_LAST_SHOW_AC_DATA"

        /**
         * Shared by every caller and set only by a fetch that returns data. checkShowCondition and
         * showPop both read it, so those checks only have meaning once it is loaded.
         */
        var bean: Ac7DayBean? = null

        fun startChain(ac: HomeActivity) {
            val helper = ChainHelper.obtain(Ac7DayChain::class.java)
            ac.setCurrentChain(helper)
            helper.showPop(ac)
        }

        // 网络异常时回调 (false, false)
        fun checkNeedShow(forceRefresh: Boolean = false, callback : (Boolean /*展示入口*/ , Boolean /*能弹窗*/)->Unit) {
            val lastShowTime = AniBookUserStorage.getLong(KEY_LAST_SHOW_DATA, 0L)
            val lastAcTime = AniBookUserStorage.getLong(KEY_LAST_SHOW_AC_DATA, 0L)
            // With a cached bean and no forceRefresh, the callback runs at once on the caller's
            // thread and makes no network call.
            bean?.let {
                if (!forceRefresh) {
                    callback(it.isShowAct, checkShowCondition(lastShowTime, lastAcTime))
                    return
                }
            }
            // Any exception thrown in the fetch coroutine, such as a network failure, ends here
            // and reports (false, false) through NetManager's scope.
            val handler = CoroutineExceptionHandler { _, _ ->
                NetManager.getScope().launch { callback(false, false) }
            }
            NetManager.getScope().launch(Dispatchers.Default + handler) {
                val response = NetManager.getClient().create(Ac7DayApi::class.java).getAc7DayInfo()
                if (response.data == null) {
                    withContext(Dispatchers.Main){
                        callback(false,false)
                    }
                    return@launch
                }
                bean = response.data
                withContext(Dispatchers.Main) {
                    callback(bean?.isShowAct?:false, checkShowCondition(lastShowTime, lastAcTime))
                }
            }
        }

        /**
         * Example with isShowWindows true. A user who has not joined and whose last pop time is 0
         * or from an earlier day gets true. A joined user gets true unless KEY_LAST_SHOW_AC_DATA
         * is from today. A user who has not joined and was already shown the pop today falls
         * through to the last line and gets false.
         */
        private fun checkShowCondition(lastShowTime: Long, lastAcTime: Long): Boolean {
            if (!(bean?.isShowWindows ?: false)) return false
            if ((lastShowTime == 0L || DateUtils.isNotToday(lastShowTime)) && bean?.userIsOpen7DayAc() == false) return true
            if (lastAcTime != 0L && !DateUtils.isNotToday(lastAcTime)) return false
            return bean?.userIsOpen7DayAc() == true
        }
    }

    /**
     * 准备
     * */
    override fun prepare(ac: HomeActivity) {
       super.prepare(ac)
    }

    override fun execute(ac: HomeActivity) {
        super.execute(ac)
    }

    override fun finish(ac: HomeActivity) {
        super.finish(ac)
    }

    private fun continueChain(ac: HomeActivity) {
        ChainDispatcher.dispatchNext(ac)
    }

    /**
     * This is the skip path, and it starts StoryLulledSleepChain directly. A dismissed dialog
     * moves on through ChainDispatcher.dispatchNext instead.
     */
    override fun proceedToNextChain(ac: HomeActivity) {
        super.proceedToNextChain(ac)
        StoryLulledSleepChain.startChain(ac)
    }

    fun showPop(ac: HomeActivity) {
        var dialog: BaseDialogFragment<out ViewDataBinding>? = null
        checkNeedShow { isShowAct, canShowPop ->
            if (!isShowAct) {//入口没有展示出来
                AppLogger.log("入口没有展示出来")
                proceedToNextChain(ac)
                return@checkNeedShow
            }
            if (!canShowPop) {//不能展示弹窗
                AppLogger.log("不需要展示pop")
                proceedToNextChain(ac)
                return@checkNeedShow
            }

            if (bean?.userIsOpen7DayAc() == true) {//已参加过7日活动
                // Here -1 marks a missing time. The time is written just below, before the dialog
                // is created, so a second pass on the same day skips the dialog.
                val ac7DayShowTime = AniBookUserStorage.getLong(KEY_LAST_SHOW_AC_DATA, -1L)
                if (ac7DayShowTime != -1L && !DateUtils.isNotToday(ac7DayShowTime)) {
                    AppLogger.log("今天已经显示过了")
                    proceedToNextChain(ac)
                    return@checkNeedShow
                }
                AniBookUserStorage.putLong(KEY_LAST_SHOW_AC_DATA, System.currentTimeMillis())
                dialog = bean?.let { DialogLauncher.getService(AddressFillDialog::class.java).create(it) }
            } else {//未参加7日活动
                // The time is recorded before the dialog is created, so the not-joined pop counts
                // as shown today as soon as this branch runs.
                AniBookUserStorage.putLong(KEY_LAST_SHOW_DATA, System.currentTimeMillis())
                dialog = JServices.getService()?.createWebDialog(
                    bean?.ac7DayReward?.notParticipateUrl,
                    R.drawable.base_ic_close_btn_grey,
                    object : AdDialogListener {
                        override fun onActionClick(dialog: com.jaltetro.huiben.base.BaseDialogFragment<out ViewDataBinding>): Boolean {
                            dialog.dismiss()
                            bean?.let {
                                ac.getHomeViewModel().openAc7Day()
                            }
                            return true
                        }
                    })
            }
            // The chain only moves on when the dialog is dismissed, so this listener is attached
            // before show.
            dialog?.setOnDismissListener { continueChain(ac) }
            dialog?.show()
        }
    }
}
