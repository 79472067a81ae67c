/*
 * Shows a full-screen dialog that hosts a web page for a human verification check and reports the
 * outcome to an IVerCallBack. The companion holds state shared by every dialog: the storage, a
 * show count saved with a timestamp, and the remote address. showByHumanUrl or showByCount sets
 * that state, then creates and shows the dialog. When its view is created, loadHumanCheck loads
 * either the remote address or a local page carrying the count, and the page answers through
 * authCallBack. A ten-second timer started in onCreate fails the check with status 999 unless the
 * page reports showHumanVerificationView first.
 */
package cn.ralneza.jaltetro.android.client.feat.account

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import cn.quanozo.CutoutModeHelper
import cn.ralneza.jaltetro.android.client.feat.account.auth.AuthData
import cn.ralneza.jaltetro.android.client.feat.account.auth.IAuthCallBack
import cn.ralneza.jaltetro.android.client.feat.account.basic.buried.PageSensor
import cn.ralneza.jaltetro.android.client.feat.account.storage.IVerificationStorage
import cn.ralneza.jaltetro.android.client.feat.account.storage.VerificationStorage
import cn.ralneza.jaltetro.android.client.feat.account.utils.Logger
import cn.ralneza.jaltetro.android.client.feat.verification.R

class VerificationCodeDialog : DialogFragment() {

    private lateinit var webView: VerificationCodeWebView
    private lateinit var loading: View
    private var verCallBack: IVerCallBack? = null
    private var pageSensor: PageSensor? = null

    /**
     * With the defaults of 10000 ms and 1000 ms, it finishes ten seconds after onCreate. onTick
     * does nothing.
     */
    val countDownTimer = object : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {

        }

