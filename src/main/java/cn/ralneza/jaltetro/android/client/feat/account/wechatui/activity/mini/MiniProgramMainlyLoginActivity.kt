/*
 * Runs the WeChat mini-program login screen: setup hides the other login buttons, pre-checks the
 * agreement box, stretches the guide mask and then requests mini-program info. On success it
 * starts polling with the returned bizCode and interval, and draws the returned URL, with
 * configured extra query params added, as a QR bitmap. On failure, or when polling reports the
 * status lost, it shows an error image tagged R.id.account_qr_err, and tapping that image requests
 * the info again. The inRequestMiniProgramInfo flag stops overlapping requests, and the close
 * button opens an exit dialog whose left button stops polling before going back.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatui.activity.mini

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.CredentialType
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.AccountManagerItem
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.DialogData
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.MiniProgramInfoData
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.R
import cn.ralneza.jaltetro.android.client.feat.account.ui.click.setOnSingleClickListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration
import cn.ralneza.jaltetro.android.client.feat.account.ui.widget.AccountManagerDialog
import cn.ralneza.jaltetro.android.client.feat.account.wechatui.zxing.JoJoQrEncoder

/**
 * 微信小程序登录页面(微信主登)
 */
internal class MiniProgramMainlyLoginActivity : MiniProgramLoginActivity() {

    /**
     * Bound only when uiProvider supplies qrImageId; every later use is null-safe, so a layout
     * without a QR view just skips drawing.
     */
    private var ivQr: ImageView? = null
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        uiProvider.qrImageId?.let { ivQr = findViewById(it) }
        uiProvider.bgImageId?.let { resId ->
            AccountManager.me.imageLoader?.loadImage(findViewById(resId), null, null, R.drawable.account_bg_robot_left)
        }

        // 默认同意协议勾选
        cbAgree.isChecked = true

        // 隐藏微信主登所有登录图标
        btnWechatLogin?.visibility = View.GONE
        btnWechatQrLogin?.visibility = View.GONE
        btnHwLogin?.visibility = View.GONE

        // 中间遮罩高度撑满
        guideHelper?.middleMastView?.let { view ->
            val layoutParams = view.layoutParams
            // The existing params are changed and then assigned back; the reassignment makes the
            // view lay itself out again with the new height.
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            view.layoutParams = layoutParams
        }

        // Must follow the findViewById above, because the QR click listener is attached to ivQr.
        initListener()

        // 拉取二维码图片地址
        getMiniProgramInfo()
    }

    /**
     * 获取当前登录方式
     */
    override val credentialType: CredentialType
        get() = CredentialType.WeChatMini

    /**
     * 获取页面名称
     */
    override fun getPageName(): String
        = "SDK-小程序二维码登录页"

    /**
     * 检查是否已经同意隐私协议
     */
    override fun hasAgreePrivacyAgreement(): Boolean = true

    private fun initListener() {
        ibClose.setOnSingleClickListener {
            showExitDialog()
        }

        ivQr?.setOnSingleClickListener {
            // The tag records the state: loopStatusLost sets R.id.account_qr_err and
            // setNormalImage clears it to "", so taps on a valid code do nothing.
            if (it.tag == R.id.account_qr_err) {
                //二维码异常，重新请求图片地址
                getMiniProgramInfo()
            }
        }
    }

    override fun getMiniProgramInfo() {
        checkAgreeProtocol {
            //避免重复请求
            if (inRequestMiniProgramInfo) {
                return@checkAgreeProtocol
            }

            // Set before the async call and cleared in both callbacks, so a tap on the error image
            // while a request is running returns early.
            inRequestMiniProgramInfo = true
            AccountCoreManager.me.getMiniProgramInfo(object : OperationCallBack<MiniProgramInfoData>(this){
                override fun onOperateSucceed(data: MiniProgramInfoData) {
                    inRequestMiniProgramInfo = false
                    // A null intervalTime falls back to delayTime, and polling starts before the
                    // image is drawn.
                    startPull(data.bizCode, data.intervalTime ?: delayTime)
                    // A null minUrl becomes "" and is still passed to the encoder.
                    setNormalImage(data.minUrl ?: "")
                }

                override fun onOperateFailed(error: OperationError) {
                    inRequestMiniProgramInfo = false
                    loopStatusLost()
                }
            })
        }
    }

    /**
     * 添加url请求参数
     */
    private fun String.addUrlParams(): String {
        val paramsMap = AccountCoreManager.me.coreConfig.mainlyByMiniProgram.extraQrParams
        if (paramsMap.isEmpty()) return this
        // If parsing throws, the string is returned unchanged; an exception while appending also
        // falls back to the original.
        val url = runCatching {
            Uri.parse(this)
                .buildUpon()
        }.getOrNull() ?: return this
        try {
            paramsMap.forEach {
                url.appendQueryParameter(it.key,it.value.toString())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return this
        }
        return url.build().toString()
    }

    /**
     * 设置正常图片（不是异常情况：刷新二维码或故障超时样式）
     */
    private fun setNormalImage(image: String){
        // The same size is used for width and height, so the bitmap is square.
        val size = resources.getDimensionPixelSize(R.dimen.base_sw_dp_200)
        // If the encoder returns null, the previous bitmap and tag stay in place.
        JoJoQrEncoder.qrCode(image.addUrlParams(), size, size)?.let { bitmap ->
            ivQr?.tag = ""
            ivQr?.setImageBitmap(bitmap)
        }
    }

    /**
     * 轮询状态有误，展示二维码异常图片
     */
    override fun loopStatusLost() {
        ivQr?.tag = R.id.account_qr_err
        ivQr?.setImageResource(R.drawable.account_bg_wechat_qr_err)
    }

    /**
     * 展示退出二维码登录弹框
     */
    private fun showExitDialog() {
        // Only the DialogData texts come from string resources: exit on the left, return to the QR
        // on the right.
        val item = AccountManagerItem(
            true,
            null,
            null,
            "",
            null,
            3,
            1,
            "",
            DialogData(
                title = getString(R.string.app_login_dialog_qr_exit),
                content = getString(R.string.app_login_dialog_qr_continue),
                credentialType = 1,
                operateType = 3,
                leftBtnText = getString(R.string.app_login_dialog_exit),
                rightBtnText = getString(R.string.app_login_dialog_qr_return)
            )
        )
        AccountManagerDialog.showDialog(this, item, object :
            AccountManagerDialog.BtnClickListener {
            override fun onDialogBtnClick(item: AccountManagerItem) {
            }

            // Polling stops before back navigation so no poll keeps running after the screen
            // closes.
            override fun onLeftBtnClick(item: AccountManagerItem) {
                stopPull()
                onBackPressed()
            }
        })
    }

    companion object {
        fun startActivity(context: Activity, configuration: AccountConfiguration) {
            Intent(
                context,
                MiniProgramMainlyLoginActivity::class.java
            ).also {
                // putExtra only accepts this because AccountConfiguration is Parcelable or
                // Serializable; the screen reads it back under the same key.
                it.putExtra("EXTRA_LOGIN_CONFIG",configuration)
                context.startActivity(it)
            }
        }
    }

}
