/*
 * Shows a screen with a back button and an upload button. Tapping upload hands a listener to
 * LogUploader2.upload, and the outcome is shown only as a toast. The status bar colour is set in
 * preInit; the clicks are wired in initData.
 */
package com.jaltetro.huiben.user.setting

import android.os.Bundle
import cn.ralneza.android.core.base.newlogger.upload.IAutoUploadLogListener
import cn.ralneza.jaltetro.android.base.uploader.bean.UploadProgress
import com.jaltetro.huiben.base.BaseActivity
import com.jaltetro.huiben.user.ColorRes2
import com.jaltetro.huiben.user.UserLayouts
import com.jaltetro.huiben.user.databinding.UserActivityUploadLogBinding
import com.jaltetro.huiben.util.ImmersiveUtils
import com.jaltetro.huiben.util.LogUploader2
import com.jaltetro.huiben.util.ToastUtil
import com.jaltetro.huiben.util.clickNoRepeat

class UploadLogActivity : BaseActivity<UserActivityUploadLogBinding>() {
    override fun setLayoutId(): Int {
        return UserLayouts.user_activity_upload_log
    }

    override fun preInit() {
        super.preInit()
        window.statusBarColor = getColor(ColorRes2.status_bar_color)
        ImmersiveUtils.exitImmersive(window, true)
    }

    override fun initData(savedInstanceState: Bundle?) {
        binding.ivBack.clickNoRepeat {
            // finishAfterTransition runs any exit transition set on the activity before closing,
            // and acts like finish when there is none.
            finishAfterTransition()
        }
        binding.btnUpload.clickNoRepeat {
            LogUploader2.upload(object : IAutoUploadLogListener {
                // filePath and errorMessage are ignored and update below does nothing, so the user
                // sees no progress and no failure reason.
                override fun failure(filePath: String, errorMessage: String?) {
                    ToastUtil.show("日志上传失败！")
                }

                override fun success() {
                    ToastUtil.show("日志上传成功。")
                }

                override fun update(uploadProgress: UploadProgress) {
                }
            })
        }
    }
}
