/*
 * Shows the VIP or marketing image dialog for a locked story and reacts to purchases while it is
 * open. attach records a screen view and registers this task on the event bus. It then builds an
 * image dialog from the task's first ad material, with a default image, and shows it. Dismissing
 * the dialog unregisters the task through UnregisterDismissListener. Tapping the image opens the
 * configured ad link or mini program through the ad service, or the shop when neither is set. A
 * successful BuyVipEvent, delivered on the main thread, shows a toast and dismisses the dialog.
 */
package com.jaltetro.huiben.story.task

import androidx.fragment.app.FragmentActivity
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.bean.WxH5AdBean
import com.jaltetro.huiben.event.BuyVipEvent
import com.jaltetro.huiben.service.jservice.bean.IOnlyImageDialogClickCallback
import com.jaltetro.huiben.service.jservice.bean.IWechatDialogInteraction
import com.jaltetro.huiben.service.jservice.bean.OnlyImageDialogParam
import com.jaltetro.huiben.service.jservice.getAdService
import com.jaltetro.huiben.story.StoryDefaultImages
import com.jaltetro.huiben.story.StoryStrings
import com.jaltetro.huiben.story.audio.StoryAudioListener
import com.jaltetro.huiben.story.net.bean.StoryTaskBean
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.EventBusHelper
import com.jaltetro.huiben.util.ShopNavigator
import com.jaltetro.huiben.util.ToastUtil
import dialogfactory.DialogFactoryProvider
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VIPAuthenticationTask(private val task: StoryTaskBean) : AbsAuthenticationTask() {

    /**
     * Kept so onBuyVip can dismiss it. It is null before attach or when the dialog factory yields
     * nothing.
     */
    private var dialog: BaseDialogFragment<*>? = null

    /**
     * Copies the task's config into a WxH5AdBean, defaulting missing boolean flags to false and
     * leaving both button texts empty, and passes the activity's lifecycle along with it.
     */
    private fun turnToBusiness(fragmentActivity: FragmentActivity) {
        // When getAdService() yields null, nothing is opened.
        getAdService()?.run {
            jumpToBusinessFromActivity(
                fragmentActivity,
                fragmentActivity.lifecycle,
                WxH5AdBean(
                    task.adId,
                    task.name,
                    task.configKey,
                    task.channel,
                    login_if = task.configValue?.login_if ?: false,
                    link_miniprogram = task.configValue?.link_miniprogram,
                    ID_miniprogram = task.configValue?.ID_miniprogram,
                    parents_verification_if = task.configValue?.parents_verification_if ?: false,
                    ad_link = task.configValue?.ad_link,
                    link_without_wechat = task.configValue?.link_without_wechat,
                    follow_gzh_if = task.configValue?.follow_gzh_if ?: false,
                    ok_btn_text = "",
                    cancle_btn_text = "",
                ),
                com.jaltetro.huiben.service.jservice.bean.BusinessParams(
                    object : IWechatDialogInteraction {
                        // Requests the full-image QR form. onClose and onShow do nothing.
                        override fun isFullImageQr(): Boolean {
                            return true
                        }

                        override fun onClose() {

                        }

                        override fun onShow() {

                        }

                    }
                )
            )
        }
    }

    /**
     * Declared inner so it can reach the enclosing task and undo the register call made in attach.
     */
    inner class UnregisterDismissListener : com.jaltetro.huiben.base.DismissListener {
        override fun onDismiss() {
            EventBusHelper.unregister(this@VIPAuthenticationTask)
        }
    }

    override fun attach(attachObject: StoryAudioListener) {
        // Nothing happens when the listener has no activity.
        val fragmentActivity = attachObject.context ?: return
        // With saved fragment state the dialog is not shown, and attach2 takes over.
        if (fragmentActivity.supportFragmentManager.isStateSaved) {
            attach2(attachObject)
            return
        }
        // The analytics label is fixed when adId is null and otherwise built from adId and name.
        // For example, adId 12 and name X give 营销广告_12_X.
        val buttonName = if (task.adId == null) "VIP购买兜底弹窗" else "营销广告_${task.adId}_${task.name}"
        AnalyseUtil.trackAppViewScreen {
            put("\$screen_name", "听故事")
            put("\$title", buttonName)
        }
        // Registered before the dialog is created so that purchase events arrive while it is
        // visible.
        EventBusHelper.register(this)

        // Uses the first ad material's url, or an empty string when the list or its first entry is
        // missing, together with the default dialog image.
        dialog = DialogFactoryProvider.getDialogFactory()
            ?.createImageDialog(
                OnlyImageDialogParam(
                    task.configValue?.ad_material?.getOrNull(0)?.url.orEmpty(),
                    StoryDefaultImages.DIALOG_DEFAULT
                ),
                object : IOnlyImageDialogClickCallback {
                    override fun onImageClick(dialog: BaseDialogFragment<*>) {
                        AnalyseUtil.trackAppClick {
                            put("\$screen_name", "听故事")
                            put("\$title", "营销广告")
                            put("custom_state", buttonName)
                            put("\$element_name", "弹窗图片")
                        }
                        // Without an ad link or mini program the shop is opened instead
                        if (task.configValue?.ad_link != null || task.configValue?.ID_miniprogram != null) {
                            turnToBusiness(fragmentActivity)
                        } else {
                            ShopNavigator.openShop()
                        }
                    }

                    override fun onButtonClick() {

                    }

                    override fun onCloseClick() {
                        // Only records the close tap in analytics. It does not dismiss or
                        // unregister anything itself.
                        AnalyseUtil.trackAppClick {
                            put("\$screen_name", "听故事")
                            put("\$title", "营销广告")
                            put("custom_state", buttonName)
                            put("\$element_name", "关闭")
                        }
                    }
                })
        dialog?.setOnDismissListener(UnregisterDismissListener())
        dialog?.show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBuyVip(vipBuyEvent: BuyVipEvent) {
        // Failed purchases are ignored and leave the dialog open.
        if (vipBuyEvent.success) {
            ToastUtil.show(StoryStrings.BUY_VIP_SUCCESS)
            // dismissAllowingStateLoss lets the dialog close even if the event arrives after the
            // activity's state was saved.
            dialog?.dismissAllowingStateLoss()
        }
    }
}
