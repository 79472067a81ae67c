/*
 * Wraps the WeChat Open SDK in one lazily created singleton that sends login, mini-program launch,
 * payment and share requests through a single IWXAPI handle. init must run first. Until it creates
 * and registers that handle, each request ends at a null-safe call and does nothing, and
 * isWeChatInstall reports false. Results reach callers through three listener lists: the
 * call*Listener methods pass one result to every registered listener, and the share and payment
 * methods here also use them to report their own local failures. QR-code login runs through a
 * separate DiffDev OAuth flow whose callbacks feed the same authorize listeners.
 */
package com.jaltetro.biz.wechat

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build

import androidx.core.content.FileProvider

import com.blankj.utilcode.util.StringUtils
import com.jaltetro.biz.wechat.authorize.AuthorizeEntity
import com.jaltetro.biz.wechat.authorize.IWeChatAuthorizeListener
import com.jaltetro.biz.wechat.payment.IWeChatPaymentListener
import com.jaltetro.biz.wechat.payment.PaymentEntity
import com.jaltetro.biz.wechat.payment.PaymentRequestEntity
import com.jaltetro.biz.wechat.share.IWeChatShareMessageListener
import com.jaltetro.biz.wechat.wxapi.WxCallbackInterceptor
import com.jaltetro.lib.info.InfoManager
import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory
import com.tencent.mm.opensdk.diffdev.OAuthErrCode
import com.tencent.mm.opensdk.diffdev.OAuthListener
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXVideoObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient


/**
 * The constructor is private, so every caller shares the one instance from getInstance, along with
 * its listener lists and API handle.
 */
class WeChatHelper private constructor() {

    companion object {

        /**
         * These are the default scope and state for authorize, copied unchanged into the SendAuth
         * request.
         */
        const val SCOPE_USER_INFO = "snsapi_userinfo"
        const val STATE_NONE = "none"

        /**
         * Both mini-program openers pass these straight through as miniprogramType, so they must
         * match the SDK's type codes.
         */
        const val TYPE_RELEASE = 0
        const val TYPE_TEST = 1
        const val TYPE_PREVIEW = 2

        /**
         * These are passed unchanged as the scene of the share request.
         */
        const val SHARE_TO_SESSION = 0
        const val SHARE_TO_TIME_LINE = 1
        const val SHARE_TO_FAVORITE = 2

        /**
         * SYNCHRONIZED mode makes concurrent first calls still build a single instance.
         */
        private val mInstance: WeChatHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            WeChatHelper()
        }

