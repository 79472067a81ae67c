/*
 * Shows a dialog with a QR code that is either loaded from a configured image link or drawn
 * locally from a tracked link. On start, initData notifies the interaction, picks the full-image
 * mode, adjusts the layout and wires the close button. The mode flag is written to the saved
 * state, so a recreated dialog restores it instead of asking the interaction again. Local drawing
 * runs in a lifecycle coroutine, where encodeQrCode builds a bitmap that Glide then puts into
 * qrImage.
 */
package com.jaltetro.huiben.common

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.base.R
import com.jaltetro.huiben.base.databinding.BaseDialogFollowQrBinding
import com.jaltetro.huiben.bean.WxH5AdBean
import com.jaltetro.huiben.constant.SignStateCache
import com.jaltetro.huiben.service.jservice.bean.IWechatDialogInteraction
import com.jaltetro.huiben.util.DensityUtils
import com.jaltetro.huiben.util.onClick
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import logging.Logger2
import java.util.Hashtable

class FollowQrCodeDialog : BaseDialogFragment<BaseDialogFollowQrBinding>() {

    /**
     * Must be set before the view is created; when null, the else branch gets a null link,
     * encodeQrCode returns null and the image is left untouched.
     */
    var adBean: WxH5AdBean?=null
    var interaction: IWechatDialogInteraction? = null
    /**
     * True when the QR image fills the whole dialog; decided in initData and kept across
     * recreation by onSaveInstanceState.
     */
    private var fullImageQr: Boolean = false

    override fun setLayoutId(): Int {
        return R.layout.base_dialog_follow_qr
    }

    /**
     * Outside full-image mode it only makes qrGroup visible again. In full-image mode it edits the
     * image's existing params object in place, so the image fills its parent with no top margin.
     */
    private fun applyFullImageLayout() {
        if (!fullImageQr) {
            if (binding.qrGroup.visibility != View.VISIBLE) {
                binding.qrGroup.visibility = View.VISIBLE
            }
            return
        }
        // 全图二维码时隐藏qrGroup，二维码图片铺满父布局
        binding.qrGroup.visibility = View.GONE
        val lp = binding.qrImage.layoutParams as ViewGroup.MarginLayoutParams
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        lp.topMargin = 0
    }

    override fun initData(savedInstanceState: Bundle?) {
        interaction?.onShow()
        // A saved state wins over the interaction, so a recreated dialog keeps its mode; with
        // neither, the mode is false. This must run before applyFullImageLayout, which reads the
        // flag.
        fullImageQr = savedInstanceState?.getBoolean(KEY_IS_FULL_IMAGE_QR, false) ?: (interaction?.isFullImageQr() ?: false)
        applyFullImageLayout()

        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Not focusable, so this window does not take key input focus.
            addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        }
        binding.closeButton.onClick {
            // Launched in lifecycleScope because emit suspends; true is emitted before onClose and
            // dismiss run.
            lifecycleScope.launch { SignStateCache.updateFlow.emit(true) }
            interaction?.onClose()
            dismiss()
        }
        // Only an exact true uses the configured image; false, null or a null bean take the
        // local-encode path.
        if(adBean?.follow_gzh_if == true){ //已配置公众号二维码
            Glide.with(binding.qrImage)
                .load(adBean?.link_without_wechat)
                .placeholder(R.drawable.base_qr_default)
                .into(binding.qrImage)
        }else{ //未配置公众号二维码
            val exceptionHandler = ExceptionHandler()
            // Uncaught failures inside this coroutine go to ExceptionHandler and are only logged.
            lifecycleScope.launch(exceptionHandler) {
                //根据链接生成二维码
                val link = adBean?.run {
                    getAdTrackLinkUrl(adBean?.link_without_wechat)
                }
                // Both sides come from DensityUtils.dimenIntToPx(146). A null or blank link makes
                // encodeQrCode return null, so let skips the Glide load.
                encodeQrCode(link,
                    DensityUtils.dimenIntToPx(146),
                    DensityUtils.dimenIntToPx(146),
                    "UTF-8",
                    "L",
                    "",
                    Color.BLACK,
                    Color.WHITE)?.let {
                        Glide.with(this@FollowQrCodeDialog).load(it).into(binding.qrImage)
                    }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets initData read the mode first on recreation before falling back to the interaction.
        outState.putBoolean(KEY_IS_FULL_IMAGE_QR, fullImageQr)
    }

    /*
     * 生成二维码位图
     * @param content 二维码字符串内容
     * @param width 二维码图片的宽度
     * @param height 二维码图片的高度
     * @param characterSet 生成这个二维码使用的字符集
     * @param colorBlack 黑色色块的RGB值
     * @param colorWhite 白色色块的RGB值
     * @return 生成二维码的Bitmap
     */
    private fun encodeQrCode(
        content: String?,
        width: Int,
        height: Int,
        characterSet: String?,
        errorCorrectionLevel: String?,
        margin: String?,
        colorBlack: Int,
        colorWhite: Int
    ): Bitmap? {
        // 字符串内容判空
        if (content.isNullOrBlank()) return null
        // 宽和高>=0
        if (width < 0 || height < 0) return null
        // Any exception from ZXing encoding or from bitmap creation is logged and turned into
        // null, so callers only need a null check.
        return try {
            // 设置二维码参数
            val hs = Hashtable<EncodeHintType, String>()
            // 字符转码格式
            if (!characterSet.isNullOrBlank()) {
                // Without a charset the hint table stays empty, and ZXing uses its own default
                // encoding.
                hs[EncodeHintType.CHARACTER_SET] = characterSet
            }
            // 生成二维码矩阵信息，借助谷歌ZXing实现对应矩阵
            val bitMatrix = QRCodeWriter().encode(
                content,
                BarcodeFormat.QR_CODE,
                width,
                height,
                hs
            )
            // 创建像素点数组，并根据BitMatrix（位矩阵）为数组元素赋颜色值
            val pixels = IntArray(width * height)
            for (y in 0 until height) {
                for (x in 0 until width) {
                    // Row-major order: column x of row y sits at y*width+x, so with width 146, x=3
                    // and y=2 give index 295. Set modules get colorBlack and the rest get
                    // colorWhite.
                    pixels[y * width + x] = if (bitMatrix[x, y]) colorBlack else colorWhite
                }
            }
            // 创建Bitmap对象
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
                // The stride equals width because each row takes exactly width entries in pixels.
                setPixels(pixels, 0, width, 0, 0, width, height)
            }
            bitmap
        } catch (e: Exception) {
            Logger2.error(e)
            null
        }
    }

    /**
     * Logs throwables that escape the coroutine launched in initData instead of letting them reach
     * the default handler.
     */
    private class ExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger2.logThrowable(exception)
        }
    }

    companion object {
        private const val KEY_IS_FULL_IMAGE_QR = "key_is_full_image_qr"
    }
}
