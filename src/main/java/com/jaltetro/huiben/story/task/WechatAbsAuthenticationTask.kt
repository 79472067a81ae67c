/*
 * Shows a promotional image dialog for one story task and routes its clicks: the image starts the
 * ad service's jump to the business target, and the button opens the shop. Each image and button
 * click, and the image screen view, is logged through AnalyseUtil under the same screen name.
 * While the dialog is up, the task is registered on the event bus so that a successful VIP
 * purchase closes it, and DismissListener unregisters it. Subclasses supply onConfirmScan. It is
 * called either straight away on an image click, or from a confirm dialog opened when the
 * no-WeChat dialog is closed.
 */
package com.jaltetro.huiben.story.task

import android.view.View
import androidx.annotation.CallSuper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.base.DismissListener as OnDismissListener
import com.jaltetro.huiben.bean.WxH5AdBean
import com.jaltetro.huiben.event.BuyVipEvent
import com.jaltetro.huiben.service.jservice.AdServiceProvider
import com.jaltetro.huiben.service.jservice.ShareServiceProvider
import com.jaltetro.huiben.service.jservice.bean.BusinessParams
import com.jaltetro.huiben.service.jservice.bean.IOnlyImageDialogClickCallback
import com.jaltetro.huiben.service.jservice.bean.IWechatDialogInteraction
import com.jaltetro.huiben.service.jservice.bean.OnBtnClickCallback
import com.jaltetro.huiben.service.jservice.bean.OnlyImageDialogParam
import com.jaltetro.huiben.service.jservice.bean.TaskHintEnterDialogParams
import com.jaltetro.huiben.story.R
import com.jaltetro.huiben.story.audio.StoryAudioListener
import com.jaltetro.huiben.story.net.bean.StoryTaskBean
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.EventBusHelper
import com.jaltetro.huiben.util.ShopNavigator
import com.jaltetro.huiben.util.ToastUtil
import dialogfactory.DialogFactoryProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 微信认证任务
 */
abstract class WechatAbsAuthenticationTask(private val task: StoryTaskBean) : AbsAuthenticationTask() {

    /**
     * Set by showImageDialog and read by onBuyVip to dismiss the dialog after a purchase; stays
     * null when the dialog factory returns null.
     */
    private var imageDialog: BaseDialogFragment<*>? = null

    /**
     * Does nothing without a context. If the fragment manager has already saved its state, the
     * image dialog is not shown and the work is handed to attach2.
     */
    override fun attach(attachObject: StoryAudioListener) {
        val context = attachObject.context ?: return
        if (context.supportFragmentManager.isStateSaved) {
            attach2(attachObject)
            return
        }
        showImageDialog(context)
    }

    private fun showImageDialog(fragmentActivity: FragmentActivity) {
        //弹出图片推广弹框
        AnalyseUtil.appViewScreen {
            put("\$screen_name", "听故事")
            put("\$title", "营销广告_${task.adId}_${task.name}")
        }
        // Registration must happen before show so that a BuyVipEvent arriving while the dialog is
        // open reaches onBuyVip; the matching unregister is in DismissListener.
        EventBusHelper.register(this)
        // The image comes from the first entry of ad_material, and the button label from
        // R.string.story_buy_vip.
        imageDialog = DialogFactoryProvider.get()?.createOnlyImageDialog(
            OnlyImageDialogParam(
                task.configValue?.ad_material?.getOrNull(0)?.url ?: "",
                buttonText = fragmentActivity.getString(R.string.story_buy_vip)
            ),
            object : IOnlyImageDialogClickCallback {
                override fun onCloseClick() {
                    AnalyseUtil.appClick {
                        put("\$screen_name", "听故事")
                        put("\$title", "营销广告")
                        put("custom_state", "${task.adId}_${task.name}")
                        put("\$element_name", "关闭")
                    }
                }

                override fun onImageClick(dialog: BaseDialogFragment<*>) {
                    AnalyseUtil.appClick {
                        put("\$screen_name", "听故事")
                        put("\$title", "营销广告")
                        put("custom_state", "${task.adId}_${task.name}")
                        put("\$element_name", "弹窗图片")
                    }
                    // The live dialog is passed on so the business flow can dismiss it once its
                    // own dialog appears.
                    turnToBussiness(fragmentActivity, dialog)
                }

                override fun onButtonClick() {
                    AnalyseUtil.appClick {
                        put("\$screen_name", "听故事")
                        put("\$title", "营销广告")
                        put("custom_state", "${task.adId}_${task.name}")
                        put("\$element_name", "直接购买VIP")
                    }
                    ShopNavigator.openShop()
                }
            }
        )
        // Attached before show so that every dismissal of the image dialog ends the event bus
        // registration.
        imageDialog?.setOnDismissListener(DismissListener())
        imageDialog?.show()
    }

    /**
     * Waits 1200 ms inside the activity's lifecycleScope, so the work is dropped if the activity
     * is destroyed first. If the activity is at least STARTED after the wait, the callback runs at
     * once. Otherwise it waits for the next ON_RESUME.
     */
    protected fun toastOnResume(fragmentActivity: FragmentActivity, onResume: () -> Unit) {
        fragmentActivity.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                delay(1200)
            }