        @JvmStatic
        fun getInstance(): WeChatHelper = mInstance
    }

    private var mAppId = ""

    /**
     * Null until init, and every use goes through ?., so requests made earlier are dropped without
     * an error.
     */
    private var mWxApi: IWXAPI? = null

    /**
     * Built on first access, which is the first payment call.
     */
    private val mHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder().build()
    }

    /**
     * These are plain ArrayLists. A listener registered twice is notified twice, and unregister
     * removes only one occurrence.
     */
    private val mAuthorizeListeners = arrayListOf<IWeChatAuthorizeListener>()

    private val mShareMessageListeners = arrayListOf<IWeChatShareMessageListener>()

    private val mPaymentListeners = arrayListOf<IWeChatPaymentListener>()

    /**
     * Created by the first authorizeQrCode call and reused by every later one.
     */
    private var mOAuthListener: OAuthListener? = null

    /**
     * Kept internal so other code in the module can read what registerWxCallbackInterceptor
     * stored; passing null clears it.
     */
    internal var mWxCallbackInterceptor: WxCallbackInterceptor? = null


    val appId: String
        get() = mAppId

    val wxApi: IWXAPI?
        get() = mWxApi

    /**
     * Returns only a query suffix, and the caller prepends the path. Example: path "pages/a",
     * productKey "p1", channel "c", extMap {k=v} gives
     * "?productKey=p1&channel=c&platform=Android&k=v".
     */
    private fun addOldQuery(path:String? , productKey: String,extMap: Map<String, String>?= null): String {
         val  firstQuery = (("productKey=" + productKey).let {
             return@let it + "&channel=" + InfoManager.getAppInfo().channel
         }.let {
             return@let it + "&platform=Android"
         })

        var otherQuery = ""

        // Values are appended raw, without URL encoding. Keys already in the path are not checked,
        // so a key can appear twice.
        extMap?.let {
            it.forEach {
                otherQuery+="&${it.key}=${it.value}"
            }
        }

        val query ="$firstQuery$otherQuery"

        // Uses "&" when the path already holds a "?", and "?" otherwise, including for a null or
        // empty path.
        return  when {
            path.isNullOrEmpty() -> {
                "?$query"
            }
            path.contains("?") -> {
                "&$query"
            }
            else -> {
                "?$query"
            }
        }

    }

    /**
     * Merges the parameters into the path's own query using Uri. Example: path "pages/a?channel=x"
     * with productKey "p" gains productKey and platform, but keeps channel=x.
     */
    private fun addQuery(path:String? , productKey: String,extMap: Map<String, String>?= null): String {

        val uri = if (path.isNullOrEmpty()) null else Uri.parse(path)
        val pathQueryParameterNames: Set<String>? = uri?.queryParameterNames
        // The copy leaves the caller's map untouched. The three fixed keys are written after the
        // copy, so they override the same keys in extMap.
        val map = if (extMap.isNullOrEmpty())
            HashMap<String, String>()
        else
            HashMap(extMap)

        map["productKey"] = productKey
        map["channel"] = InfoManager.getAppInfo().channel
        map["platform"] = "Android"

        val builder = uri?.buildUpon()

        // Any key already in the path's query is skipped, so the path's value wins. HashMap order
        // is unspecified, so the order of appended parameters can vary.
        map.forEach { (key, value) ->
            if (pathQueryParameterNames?.contains(key) == false) {
                builder?.appendQueryParameter(key, value)
            }
        }

        return builder?.build()?.toString() ?: ""

    }

    private fun buildTransaction(transaction: String?): String {
        // Appends the current time in milliseconds. For example, "image" at time 123 gives
        // "image123", and null gives just "123". Two calls in the same millisecond get the same
        // value.
        return if (transaction != null) transaction + System.currentTimeMillis()
        else System.currentTimeMillis().toString()
    }

    /**
     * 授权
     * @param scope String
     * @param state String
     */
    fun authorize(
        scope: String = SCOPE_USER_INFO,
        state: String = STATE_NONE
    ) {
        val req = SendAuth.Req()
        req.scope = scope
        req.state = state
        req.transaction = buildTransaction("authorize")
        mWxApi?.sendReq(req)
    }

    fun authorizeQrCode(
        appId: String,
        scope: String,
        nonceStr: String,
        timestamp: String,
        signature: String
    ) {
        val oAuth = DiffDevOAuthFactory.getDiffDevOAuth()

        // The listener object is created once. On later calls it is first removed from the OAuth
        // object, so auth does not attach it twice.
        val listener = mOAuthListener
        if (listener == null) {
            mOAuthListener = object : OAuthListener {
                override fun onAuthFinish(errCode: OAuthErrCode, authCode: String?) {
                    // Error code 0 gives a success carrying the auth code and "SUCCESS". Any other
                    // code gives a failure with a fixed message.
                    if (mAuthorizeListeners.isEmpty()) return
                    mAuthorizeListeners.forEach {
                        if (errCode.code == 0) {
                            it.authorizeSuccess(AuthorizeEntity(authCode, errStr = "SUCCESS"))
                        } else {
                            it.authorizeFail(errCode.code, "Get authorize code error")
                        }
                    }
                }

                override fun onAuthGotQrcode(qrcodeImgPath: String?, imgBuf: ByteArray?) {
                    if (mAuthorizeListeners.isEmpty()) return
                    mAuthorizeListeners.forEach {
                        it.authorizeQrCode(qrcodeImgPath, imgBuf)
                    }
                }

                override fun onQrcodeScanned() {
                    if (mAuthorizeListeners.isEmpty()) return
                    mAuthorizeListeners.forEach {
                        it.authorizing()
                    }
                }
            }
        } else {
            oAuth.removeListener(listener)
        }

        // Called before every auth, so a repeated call does not run alongside an earlier QR
        // session on the same object.
        oAuth.detach()
        oAuth.auth(appId, scope, nonceStr, timestamp, signature, mOAuthListener)
    }

    fun callAuthorizeListener(authorize: AuthorizeEntity) {
        // The decision comes from authorize.isAuthorizeSuccess(). A null errStr is passed on as
        // "".
        mAuthorizeListeners.forEach {
            if (authorize.isAuthorizeSuccess()) {
                it.authorizeSuccess(authorize)
            } else {
                it.authorizeFail(authorize.errCode, authorize.errStr ?: "")
            }
        }
    }

    fun callPaymentListener(payment: PaymentEntity) {
        // toList iterates over a snapshot, so a listener can unregister during its callback
        // without a ConcurrentModificationException.
        mPaymentListeners.toList().forEach {
            // Only payResult 0 counts as success. payment() reports its own failures as -1.
            if (payment.payResult == 0) {
                it.paymentSuccess()
            } else {
                it.paymentFail(payment.payResult, payment.payMessage ?: "")
            }
        }
    }

    fun callShareMessageListener(errorCode: Int, errorMessage: String?) {
        mShareMessageListeners.forEach {
            // Only 0 means success. The share methods report their local checks, such as a missing
            // file or an oversized image, as -1.
            if (errorCode == 0) {
                it.shareMessageSuccess()
            } else {
                it.shareMessageFail(errorCode, errorMessage ?: "")
            }
        }
    }

    /**
     * 初始化
     * @param context Context
     * @param appId String
     */
    fun init(
        context: Context,
        appId: String
    ) {
        // Calling init again replaces both the stored id and the handle, and registers the new id.
        mAppId = appId
        mWxApi = WXAPIFactory.createWXAPI(context, appId)
        mWxApi?.registerApp(appId)

    }

    /**
     * 微信是否已在设备上安装
     * @return Boolean
     */
    fun isWeChatInstall(): Boolean {
        return mWxApi?.isWXAppInstalled() ?: false
    }

    /**
     * 打开微信小程序页面
     * @param originId String
     * @param path String
     * @param type Int 小程序的类型。默认Release版本
     *  WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE：正式版；
     *  WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST：开发版；
     *  WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW：体验版。
     */
    fun openMiniProgram(
        originId: String,
        path: String? = null,
        type: Int = TYPE_RELEASE,
        productKey: String,
        extMap: Map<String, String>? = null
    ) {
        val req = WXLaunchMiniProgram.Req()
        req.userName = originId
        // The path is extended by addQuery before launch.
        req.path = addQuery(path, productKey,extMap)
        req.miniprogramType = type
        mWxApi?.sendReq(req)
    }

    fun openOldMiniProgram(
        originId: String,
        path: String? = null,
        type: Int = TYPE_RELEASE,
        productKey: String,
        extMap: Map<String, String>? = null
    ) {
        val req = WXLaunchMiniProgram.Req()
        req.userName = originId
        // orEmpty lets a null path yield just the suffix, such as "?productKey=...".
        req.path = path.orEmpty() + addOldQuery(path, productKey,extMap)
        req.miniprogramType = type
        mWxApi?.sendReq(req)
    }

    /**
     * 打开微信应用
     */
    fun openWeChat() {
        mWxApi?.openWXApp()
    }

    /**
     * 调起微信支付
     */
    suspend fun payment() {
        // The network fetch and parsing run on the IO dispatcher. The entity returned here is then
        // handled in the caller's context by also.
        withContext(Dispatchers.IO) {
            val json = mHttpClient.fetchJson(
                "https://wxpay.wxutil.com/pub_v2/app/app_pay.php"
            )

            // A missing errcode counts as 0, meaning success, after which every PayReq field is
            // read with getString.
            val errCode = json.optInt("errcode", 0)
            val paymentRequestEntity = if (errCode == 0) {
                PayReq().apply {
                    appId = json.getString("appid")
                    partnerId = json.getString("partnerid")
                    prepayId = json.getString("prepayid")
                    nonceStr = json.getString("noncestr")
                    packageValue = json.getString("package")
                    sign = json.getString("sign")
                    extData = "app data"
                }.run {
                    PaymentRequestEntity(errCode, "Success", this)
                }
            } else {
                // Only the code and message are kept, so payReq stays unset and the check below
                // routes this case to the listeners.
                PaymentRequestEntity(errCode, json.optString("errmsg"))
            }

            return@withContext paymentRequestEntity

        }.also {
            // Both a zero result and a built PayReq are needed to reach WeChat. Otherwise payment
            // listeners are told at once with -1 and the stored message.
            if (it.payResult == 0 && it.payReq != null) {
                mWxApi?.sendReq(it.payReq)
            } else {
                callPaymentListener(PaymentEntity(-1, it.payMessage))
            }
        }

    }

    /**
     * 注册授权监听器
     * @param listener IWeChatAuthorizeListener
     */
    fun registerAuthorizeListener(listener: IWeChatAuthorizeListener) {
        mAuthorizeListeners.add(listener)
    }

    /**
     * 注册支付监听器
     * @param listener IWeChatPaymentListener
     */
    fun registerPaymentListener(listener: IWeChatPaymentListener) {
        mPaymentListeners.add(listener)
    }

    fun registerShareMessageListener(listener: IWeChatShareMessageListener) {
        mShareMessageListeners.add(listener)
    }

    fun registerWxCallbackInterceptor(wxCallbackInterceptor: WxCallbackInterceptor?) {
        this.mWxCallbackInterceptor = wxCallbackInterceptor
    }


    /**
     * 以图片的方式进行分享
     * @param filePath String
     * 建议使用此方式，分享的时候，要求filePath(图片)大小不能超过10MB
     */
    fun shareImage(
        filePath: String,
        title: String? = null,
        desc: String? = null,
        targetScene: Int = SHARE_TO_SESSION
    ) {
        val file = File(filePath)
        if (!file.exists()) {
            callShareMessageListener(-1, "media resource not found")
            return
        }

        // The limit is 10L * 1024 * 1024 = 10,485,760 bytes, computed as a Long to match
        // File.length.
        if (file.length() > 10L * 1024 * 1024) {
            callShareMessageListener(-1, StringUtils.getString(R.string.tip_size_over_10m))
            return
        }

        // The bitmap is decoded only for the thumbnail. The image itself is passed to WeChat by
        // its file path.
        val bitmap = BitmapFactory.decodeFile(filePath)
        val imgObj = WXImageObject()
        imgObj.imagePath = filePath

        val msg = WXMediaMessage(imgObj)
        title?.let {
            msg.title = title
        }

        desc?.let {
            msg.description = desc
        }

        // The thumbnail bytes come from compressBitmapBytes called with 150, 150 and true.
        msg.thumbData = bitmap.compressBitmapBytes(150, 150, true)

        share(msg, targetScene, buildTransaction("image"))
    }

    /**
     * 以图片文件的方式进行分享
     * @param context Context
     * @param filePath String
     * @param authorities String
     * @param targetScene Int
     * 建议使用此方式，分享的时候，要求filePath(图片)大小不能超过10MB。
     * 而且微信版本足够高、系统版本在Android7(24)及以上才支持FileProvider方式分享。
     */
    fun shareImage(
        context: Context,
        filePath: String,
        authorities: String,
        title: String? = null,
        desc: String? = null,
        targetScene: Int = SHARE_TO_SESSION
    ) {

        // This threshold is compared with the installed app's wxAppSupportAPI. With no handle the
        // value is 0, so the request is always rejected.
        val wxApiSupportApiFlag = 0x27000D00

        // Either condition alone rejects the share. The second requires Android 7, API 24, or
        // later.
        if ((mWxApi?.wxAppSupportAPI ?: 0) < wxApiSupportApiFlag || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            callShareMessageListener(-1, "微信版本或系统版本过低，不支持FileProvider方式分享图片")
            return
        }

        val file = File(filePath)
        if (!file.exists()) {
            callShareMessageListener(-1, "media resource not found")
            return
        }

        if (file.length() > 10L * 1024 * 1024) {
            callShareMessageListener(-1, StringUtils.getString(R.string.tip_size_over_10m))
            return
        }

        // 授权访问文件
        val contentUri =
            FileProvider.getUriForFile(context, authorities, file)
        // Grants the WeChat package read access to the content URI. Without it, WeChat could not
        // open the file behind the URI.
        context.grantUriPermission(
            "com.tencent.mm",
            contentUri,
            Intent.FLAG_GRANT_READ_URI_PERMISSION
        )

        val bitmap = BitmapFactory.decodeFile(filePath)
        val imgObj = WXImageObject()
        // Uses the content URI string instead of the raw path, unlike the path-based overload.
        imgObj.imagePath = contentUri.toString()

        val msg = WXMediaMessage(imgObj)
        title?.let {
            msg.title = title
        }
        desc?.let {
            msg.description = desc
        }
        msg.thumbData = bitmap.compressBitmapBytes(150, 150, true)

        share(msg, targetScene, buildTransaction("image"))

    }

    /**
     * 以图片的方式进行分享
     * @param fileSource ByteArray
     * 分享的时候，要求byteArray(图片)大小不能超过10MB。
     */
    fun shareImage(
        fileSource: ByteArray,
        title: String? = null,
        desc: String? = null,
        targetScene: Int = SHARE_TO_SESSION
    ) {

        // Same 10,485,760-byte limit, checked here against the array size as an Int.
        if (fileSource.size > 10 * 1024 * 1024) {
            callShareMessageListener(-1, StringUtils.getString(R.string.tip_size_over_10m))
            return
        }

        val bitmap = BitmapFactory.decodeByteArray(fileSource, 0, fileSource.size)
        val imgObj = WXImageObject()
        // The raw bytes are sent as image data. Decoding above is only for the thumbnail.
        imgObj.imageData = fileSource

        val msg = WXMediaMessage(imgObj)
        title?.let {
            msg.title = title
        }
        desc?.let {
            msg.description = desc
        }
        msg.thumbData = bitmap.compressBitmapBytes(150, 150, true)

        share(msg, targetScene, buildTransaction("image"))
    }

    fun shareText(text: String?, targetScene: Int = SHARE_TO_SESSION) {
        // The same text goes into both the text object and the message description.
        val textObj = WXTextObject(text)
        val msg = WXMediaMessage(textObj)
        msg.description = text
        share(msg, targetScene, buildTransaction("text"))
    }

    fun shareVideo(
        videoPath: String,
        videoTitle: String? = "Video Title",
        videoDesc: String? = "Video Description",
        thumbnail: ByteArray? = null,
        targetScene: Int = SHARE_TO_SESSION
    ) {
        val videoObj = WXVideoObject()
        // videoPath is sent as the video URL. No local file check is made, unlike shareImage.
        videoObj.videoUrl = videoPath
        val msg = WXMediaMessage(videoObj)
        msg.title = videoTitle
        msg.description = videoDesc

        thumbnail?.let {
            // 视频消息的封面图，即缩略图。大小不超过10KB。也就是一张微缩图片。
            if (it.size > 10 * 1024) {
                msg.thumbData =
                    BitmapFactory.decodeByteArray(thumbnail, 0, thumbnail.size).compressBitmapBytes(150, 150, true)
            } else {
                msg.thumbData = it
            }
        }
        share(msg, targetScene, buildTransaction("video"))
    }

    fun shareWeb(
        webUrl: String,
        webTitle: String? = "Web Title",
        webDesc: String? = "Web Description",
        thumbnail: ByteArray? = null,
        targetScene: Int = SHARE_TO_SESSION
    ) {
        val webObj = WXWebpageObject(webUrl)
        val msg = WXMediaMessage(webObj)
        msg.title = webTitle
        msg.description = webDesc

        thumbnail?.let {
            // Applies the same 10,240-byte thumbnail rule as shareVideo.
            if (it.size > 10 * 1024) {
                msg.thumbData =
                    BitmapFactory.decodeByteArray(thumbnail, 0, thumbnail.size).compressBitmapBytes(150, 150, true)
            } else {
                msg.thumbData = it
            }
        }

        share(msg, targetScene, buildTransaction("webpage"))
    }

    /**
     * 取消注册微信授权监听器
     * @param listener IWeChatAuthorizeListener
     */
    fun unregisterAuthorizeListener(listener: IWeChatAuthorizeListener) {
        mAuthorizeListeners.remove(listener)
    }


    /**
     * 反注册支付监听器
     * @param listener IWeChatPaymentListener
     */
    fun unregisterPaymentListener(listener: IWeChatPaymentListener) {
        mPaymentListeners.remove(listener)
    }

    fun unregisterShareMessageListener(listener: IWeChatShareMessageListener) {
        mShareMessageListeners.remove(listener)
    }

    /**
     * The transaction is set only when non-null. Every caller in this class passes one from
     * buildTransaction.
     */
    private fun share(message: WXMediaMessage, targetScene: Int = SHARE_TO_SESSION, transaction: String? = null) {
        val req = SendMessageToWX.Req().apply {
            transaction?.let {
                this.transaction = it
            }
            this.message = message
            this.scene = targetScene
        }
        // Dropped without notice if init has not run, and no share listener is called in that
        // case.
        mWxApi?.sendReq(req)
    }

}