        override fun onFinish() {
            // The callback is detached before the failure is reported, so a late result from the
            // page cannot also reach verCallBack.
            webView.callback = null
            // The timeout is reported as a failure with status 999 and show set to false.
            verCallBack?.failed(AuthData(show = false, status = 999.0))
            dismissAllowingStateLoss()
        }
    }

    companion object {
        @Volatile
        private var isInit = false

        private lateinit var verificationStorage: IVerificationStorage
        /**
         * These are the timeout and tick length in milliseconds used by countDownTimer: 10 s and 1
         * s.
         */
        private var millisInFuture = 10 * 1000L
        private var countDownInterval = 1 * 1000L

        /*记录人机验证调用的次数**/
        private var showCount: Int = 0

        //下次请求离开了24小时 清除记
        var maxOffsetTime = 24 * 60 * 60 * 1000L

        //协议中人机验证地址
        var humanUrl: String? = ""

        /**
         * This is the floor for showCount. A count at or below it means no check page is loaded.
         */
        private const val minValue = 1

        /**
         * Null or empty values are skipped, so an entry whose value's toString is empty adds no
         * query parameter.
         */
        private fun appendParams(paramName: String, params: String?, builder: Uri.Builder) {
            if (!TextUtils.isEmpty(params)) {
                builder.appendQueryParameter(paramName, params)
            }
        }

        /**
         * Appends each entry of originMap to defaultUrl as a query parameter, converting the value
         * with toString. For example, the entry "scene" to 2 adds scene=2.
         */
        private fun getRemoteUrl(originMap: Map<String, Any>): String {
            val builder = Uri.parse(VerificationCodeWebView.defaultUrl).buildUpon()
            originMap.forEach {
                appendParams(it.key, it.value.toString(), builder)
            }
            Logger.log?.d("VerificationCodeDialog", "getRemoteUrl: ${builder.build()}")
            return builder.build().toString()
        }

        private fun init(context: Context) {
            if (!isInit) {
                verificationStorage = VerificationStorage.getVerificationStorage(context)
                // A stored count below 1, such as 0, is raised to minValue.
                showCount = verificationStorage.getHumanCheckCount().coerceAtLeast(minValue)
                humanUrl = ""
                isInit = true
            }
        }

        /**
         * Increments the in-memory count and saves both the count and the current time. That time
         * starts the 24-hour window that getShowCount checks. init must have run first, because
         * verificationStorage is lateinit.
         */
        fun addShowCount() {
            showCount++
            verificationStorage.saveHumanCheckCountTime(System.currentTimeMillis())
            verificationStorage.saveHumanCheckCount(showCount)
        }

        /**
         * Resets the count to minValue, empties the remote address and calls clear on the storage.
         */
        fun clear() {
            showCount = minValue
            humanUrl = ""
            verificationStorage.clear()
        }

        /**
         * verifyCount comes from getShowCount, which may reset an expired count first. For
         * example, a count of 3 gives verifyCount=3.
         */
        internal fun getLocalUrl(): String {
            val url = Uri.parse(VerificationCodeWebView.defaultUrl).buildUpon().apply {
                appendQueryParameter("verifyCount", "${getShowCount()}")
            }.toString()
            Logger.log?.d("VerificationCodeDialog", "getLocalUrl: $url")
            return url
        }

        /**
         * A saved time of 0, the default passed in, skips the reset. Otherwise, once maxOffsetTime
         * (24 hours) has passed since the last save, clear sets the count back to 1 before it is
         * returned. For example, a time saved 25 hours ago leads to clear and a result of 1.
         */
        fun getShowCount(): Int {
            val lastTime = verificationStorage.getHumanCheckCountTime(0L)

            if (lastTime != 0L) {
                if (System.currentTimeMillis() - lastTime >= maxOffsetTime) {
                    clear()
                }
            }
            return showCount
        }

        /**
         * env and host are stored statically on VerificationCodeWebView, so they apply to every
         * later dialog.
         */
        fun initVerificationCodeDialog(context: Context, env: String, host: String?) {
            init(context)
            VerificationCodeWebView.env = env
            VerificationCodeWebView.webHost = host
        }

        /**
         * Shows the dialog without checking the count. loadHumanCheck then loads the address built
         * here.
         */
        fun showByHumanUrl(
            context: Context,
            originMap: Map<String, Any>,
            fragmentManager: FragmentManager,
            callBack: IVerCallBack,
            pageSensor: PageSensor?
        ): VerificationCodeDialog {

            init(context)
            // Stored in the companion so loadHumanCheck on the new dialog loads it. It is shared
            // by all dialogs until clear, init or showByCount resets it.
            humanUrl = getRemoteUrl(originMap)

            val humanCheckDialogFragment = VerificationCodeDialog()
            humanCheckDialogFragment.verCallBack = callBack
            // Events are recorded only when a sensor is given, through the sensor returned by
            // wrapperPageSensorEndFix.
            pageSensor?.run {
                humanCheckDialogFragment.pageSensor = PageSensor.wrapperPageSensorEndFix(
                    this,
                    "人机验证弹框"
                )
            }
            humanCheckDialogFragment.show(fragmentManager, "VerificationCodeDialog")
            return humanCheckDialogFragment
        }


        fun showByCount(
            context: Context,
            fragmentManager: FragmentManager,
            callBack: IVerCallBack,
            pageSensor: PageSensor?
        ): VerificationCodeDialog {
            init(context)
            // A remote address left by an earlier showByHumanUrl must not replace the count check.
            humanUrl = ""

            val humanCheckDialogFragment = VerificationCodeDialog()
            humanCheckDialogFragment.verCallBack = callBack

            // With a count of 1 or less, success(null) is called at once and the returned dialog
            // is never shown. onCreate never runs, so its timer never starts.
            if (getShowCount() <= minValue) {
                callBack.success(null)
                return humanCheckDialogFragment;
            }

            pageSensor?.run {
                humanCheckDialogFragment.pageSensor = PageSensor.wrapperPageSensorEndFix(
                    this,
                    "人机验证弹框"
                )
            }
            humanCheckDialogFragment.show(
                fragmentManager,
                "VerificationCodeDialog"
            )
            return humanCheckDialogFragment
        }

    }

    /**
     * Receives events from the page. onViewCreated installs it as webView.callback.
     */
    private var authCallBack: IAuthCallBack = object : IAuthCallBack {
        override fun humanVerificationResult(data: AuthData) {

            // Status 0 or 4 means success and 2 means the user closed the page. Anything else,
            // including null, is a failure. For example, 4.0 becomes 4 and reports success. Every
            // branch dismisses the dialog.
            when (data.status?.toInt()) {
                0, 4 -> { // 验证完成(知道结果)
                    verCallBack?.success(data)
                    dismissAllowingStateLoss()

                    pageSensor?.elementClick("验证成功")
                }

                2 -> {//人机验证弹窗点击x号
                    verCallBack?.userCancel()
                    dismissAllowingStateLoss()

                    pageSensor?.elementClick("关闭")
                }

                else -> {
                    verCallBack?.failed(data)
                    dismissAllowingStateLoss()
                }
            }
        }

        override fun showHumanVerificationView(data: AuthData) {
            // Any report from the page, whether shown or not, stops the timeout.
            countDownTimer.cancel()
            Logger.log?.d("VerificationCodeDialog", "showHumanVerificationView $this")
            if (data.show == true) {//有ui展示的时候
                pageSensor?.elementView("")
                loadingWebShowSwitch(false)
            } else { //无ui展示
                verCallBack?.failed(data)
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Called from onViewCreated. When humanUrl is empty and the count is 1 or less, it reports
     * success without loading anything. A count of 3 loads defaultUrl with verifyCount=3.
     */
    private fun loadHumanCheck() {
        loadingWebShowSwitch(true)
        if (!TextUtils.isEmpty(humanUrl)) {//有人机验证地址
            webView.loadUrl(humanUrl!!)
        } else {
            if (getShowCount() <= minValue) {//只加载一次
                loadingWebShowSwitch(false)
                verCallBack?.success(null)
                dismiss()
            } else {
                webView.loadUrl(getLocalUrl())
            }
        }
    }

    /**
     * Exactly one of the two views is visible. The web view uses INVISIBLE rather than GONE while
     * loading, so it keeps its place in the layout.
     */
    private fun loadingWebShowSwitch(showLoading: Boolean) {
        if (showLoading) {
            loading.visibility = View.VISIBLE
            webView.visibility = View.INVISIBLE
        } else {
            loading.visibility = View.GONE
            webView.visibility = View.VISIBLE
        }
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.verification_dialog)
        // Back presses and outside touches do not close the dialog. The page result, the timeout
        // and loadHumanCheck dismiss it.
        isCancelable = false
        // The timer starts before the view exists, so the ten seconds include inflating the layout
        // and loading the page.
        countDownTimer.start()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_dialog_hunman_verification_code,
            container,
            false
        )
    }

    /**
     * Stops the timer and drops both callbacks so nothing is reported after dismissal.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        countDownTimer.cancel()
        webView.callback = null
        verCallBack = null
    }

    /**
     * Makes the window full screen, transparent and undimmed, drawing behind the status and
     * navigation bars. On API 28 and later it also draws into the short-edge display cutout.
     */
    override fun onStart() {
        super.onStart()
        dialog?.let {
            it.window?.let {
                val params = it.attributes
                params.let {
                    params.dimAmount = 0.0f //设置黑暗度
                    params.width = WindowManager.LayoutParams.MATCH_PARENT
                    params.height = WindowManager.LayoutParams.MATCH_PARENT

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        CutoutModeHelper.setDisplayCutoutMode(
                            params,
                            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                        )
                    }
                }
                it.attributes = params
                it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                it.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                it.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                it.statusBarColor = Color.TRANSPARENT
                it.decorView.systemUiVisibility =
                    it.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                it.decorView.systemUiVisibility =
                    it.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webView = view.findViewById<VerificationCodeWebView>(R.id.webView)
        loading = view.findViewById(R.id.loading)

        webView.setBackgroundColor(Color.TRANSPARENT)
        // The callback is set before loadHumanCheck so that events from the loaded page reach
        // authCallBack.
        webView.callback = authCallBack

        loadHumanCheck()

        Logger.log?.d("VerificationCodeDialog", "onViewCreated: $this")
    }

    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        return super.show(transaction, tag)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
    }
}
