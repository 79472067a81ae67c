/*
 * Runs one popup step on the home screen that tells a logged-in user a share-task award was
 * unlocked. tryShow and show store the step as the activity's popListener and then call showPop.
 * showPop either reuses a cached user key or loads the pending share task on the IO dispatcher,
 * records its source as a user tag, and then, on the main thread, shows the dialog or hands off to
 * ChainHelper.runNext. The dialog is added under a fixed tag, which onFinish checks so that a
 * visible copy is not shown again.
 */
package com.jaltetro.huiben.home.content.pop

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.jaltetro.huiben.base.R
import com.jaltetro.huiben.common.DialogClickListener
import com.jaltetro.huiben.constant.AgeAndCouponCache
import com.jaltetro.huiben.home.content.HomeActivity
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.net.getSourceDataBySync
import com.jaltetro.huiben.service.jservice.DialogServiceProvider
import com.jaltetro.huiben.service.jservice.bean.TopPicDialogParams
import com.jaltetro.huiben.service.jservice.getExtraService
import com.jaltetro.huiben.util.AnalyseUtil
import app.api.picturebook.PictureBookApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2

/**
 * 裂变活动领取结果弹窗
 */
class NewLieBainChain : PopStep {
    companion object{
        fun tryShow(ac: HomeActivity) : Boolean{
            // The step shows only when the cached newUser flag is false and the user is logged in;
            // returning true tells the caller this step took over.
            if (!AgeAndCouponCache.newUser && ac.userService.isLogin()) {
                show(ac)
                return true
            }
            return false
        }

        fun show(ac: HomeActivity){
            val chain = ChainHelper.instance.getChain(NewLieBainChain::class.java)
            ac.popListener = chain
            chain.showPop(ac)
        }

    }

    override fun onFinish(ac: HomeActivity) {
        super.onFinish(ac)
        // onFinish runs showPop again unless the dialog with this tag is already visible.
        val pendingHb = ac.supportFragmentManager.findFragmentByTag("dialog:share_task_expire_pending")
        if (pendingHb!=null && pendingHb.isVisible){
            Logger2.e("裂变二期领取对话框正在显示")
            return
        }
        showPop(ac)
    }
    internal fun passToNext(ac:HomeActivity){
        ChainHelper.instance.runNext(ac)
    }
    internal fun showPop(ac: HomeActivity){
        // A logged-out user skips this step and the chain moves on at once.
        if (!ac.userService.isLogin()){
            passToNext(ac)
            return
        }
        // A non-blank cached userKey becomes the award text with no network call, and it is
        // cleared so it is shown only once.
        if (!AgeAndCouponCache.userKey.isNullOrBlank()){
            showShareTaskDialog(AgeAndCouponCache.userKey?:"",ac)
            AgeAndCouponCache.userKey = null
            return
        }

        ac.lifecycleScope.launch(Dispatchers.IO) {
            val bean = getSourceDataBySync {
                val api =  NetManager.newInstance().create(PictureBookApi::class.java)
                api.getExistedPendingShareTask(4)?.data
            }
            // 注册用户属性：裂变活动来源
            AnalyseUtil.instance.registerUserTags {
                // A missing source is logged and still added as an empty tag.
                if (bean?.source==null){
                    Logger2.i("/api/share-task/app/v2/existed-pending接口，source为空")
                }
                add(bean?.source?:"")

            }

            val ret = withContext(Dispatchers.Main) {
                // Setting newUser here makes any later tryShow return false.
                AgeAndCouponCache.newUser = true
                // A non-blank awardName shows the dialog, and the chain then waits for its button;
                // a blank or missing one advances the chain right away.
                if (!bean?.awardName.isNullOrBlank()) {
                    showShareTaskDialog(bean?.awardName!!, ac)
                    //返回true 不执行下一个
                } else {
                    passToNext(ac)
                }
                true
            }
            if (!ret){
                passToNext(ac)
            }
        }
    }

    /**
     * 显示裂变二期领取成功弹窗
     */
    private fun showShareTaskDialog(result: String, activity: HomeActivity) {


        var str = activity.getString(R.string.base_share_task_exist_pending_dialog_content,result)
        var btnstr = activity.getString(R.string.base_share_task_exist_pending_dialog_ok_btn)

        val params = TopPicDialogParams(
                contentText = str,
                enterBtnText = btnstr,
                topPicResource = R.drawable.pic_share_success,
                enterBtnBackground = R.drawable.color_c,
                onBtnClickListener = object : DialogClickListener {

                    override fun onTip(view: View, dialog: DialogFragment) {}

                    // This button dismisses the dialog and opens the share task but does not call
                    // passToNext.
                    override fun onCancel(view: View, dialog: DialogFragment) {
                        dialog.dismiss()
                        AnalyseUtil.instance.appClick {
                            put("\$title", "解锁成功弹窗")
                            put("\$element_name", "前往使用")
                        }
                        getExtraService()?.openShareTask(view.context)
                    }

                    // The close button is the path on which the dialog advances the chain.
                    override fun onConfirm(view: View, dialog: DialogFragment) {
                        super.onConfirm(view, dialog)
                        AnalyseUtil.instance.appClick {
                            put("\$title", "解锁成功弹窗")
                            put("\$element_name", "关闭")
                        }
                        passToNext(activity)
                    }
                })
        // If the provider or the dialog is null, nothing is shown, but the exposure event below is
        // still sent.
        var popDialog = DialogServiceProvider.get()?.createTopPicDialog(params)
        popDialog?.show(activity.supportFragmentManager, "dialog:share_task_expire_pending")

        // 弹窗曝光埋点，属性title为弹窗名称
        AnalyseUtil.instance.appViewScreen {
            put("\$title", "解锁成功弹窗")
        }

    }

}
