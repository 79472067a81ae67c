/*
 * Portrait bind-phone auth page built on BaseAliUiAdapter. init prepares two text providers, and
 * adapter picks one by the force-bind flag and runs the base setup. adapter then registers a
 * custom layout, whose views are filled in by setCustomViewPosition when the layout delegate's
 * onViewCreated fires. The builder overrides set texts and vertical offsets from dimension
 * resources through calculateCenterViewTop. Calls must go init, then adapter, because the lateinit
 * text fields throw if read before they are set.
 */
package cn.ralneza.jaltetro.android.client.feat.account.onekeyui.adapter

import res.AttrIds
import res.DimenIds
import res.LayoutIds
import res.StringIds
import res.ViewIds
import android.content.pm.ActivityInfo
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import cn.ralneza.jaltetro.android.client.feat.account.onekeyui.activity.ALiPhoneBindActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.click.setOnSingleClickListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.bind.IBindPageText
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.bind.ShowBindPageInBind
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.bind.ShowLoginPageInBind
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.AppUtils
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.CustomerServiceUtil
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate

open class OneKeyBindUIAdapter : BaseAliUiAdapter() {

    /**
     * The active text source, chosen in adapter and read by setLogBtn and setCustomViewPosition.
     */
    private lateinit var bindPageText: IBindPageText

    /**
     * Both are set in init: force bind uses the login-page text set, and all other pages use the
     * bind-page set.
     */
    private lateinit var forceBindPageText: IBindPageText
    private lateinit var defaultBindPageText: IBindPageText

    override fun adapter(phoneNumberAuthHelper: PhoneNumberAuthHelper) {
        // Chosen before super.adapter, so it is already set for any builder hook that the base
        // call triggers.
        bindPageText = if (isForceBind()) forceBindPageText else defaultBindPageText
        super.adapter(phoneNumberAuthHelper)
        // Registered after the base setup; subclasses override addCustomXmlToAliSdk to swap in a
        // different layout.
        addCustomXmlToAliSdk(phoneNumberAuthHelper)
    }

    open fun addCustomXmlToAliSdk(phoneNumberAuthHelper: PhoneNumberAuthHelper) {
        phoneNumberAuthHelper.addAuthRegisterXmlConfig(
            AuthRegisterXmlConfig.Builder()
                .setLayout(LayoutIds.oneKeyBind, object : AbstractPnsViewDelegate() {
                    override fun onViewCreated(rootView: View?) {
                        setCustomViewPosition(rootView)
                    }
                })
                .build()
        )
    }

    override fun getPrivacyDialogLeftText(): String {
        return activity.getString(StringIds.privacyDialogLeftText)
    }


    /**
     * Half of the portrait center-height dimension; for example, 400 dp gives 200f.
     */
    override fun getScreenCenterHeight(): Float {
        return getDp(DimenIds.screenCenterHeight) * 0.5f
    }

    override fun getScreenCenterHeightOffset(): Int {
        return getDp(DimenIds.screenCenterHeightOffset)
    }


    /**
     * Both text providers are built eagerly with the activity, and adapter later picks one of
     * them.
     */
    override fun init(activity: FragmentActivity, accountConfiguration: AccountConfiguration) {
        super.init(activity, accountConfiguration)
        defaultBindPageText = ShowBindPageInBind(activity)
        forceBindPageText = ShowLoginPageInBind(activity)


    }


    /**
     * Adds the chosen button text, plus an offset derived from the button top and offset
     * dimensions, on top of the parent's settings.
     */
    override fun setLogBtn(builder: AuthUIConfig.Builder): AuthUIConfig.Builder {
        return super.setLogBtn(builder)
            .setLogBtnText(bindPageText.pageBtnText())
            .setLogBtnOffsetY(calculateCenterViewTop(getDp(DimenIds.logBtnTop),getDp(DimenIds.logBtnOffset)))
    }

    override fun setNumField(builder: AuthUIConfig.Builder): AuthUIConfig.Builder {
        return super.setNumField(builder).setNumFieldOffsetY(
            calculateCenterViewTop(
                getDp(DimenIds.numFieldTop),
                getDp(DimenIds.numFieldOffset)
            )
        )
    }

