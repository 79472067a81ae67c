/*
 * Shows a dialog with a remote image and a close button, and records analytics for its exposure
 * and for the close click. create stores a form label and an image URL in the fragment arguments,
 * and initData and loadImage read them back when the view is set up.
 */
package com.jaltetro.huiben.story.dialog

import android.os.Bundle
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.story.R
import com.jaltetro.huiben.story.databinding.StoryDialogQwQrBinding
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.load
import com.jaltetro.huiben.util.onClick

class QwQrDialog : BaseDialogFragment<StoryDialogQwQrBinding>() {
    companion object{
        fun create(form:String, imageUrl:String): QwQrDialog {
            val qrDialog = QwQrDialog()
            val bundle = Bundle()
            bundle.putString("key_form",form)
            bundle.putString("key_image_url", imageUrl)
            qrDialog.arguments = bundle
            return qrDialog
        }
    }
    override fun setLayoutId(): Int {
        return R.layout.story_dialog_qw_qr
    }

    override fun initData(savedInstanceState: Bundle?) {
        var form:String?  = arguments?.getString("key_form")
        // The exposure event is sent only when a non-empty form label was supplied, with that
        // label as custom_state.
        if(!form.isNullOrEmpty()){
            //曝光
            AnalyseUtil.appViewScreen {
                put("\$screen_name", "音频播放页扫码添加企微解锁弹窗")
                put("custom_state", form)
            }
        }
        binding.ivClose.onClick {
            AnalyseUtil.appClick {
                put("\$screen_name", "音频播放页扫码添加企微解锁弹窗")
                put("custom_state", "关闭")
            }
            dismiss()
        }
        loadImage()
    }

    /**
     * 加载图片
     */
    private fun loadImage(){
        var imageUrl = arguments?.getString("key_image_url")
        // A null or empty URL leaves the image view without a loaded image.
        if(imageUrl.isNullOrEmpty()){
            return
        }
        binding.ivImg.load(context, imageUrl)
    }

}
