/*
 * Shows a help page for users who get no verification code. initView wires the close button to go
 * back, hides the link row, then calls AccountCoreManager.userCheckWay. A successful reply goes to
 * handleJumpData, while a failed call keeps the row hidden and logs the error. handleJumpData
 * shows a tappable phrase only when validWay is WECHAT. Tapping it opens the WeChat check page
 * with the configuration parsed from the launching intent.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.activity.helper

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.ReceiveCodeFailedData
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.R
import cn.ralneza.jaltetro.android.client.feat.account.ui.base.BaseActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.click.setOnSingleClickListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.helper.ReceiveCodeFailedHelperProvider
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.AccountConfigurationParseUtils

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 类描述：收不到验证码帮助页面
 */
class ReceiveCodeFailedHelperActivity : BaseActivity<ReceiveCodeFailedHelperProvider>() {

    /**
     * These are the validWay values; only OPERA_TYPE_WECHAT leads to a visible link in
     * handleJumpData.
     */
    companion object{
        const val OPERA_TYPE_WECHAT = "WECHAT" // 微信授权
        const val OPERA_TYPE_PHONE = "PHONE" // 修改手机
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun needPageSensor(): Boolean {
        return true
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The callback captures this value, so the WeChat check page gets the same configuration
        // this page was launched with.
        val accountConfiguration =AccountConfigurationParseUtils.getAccountConfigurationFromIntent(getPageName(),getIntent())
        val mProvider = uiProvider
        val navCloseButton = findViewById<View>(mProvider.navCloseButtonId)
        navCloseButton?.setOnSingleClickListener{
            onBackPressed()
        }
        // Unlike the close button, these views are used without null checks, so the provider's
        // layout must contain both ids.
        val jumpView = findViewById<TextView>(mProvider.jumpViewId)
        val jumpViewParent = findViewById<View>(mProvider.jumpViewParentId)
        // 先隐藏，接口成功后再决定是否显示
        jumpViewParent.visibility = View.GONE
        AccountCoreManager.me.userCheckWay(object :OperationCallBack<ReceiveCodeFailedData>(this){
            override fun onOperateSucceed(data: ReceiveCodeFailedData) {
                handleJumpData(mProvider,data,accountConfiguration,jumpView,jumpViewParent)
            }

            override fun onOperateFailed(error: OperationError) {
                // Hides the row again and logs the error code and message under the page name.
                jumpViewParent.visibility = View.GONE
                AccountLogger.e(getPageName(),"接收不到验证码说明页面 接口错误 :${error.code}  ${error.message}")
            }
        })
    }

    /**
     * Layout ids and the link color all come from this shared provider.
     */
    override fun createUIProvider(): ReceiveCodeFailedHelperProvider {
        return AccountManager.me.accountUiConfig.receiveCodeFailedHelperProvider
    }

    /**
     * Besides naming the page, this string serves as the log tag and is passed to the intent
     * configuration parser.
     */
    override fun getPageName(): String {
        return "SDK-收不到验证码说明页"
    }

    private fun handleJumpData(mProvider: ReceiveCodeFailedHelperProvider, data: ReceiveCodeFailedData, accountConfiguration: AccountConfiguration, jumpView: TextView, jumpViewParent: View){
        val prefix = getString(R.string.account_helper_phone_no_use)
        // Any other validWay, including PHONE, falls through to the else branch and keeps the row
        // hidden.
        when(data.validWay){
            OPERA_TYPE_WECHAT -> {
                val spanWeChatCheck = object : ClickableSpan() {
                    @SensorsDataInstrumented
                    override fun onClick(widget: View) {
                        // Records the element click and opens the WeChat check page, then reports
                        // the view click to the analytics helper.
                        pageSensor?.elementClick("处理按钮")
                        AccountManager.me.showWeChatCheckActivity(this@ReceiveCodeFailedHelperActivity,accountConfiguration)
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = mProvider.clickTextColor
                        ds.isUnderlineText = false
                    }
                }
                val operaType = getString(R.string.account_helper_click_here)
                // 组装 spannable 到 TextView
                val spannableString = SpannableString("$prefix$operaType ")
                // 给 operaType 设置点击
                val start = "$prefix$operaType".indexOf(operaType)
                // Example: prefix "ab" and phrase "cd" give the text "abcd " with a span over
                // indices 2 to 4, leaving the trailing space outside the span. indexOf takes the
                // first match, so a phrase that also appears inside the prefix would be spanned
                // there.
                spannableString.setSpan(spanWeChatCheck, start, start + operaType.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // A transparent highlight stops a tapped link from showing a colored selection
                // background.
                jumpView.highlightColor = Color.TRANSPARENT
                jumpView.text = spannableString
                // Without LinkMovementMethod, the ClickableSpan would not receive taps.
                jumpView.movementMethod = LinkMovementMethod.getInstance()
                // Only this branch ever makes the row visible.
                jumpViewParent.visibility = View.VISIBLE
            }
            else -> {
                // 非微信验证方式时隐藏入口
                jumpViewParent.visibility = View.GONE
            }
        }
    }
}