    override fun setScreenOrientation(builder: AuthUIConfig.Builder) {
        builder.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
    }

    /**
     * Unlike the number field, the slogan offset uses the center-height offset dimension.
     */
    override fun setSlogan(builder: AuthUIConfig.Builder): AuthUIConfig.Builder {
        return super.setSlogan(builder)
            .setSloganOffsetY(
                calculateCenterViewTop(
                    getDp(DimenIds.sloganTop),
                    getDp(DimenIds.screenCenterHeightOffset)
                )
            )
    }


    /**
     * Logs the login button click under a fixed label; it does nothing without a sensor.
     */
    override fun loginButtonClickSensor() {
        mPageSensor?.elementClick("绑定本机号码")
    }


    /**
     * 强制绑定
     */
    protected fun isForceBind(): Boolean {
        // Only an ALiPhoneBindActivity can request force bind; any other host activity yields
        // false.
        return if (activity is ALiPhoneBindActivity) {
            (activity as ALiPhoneBindActivity).isForceBind()
        } else {
            false
        }
    }

    /**
     * Called from the layout delegate with the inflated root, which may be null. Each view lookup
     * is null-guarded, so missing views are skipped.
     */
    open fun setCustomViewPosition(root: View?) {

        // 返回键
        if (root != null) {
            root.findViewById<ImageView>(ViewIds.back)?.let {
                it.setImageResource(
                    getAttrResourceId(AttrIds.backIcon)
                )
                // The back button's top margin is computed in dp and converted to px; the cast
                // assumes a ConstraintLayout parent.
                val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
                //重新设置位置
                layoutParams.topMargin = AppUtils.dp2px(
                    activity,
                    calculateCenterViewTop(
                        0,
                        getDp(DimenIds.numFieldTop)
                    )
                )
                it.layoutParams = layoutParams
            }
        }

        //设置关闭按钮图标
        val btnClose = root?.findViewById<ImageView>(ViewIds.close)
        // The icon is set even when the button is then hidden.
        btnClose?.setImageResource(getAttrResourceId(AttrIds.closeIcon))
        //设置关闭按钮可见性
        if (accountConfiguration.isClose) {
            btnClose?.setOnSingleClickListener {
                activity.onBackPressed()
            }
        } else {
            btnClose?.visibility = View.GONE
        }

        //标题
        root?.findViewById<TextView>(ViewIds.title)?.let {
            it.text = bindPageText.pageTitleText()
        }

        (root?.findViewById<View>(ViewIds.customerService))?.let {
            // Visibility comes from a theme attribute, mapped by obtainVisibilityByAttr.
            it.visibility = obtainVisibilityByAttr(
                getAttrResourceValue(AttrIds.customerServiceVisibility)
            )

            it.setOnSingleClickListener {
                mPageSensor?.elementClick("联系客服")
                CustomerServiceUtil.onCustomerServiceClicked()//转到客服咨询
            }
        }


        // 绑定其他手机号
        root?.findViewById<TextView>(ViewIds.otherPhoneBind)?.let {

            // The text depends on the force-bind choice made in adapter.
            it.text = bindPageText.pageOtherPhoneBtnText()

            // Logs the click, then opens the other-phone bind screen, passing the bizToken extra
            // (null when absent) and the original result callback.
            it.setOnSingleClickListener {
                mPageSensor?.elementClick("绑定其他号码")
                val token =
                    activity.intent?.getStringExtra("bizToken")
                AccountManager.me.showOtherPhoneBindActivity(
                    activity,
                    accountConfiguration,
                    token,
                    AccountManager.me.originResultCallBack
                ) //绑定其他手机号
            }

            // Places the link using a top margin built from its top and offset dimensions and
            // converted to px; the landscape subclass later resets this margin to 0.
            val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = AppUtils.dp2px(
                activity,
                calculateCenterViewTop(
                    getDp(DimenIds.otherPhoneBtnTop),
                    getDp(DimenIds.otherPhoneBtnOffset)
                )
            )
            it.layoutParams = layoutParams
        }

        //提示语
        root?.findViewById<TextView>(ViewIds.desc)?.let {

            it.text = bindPageText.pageDescText()
        }
    }

}
