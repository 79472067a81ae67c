/*
 * Shows the WeChat login screen and sends each button press to the matching login route. The
 * screen is built on BaseLoginActivity. initView reads the account configuration from the intent
 * and looks up the views by the ids the UI provider supplies. It then sets which buttons show,
 * renders the privacy agreement and finally attaches the click listeners. Presses go either to
 * handlers in the base class or to AccountManager, which opens the one-key phone login or
 * phone-binding screens. A forced phone-binding error carries a bizToken that is saved in shared
 * storage before the binding screen opens.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatui.activity.login

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.provider.UserInfoProviderProtocol
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.login.BaseLoginActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.click.setOnSingleClickListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.renderPrivacyAgreement
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.login.WeChatLoginProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.resultnotify.ResultNotify
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.AccountConfigurationParseUtils
import cn.ralneza.jaltetro.android.client.feat.account.wechatui.provider.OtherLoginWayDialogProviderImpl
import cn.ralneza.jaltetro.android.client.feat.account.wechatui.provider.WeChatLoginProviderImpl

import org.json.JSONObject

internal class WeChatLoginActivity : BaseLoginActivity<WeChatLoginProvider>() {
    override fun getPageName(): String
        = "SDK-微信登录页"

    /**
     * Assigned at the start of initView. Reading it earlier, for example through getOrientation or
     * openBackFinish, throws UninitializedPropertyAccessException.
     */
    override lateinit var accountConfiguration: AccountConfiguration

    private lateinit var ibClose: View
    /**
     * These views are nullable because the provider may supply no id for them. In that case no
     * view is looked up and no listener is attached.
     */
    private var btnWechatLogin: View? = null
    private var btnWechatQrLogin: View? = null
    private var btnHwLogin: View? = null
    private var linearJumpPhoneLogin: View? = null
    private var otherPhoneLogin: View? = null

    private lateinit var cbAgree: CompoundButton
    private lateinit var tvPrivacyAgreement: TextView

    /**
     * Agreement is read straight from the checkbox, so cbAgree must already be bound by initView.
     */
    override fun hasAgreePrivacyAgreement(): Boolean {
        return cbAgree.isChecked
    }


    override val agreeCompoundButton: CompoundButton get() {
        return cbAgree
    }

    override fun needPageSensor(): Boolean {
        return true
    }

    override fun getOrientation(): Int? {
        return accountConfiguration.loginOrientation
    }

    /**
     * Agreeing in the dialog ticks the checkbox, so hasAgreePrivacyAgreement returns true from
     * then on.
     */
    override fun onAgreePrivacyAgreementOnDialog() {
        cbAgree.isChecked = true
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Parsed first because the close-button visibility and the privacy-agreement rendering
        // below both read it.
        accountConfiguration =
            AccountConfigurationParseUtils.getAccountConfigurationFromIntent(getPageName(), intent)

        uiProvider.weChatLoginButtonId?.also {
            btnWechatLogin = findViewById(it)
        }
        uiProvider.weChatScanCodeButtonId?.also {
            btnWechatQrLogin = findViewById(it)
        }
        uiProvider.hwLoginButtonId?.also {
            btnHwLogin = findViewById(it)
        }
        cbAgree = findViewById(uiProvider.privacyAgreementCheckBoxId)
        tvPrivacyAgreement = findViewById(uiProvider.privacyAgreementTextId)
        ibClose = findViewById(uiProvider.navCloseButtonId)


        uiProvider.navJumpLoginButtonId?.also {
            linearJumpPhoneLogin = findViewById(it)
        }
        uiProvider.otherPhoneLoginButtonId()?.also {
            otherPhoneLogin = findViewById(it)
        }
        // The value passed to the callback is used directly as the Huawei button's visibility.
        // Nothing happens if that button was never bound.
        hwLoginEnable {
            btnHwLogin?.visibility = it
        }

        // 仅在允许关闭且能自行退出时显示关闭按钮
        ibClose.visibility = if (accountConfiguration.isClose
            && ResultNotify.getInstance().canQuiteBySelf(this, accountConfiguration)
        ) View.VISIBLE else View.GONE


        accountConfiguration.renderPrivacyAgreement(tvPrivacyAgreement, pageSensor = pageSensor)

        initListener()
    }

    private fun initListener() {
        btnWechatLogin?.setOnSingleClickListener {
            onWechatLoginClicked()
        }

        btnWechatQrLogin?.setOnSingleClickListener {
            onWechatScanQrLoginClicked()
        }

        btnHwLogin?.setOnSingleClickListener {
            onHwLoginClicked()
        }

        // Uses the provider's landscape dialog provider, or the default one if none is set. The
        // dialog's two callbacks lead to QR-code login and to one-key phone login.
        linearJumpPhoneLogin?.setOnSingleClickListener {
            (uiProvider.landOtherWayLoginProvider ?: OtherLoginWayDialogProviderImpl()).apply {
                WechatOtherLoginWayLandDialogFragment.show(supportFragmentManager,
                    this,
                    pageSensor,
                    { onWechatScanQrLoginClicked() }, {
                        onOtherPhoneLoginClicked()

                    })
            }

        }

        // Records an exposure event once, during setup, rather than on each click.
        pageSensor?.run {
            elementView("手机登录")
        }

        otherPhoneLogin?.setOnSingleClickListener {
            //点击统计
            pageSensor?.run {
                elementClick("其他号码登录")
            }

            onOtherPhoneLoginClicked()
        }

        // The close button follows the same exit path as the system back action.
        ibClose.setOnSingleClickListener {
            onBackPressed()
        }

    }


    override fun onForceBindPhone(error: OperationError) {
        super.onForceBindPhone(error)

        // error.message must be JSON, or the JSONObject constructor throws JSONException. If the
        // key is absent, optString returns an empty string and that value is still stored and
        // passed on.
        val bizToken = JSONObject(error.message).optString("bizToken")
        UserInfoProviderProtocol.bizToken = bizToken
        AccountManager.me.showPhoneBindActivity(
            this,
            accountConfiguration,
            bizToken,
            AccountManager.me.originResultCallBack
        )
    }

    /**
     * Whether back finishes the screen follows the configuration's getUserInfo flag.
     */
    override fun openBackFinish(): Boolean {
        return accountConfiguration.getUserInfo
    }

    /**
     * Passes the original result callback so the one-key login result reaches the same caller.
     */
    private fun onOtherPhoneLoginClicked() {
        AccountManager.me.showOneKeyLoginActivity(
            this,
            accountConfiguration,
            AccountManager.me.originResultCallBack
        )
    }


    override fun logTag(): String {
        return ":微信登录页"
    }


    /**
     * An app-configured provider takes priority; otherwise the default implementation is used.
     */
    override fun createUIProvider(): WeChatLoginProvider {
        return AccountManager.me.accountUiConfig.weChatLoginProvider ?: WeChatLoginProviderImpl()
    }

}
