/*
 * Helpers for common Android actions: opening the dialer with a number filled in, writing and
 * reading plain text on the system clipboard, building a customer-service chat page URL, and
 * opening the network detection screen. The methods share no state, and each acts through a system
 * service or an Intent from the given Context. The URL builder encrypts a user identifier with a
 * fixed RSA public key, then percent-encodes both query values.
 */
package com.jaltetro.biz.common

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.blankj.utilcode.util.DeviceUtils
import com.jaltetro.biz.common.detection.NetworkDetectionActivity
import com.jaltetro.biz.common.encrypt.TinRsaEncryptUtil

object CommonHelper {

    fun call(context: Context, phoneNumber: String) {
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call,
        // so no call permission is needed.
        val intent = Intent(Intent.ACTION_DIAL)
        // 设置拨打电话的数据
        intent.data = Uri.parse("tel:$phoneNumber")
        // NEW_TASK is needed when the context is not an Activity, such as the application context.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // 打开拨号界面
        context.startActivity(intent)
    }

    fun copy(context: Context, content: String?) {
        val cmb = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Replaces whatever clip is currently on the clipboard.
        cmb.setPrimaryClip(ClipData.newPlainText("Label", content))
    }

    @Throws(Exception::class)
    fun onlineServiceUrl(
        userSource: String,
        userId: String? = null,
    ): String {
        // 未传入用户 id 时取设备 id 的前 10 位
        val finalUserId = if (TextUtils.isEmpty(userId)) {
            // Dashes are stripped before the first ten characters are taken, so the identifier is
            // ten characters of the device id without separators.
            DeviceUtils.getUniqueDeviceId().replace("-", "").substring(0, 10)
        } else {
            userId.orEmpty()
        }
        // The ciphertext is URL-encoded before it goes into the query string, and a null result
        // from the encryptor becomes an empty userInfo value.
        val encode = Uri.encode(
            TinRsaEncryptUtil.encryptByPublicKey(
                finalUserId,
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCXyyYoulMF3RPX7TciU01P7kjGXK6TE4wLKjLb1Lt3HSWv9H2ErOSXqsXkFuEZp3+aKkPR6CRRcDaJb2FWTopTjWJkJulhCEwWJVwflSIcuH83BQ7pbPoB3rJG+/SF0690L7b9UUrirWqtFWPjBFt+zo1ao5J/LGKBLaUE2PKQWwIDAQAB",
            ) ?: ""
        )
        return "https://cs-docking.example/page/flyWhale/chatWithLogin?userSource=${
            Uri.encode(
                userSource,
            )
        }&userInfo=$encode"
    }


    fun paste(context: Context): String? {
        val clipboardManager =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        var pasteData: CharSequence? = null
        // 如果说剪切板有内容，并且能够转换成文本的话，那么我们就直接转换会成文本。如果无法转换成文本的话，就不进行处理
        if (clipboardManager.hasPrimaryClip() &&
            (clipboardManager.primaryClip?.itemCount ?: 0) > 0
        ) {
            // Only the first item of the primary clip is read.
            val addedTextFromClipboard: ClipData.Item? =
                clipboardManager.primaryClip?.getItemAt(0)
            // text is null when the item holds no text, for example a URI-only item, so the method
            // then returns null.
            pasteData = addedTextFromClipboard?.text
        }
        return pasteData?.toString()
    }

    fun showNetworkDetection(
        context: Context,
        userId: String,
        baseUrl: String,
        environment: Int = 0,
    ) {
        // Passes the optional environment through unchanged, defaulting to 0.
        NetworkDetectionActivity.starter(context, userId, baseUrl, environment)
    }
}
