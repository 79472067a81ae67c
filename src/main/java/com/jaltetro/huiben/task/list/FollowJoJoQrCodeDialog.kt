/*
 * Shows a dialog whose ad bean comes from its route arguments. initData injects it, joins the
 * activity's UserTaskListModule and may load a QR image. onClick closes the dialog or, from the
 * submit button, hands the ad bean to the module's openH5Ad and then closes.
 */
package com.jaltetro.huiben.task.list

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.bean.WxH5AdBean
import com.jaltetro.huiben.task.R
import com.jaltetro.huiben.task.UserTaskListModule
import com.jaltetro.huiben.task.databinding.TaskDialogFollowJojoQrCodeBinding
import com.jaltetro.huiben.util.SoundHelper

/**
 * 关注公众号任务：展示公众号二维码；确定按钮打开广告配置的小程序（关注入口），关闭按钮关闭弹窗。
 */
@Route(path = "/task/followJojoQrcode")
class FollowJoJoQrCodeDialog : BaseDialogFragment<TaskDialogFollowJojoQrCodeBinding>() {

    @JvmField
    @Autowired(name = "adBean")
    var adBean: WxH5AdBean? = null

    private var taskModule: UserTaskListModule? = null

    override fun setLayoutId(): Int = R.layout.task_dialog_follow_jojo_qr_code

    override fun initData(savedInstanceState: Bundle?) {
        // Must run before adBean is read below, since injection is what fills it.
        ARouter.getInstance().inject(this)
        // Shares the host activity's task module, as the other task dialogs do.
        taskModule = ViewModelProvider(requireActivity())[UserTaskListModule::class.java]
        // Sets the layout's dialog variable to this fragment.
        getBinding().dialog = this
        // The configured official-account QR image; without one the placeholder stays.
        adBean?.link_without_wechat?.takeIf { adBean?.follow_gzh_if == true }?.let {
            Glide.with(this).load(it).into(getBinding().qrCodeImage)
        }
    }

    fun onClick(view: View) {
        SoundHelper.playClickSound()
        when (view) {
            // Clicks on views other than these two do nothing beyond the click sound.
            getBinding().closeIcon -> dismiss()
            getBinding().submitButton -> {
                // Without an ad bean, the submit button only closes the dialog.
                adBean?.let { taskModule?.openH5Ad(it) }
                dismiss()
            }
        }
    }
}
