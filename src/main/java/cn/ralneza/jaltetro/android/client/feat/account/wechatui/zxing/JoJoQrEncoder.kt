/*
 * Turns a text string into a QR code bitmap through the journeyapps BarcodeEncoder, at 400 by 400
 * pixels unless sizes are given. Empty input or any encoding failure returns null instead of
 * throwing, and failures are logged with the content.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatui.zxing

import android.graphics.Bitmap
import android.text.TextUtils

import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger

import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeEncoder

/**
 * 二维码编码器
 */
object JoJoQrEncoder {

    /**
     * 二维码生成图片
     * @param content 二维码地址
     * @param width 宽
     * @param height 高
     * @return Bitmap
     */
    fun qrCode(content: String, width: Int = 400, height: Int = 400): Bitmap? {
        try {
            // Empty content returns null before any encoder is created.
            if (TextUtils.isEmpty(content)) {
                Throwable("Content cannot be empty")
                return null
            }
            // 生成二维码
            val barcodeEncoder = BarcodeEncoder()
            return barcodeEncoder.encodeBitmap(content, BarcodeFormat.QR_CODE, width, height)
        } catch (e: Throwable) {
            AccountLogger.e("二维码生成", "二维码地址 : $content 错误信息 ${e.message}")
            return null
        }
    }
}
