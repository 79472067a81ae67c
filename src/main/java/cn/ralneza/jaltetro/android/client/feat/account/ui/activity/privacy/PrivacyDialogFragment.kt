/*
 * Shows a privacy agreement dialog that the back key and outside touches cannot close, and reports
 * whether the user agreed. The layout and view ids come from the provider in AccountManager. The
 * caller uses showPrivacyDialog, which sets the listener, optional prior agreement, left button
 * text and wrapped sensor before showing it. onViewCreated then wires both buttons to report the
 * click, call the listener and dismiss. It also builds a PrivacyConfiguration, merged with the
 * prior agreement when one is given, and renders it into the content TextView.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.activity.privacy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import cn.ralneza.jaltetro.android.client.feat.account.basic.buried.PageSensor
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.R
import cn.ralneza.jaltetro.android.client.feat.account.ui.click.setOnSingleClickListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.PrivacyAgreementConfigurationArg
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.PrivacyConfiguration
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.renderPrivacyAgreement
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.privacy.PrivacyDialogProvider

/**
 * 隐私政策弹出框
 * 传入prePrivacyAgreement时，将其名称拼接到隐私政策内容中
 *
 * 其他情况：直接展示隐私政策
 * */
internal class PrivacyDialogFragment : DialogFragment() {

    private lateinit var btnLeft: Button
    /**
     * Typed as View, so the provider's right id does not need to point at a Button.
     */
    private lateinit var btnRight: View
    private lateinit var tvDesc: TextView

    //UI适配器
    private lateinit var uiProvider: PrivacyDialogProvider
    /**
     * Null when the caller passed no callback; the buttons then only dismiss.
     */
    private var resultListener: ((isAgree: Boolean) -> Unit)? = null
    private var prePrivacyAgreement: PrivacyAgreementConfigurationArg? = null
    private var leftBtnText: String? = null
    private var pageSensor: PageSensor? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog recreated by the system has lost its listener and arguments (they are fields),
        // so it could not answer its caller: it is closed instead.
        if (savedInstanceState != null && resultListener == null) dismissAllowingStateLoss()
        setStyle(STYLE_NO_TITLE, R.style.Theme_AccountSDK_Dialog)
        // Must be set here, because onCreateView and onViewCreated read the provider's layout and
        // ids.
        uiProvider = AccountManager.me.accountUiConfig.privacyDialogProvider
        pageSensor?.elementView("")
        // Only the two buttons or the recreation check above can close the dialog.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(uiProvider.getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        btnLeft = view.findViewById(uiProvider.leftButtonTd)
        // When no text was passed, the layout's own label stays.
        leftBtnText?.let {
            btnLeft.text = it
        }
        btnRight = view.findViewById(uiProvider.rightButtonTd)
        tvDesc = view.findViewById(uiProvider.contentTextViewId)

        //取消点击
        btnLeft.setOnSingleClickListener {
            pageSensor?.elementClick("取消")
            // The listener runs before dismissal, so the caller gets the answer while the fragment
            // is still attached.
            resultListener?.invoke(false)
            dismissAllowingStateLoss()
        }
        //同意点击
        btnRight.setOnSingleClickListener {
            pageSensor?.elementClick("同意")
            resultListener?.invoke(true)
            dismissAllowingStateLoss()
        }

        // Declared var because a prior agreement replaces it with a merged configuration below.
        var privacyConfiguration: PrivacyConfiguration? =
            AccountManager.me.accountUiConfig.privacyConfiguration

        //由于隐私政策协议中如果也有prePrivacyAgreement消息参数称呼，可能之前跳转传过来的参数不符合场景需求，需要拼接一下
        //eg. 隐私政策协议中content为：欢迎你使用本产品，{x}服务协议，我已阅读并同意..--> 欢迎使用本产品，{隐私政策A x}服务协议，我已阅读并同意..
        prePrivacyAgreement?.let { pPA ->
            val privacyAgreementList = listOf(pPA)
            // With no configured text, the body is the agree string plus the agreement name,
            // linked by the single argument. For example, name "A" gives the agree string followed
            // by "A".
            if (privacyConfiguration == null) {
                //没有隐私政策配置时，直接拼接协议名称
                val title =
                    getString(R.string.account_dialog_privacy_agree) + pPA.name

                privacyConfiguration =
                    PrivacyConfiguration(title, privacyAgreementList)
            } else {
                //Content.replace("{xx}", "{隐私政策A xx}") --> name
                val content = privacyConfiguration.privacyContent.replace(
                    privacyConfiguration.args[0].name,
                    pPA.name + privacyConfiguration.args[0].name
                )
                //通过replace之后的name 设置 跳转链接为之前传递的URL
                val args = ArrayList<PrivacyAgreementConfigurationArg>()
                // The prior agreement is placed first, ahead of the configured arguments, so both
                // names keep their links when rendered.
                args.addAll(privacyAgreementList)
                args.addAll(privacyConfiguration.args)
                privacyConfiguration =
                    PrivacyConfiguration(content, args)
            }
        }
        // With neither a configuration nor a prior agreement, the content view keeps whatever the
        // layout holds.
        privacyConfiguration?.let { agreementContent ->
            agreementContent.renderPrivacyAgreement(tvDesc)
        }
    }

    /**
     * The only entry point; it sets the fields that the lifecycle methods read.
     */
    companion object {
        /**
         * 显示隐私政策弹框
         * 通过[prePrivacyAgreement]参数判读是否需要拼接上一个隐私政策名称
         * @param fm:FragmentManager
         * @param leftBtnText:左边按钮文字描述
         * @param prePrivacyAgreement: 协议链接跳转参数
         * @param result：按钮点击回调，true 同意，false 取消
         **/
        fun showPrivacyDialog(
            fm: FragmentManager,
            leftBtnText: String? = null,
            pageSensor: PageSensor? = null,
            prePrivacyAgreement: PrivacyAgreementConfigurationArg? = null,
            result: ((isAgree: Boolean) -> Unit)? = null
        ) {
            // These fields are set directly, not through arguments, so a fragment recreated by the
            // system has them all null (onCreate then closes it).
            PrivacyDialogFragment()
                .apply {
                    resultListener = result
                    this.prePrivacyAgreement = prePrivacyAgreement
                    this.leftBtnText = leftBtnText
                    pageSensor?.let {
                        // Only a non-null sensor is wrapped with the dialog's suffix; otherwise
                        // every sensor call in this class is skipped.
                        this.pageSensor = PageSensor.wrapperPageSensorEndFix(it,  "同意协议弹框")
                    }
                }
                .show(fm, "PrivacyDialogFragment")
        }
    }
}