            if (fragmentActivity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                onResume()
            } else {
                // The observer removes itself after its first call, so the callback runs exactly
                // once, even across later resumes.
                fragmentActivity.lifecycle.addObserver(object : DefaultLifecycleObserver {
                    override fun onResume(owner: LifecycleOwner) {
                        onResume()
                        fragmentActivity.lifecycle.removeObserver(this)
                    }
                })
            }
        }
    }

    @CallSuper
    open fun turnToBussiness(fragmentActivity: FragmentActivity, imageDialog: BaseDialogFragment<*>) {
        // True only when getAttachCount() returns 2 or 3. For example, a count of 1 or 4 gives
        // false, and the confirm step is skipped.
        val isShowConfirm = getAttachCount() == 2 || getAttachCount() == 3
        // When both conditions hold, onConfirmScan runs first and the business jump below still
        // follows. The two do not exclude each other.
        if (ShareServiceProvider.get().isShareSupported() && isShowConfirm) {
            onConfirmScan(fragmentActivity, imageDialog)
        }
        // Copies the task into a WxH5AdBean. The login, parent verification and follow flags
        // become false when configValue or the field is null, and both button texts are left
        // empty.
        AdServiceProvider.get()?.jumpToBusinessFromActivity(
            fragmentActivity,
            fragmentActivity.lifecycle,
            WxH5AdBean(
                adId = task.adId,
                name = task.name,
                configKey = task.configKey,
                channel = task.channel,
                login_if = task.configValue?.login_if ?: false,
                parents_verification_if = task.configValue?.parents_verification_if?:false,
                ID_miniprogram = task.configValue?.ID_miniprogram,
                link_miniprogram = task.configValue?.link_miniprogram,
                ad_link = task.configValue?.ad_link,
                link_without_wechat = task.configValue?.link_without_wechat,
                follow_gzh_if = task.configValue?.follow_gzh_if ?: false,
                ok_btn_text = "",
                cancle_btn_text = "",
            ),
            BusinessParams(
                object : IWechatDialogInteraction {
                    // Called when the ad service shows its own dialog. The image dialog is closed
                    // with state loss allowed, so this does not fail after the activity has saved
                    // its state.
                    override fun onShow() {
                        imageDialog.dismissAllowingStateLoss()
                        AnalyseUtil.appViewScreen {
                            put("\$screen_name", "听故事")
                            put("\$title", "未安装微信弹窗_${task.adId}_${task.name}")
                        }
                    }

                    // Closing the ad service dialog opens the scan confirmation dialog, which is
                    // the second route to onConfirmScan.
                    override fun onClose() {
                        AnalyseUtil.appClick {
                            put("\$screen_name", "听故事")
                            put("\$title", "营销广告_未安装微信")
                            put("custom_state", "${task.adId}_${task.name}")
                            put("\$element_name", "关闭")
                        }
                        showConfirmDialog(fragmentActivity)
                    }

                    // Always true, whatever the task.
                    override fun isFullImageQr() = true
                }
            )
        )
    }

    /**
     * 确认扫码弹框
     */
    open fun showConfirmDialog(fragmentActivity: FragmentActivity) {
        // Title and confirm texts come from string resources.
        val params = TaskHintEnterDialogParams(
            fragmentActivity.getString(R.string.story_scan_qc_code),
            fragmentActivity.getString(R.string.story_scan_qc_code_confirm)
        )

        // The dialog is set non-cancelable before show. If the factory returns null nothing
        // appears, but the screen view below is still logged.
        DialogFactoryProvider.get()?.createTaskHintEnterDialog(
            params,
            object : OnBtnClickCallback {
                override fun onBtnClick(v: View, dialog: BaseDialogFragment<*>) {
                    // Only btn_confirm leads to onConfirmScan, and it receives this confirm
                    // dialog, not the image dialog. iv_close only logs, and any other id is
                    // ignored.
                    when (v.id) {
                        R.id.btn_confirm -> {
                            AnalyseUtil.appClick {
                                put("\$screen_name", "听故事")
                                put("\$title", "我已扫码弹窗")
                                put("\$element_name", "我已扫码")
                            }
                            onConfirmScan(fragmentActivity, dialog)
                        }
                        R.id.iv_close -> {
                            AnalyseUtil.appClick {
                                put("\$screen_name", "听故事")
                                put("\$title", "我已扫码弹窗")
                                put("\$element_name", "关闭")
                            }
                        }
                    }
                }
            }
        )?.apply { isCancelable = false }?.show()
        AnalyseUtil.appViewScreen {
            put("\$screen_name", "听故事")
            put("\$title", "我已扫码关注弹窗")
        }
    }

    /**
     * Delivered on the main thread while the task is registered. A failed purchase is ignored and
     * leaves the dialog open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBuyVip(vipBuyEvent: BuyVipEvent) {
        if (vipBuyEvent.success) {
            ToastUtil.show(R.string.story_vip_buy_success)
            imageDialog?.dismissAllowingStateLoss()
        }
    }

    /**
     * An inner class so it can unregister the enclosing task instance, the same object that
     * showImageDialog registered.
     */
    inner class DismissListener : OnDismissListener {
        override fun onDismiss() {
            EventBusHelper.unregister(this@WechatAbsAuthenticationTask)
        }
    }

    /**
     * Subclass hook that receives whichever dialog is active when the scan is confirmed: the image
     * dialog from turnToBussiness or the confirm dialog from showConfirmDialog.
     */
    protected abstract fun onConfirmScan(fragmentActivity: FragmentActivity,dialog: BaseDialogFragment<*>)
}
