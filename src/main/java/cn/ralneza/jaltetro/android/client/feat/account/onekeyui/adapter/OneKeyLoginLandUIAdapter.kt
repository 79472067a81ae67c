/*
 * Configures the landscape one-key phone-number login page for the gateway auth SDK. adapter first
 * picks a position strategy, then runs the base configuration, whose builder hooks here read
 * vertical offsets from that strategy. It then registers a custom XML layout whose views are wired
 * up in onViewCreated, and finally sets landscape full-screen from a theme attribute.
 * positionStrategy must be chosen before super.adapter runs and before the layout callback fires,
 * because both read it. Every click handler reports an element click to mPageSensor when that
 * sensor is non-null.
 */
package cn.ralneza.jaltetro.android.client.feat.account.onekeyui.adapter

import res.AttrIds
import res.ColorIds
import res.DimenIds
import res.LayoutIds
import res.ViewIds

import android.content.pm.ActivityInfo
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.CredentialType
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.click.setOnSingleClickListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.resultnotify.ResultNotify
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.AppUtils
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.VisitorModeUtil

import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * Open so that subclasses can override handelPositionStrategy or assign the protected
 * positionStrategy to supply their own offsets.
 */
open class OneKeyLoginLandUIAdapter : BaseAliUiAdapter() {

    override fun loginButtonClickSensor() {
        mPageSensor?.elementClick("一键登录")
    }

    override fun sensorOtherWayLogin() {
        mPageSensor?.elementClick("其他号码登录")
    }

    protected override fun getScreenCenterHeight(): Float {
        return positionStrategy.getScreenCenterHeight()
    }

    protected override fun getScreenCenterHeightOffset(): Int {
        return positionStrategy.getScreenCenterHeightOffset()
    }

    /**
     * Takes the smaller of the two display sides, which in landscape is the physical height. For
     * example, a 2400x1080 px display gives 1080 * 0.5 = 540 px, which AppUtils.px2dp then
     * converts to dp.
     */
    protected override fun calculateScreenHeightHalf(): Int {
        val screenHeightOrWidth = this.activity.resources.displayMetrics.heightPixels
            .coerceAtMost(this.activity.resources.displayMetrics.widthPixels)
        return AppUtils.px2dp(this.activity, screenHeightOrWidth * 0.5f)
    }

    /**
     * Offsets used when other login ways are offered. Each value is read through getDp, and the
     * center height is half of screenHeightBase.
     */
    private val defaultPositionStrategy: IPositionStrategy = object : IPositionStrategy {
        override fun getScreenCenterHeight(): Float {
            return getDp(DimenIds.screenHeightBase) * 0.5f
        }

        override fun getScreenCenterHeightOffset(): Int {
            return getDp(DimenIds.centerOffsetDefault)
        }

        override fun getSlogan(): Int {
            return getDp(DimenIds.sloganTop)
        }

        override fun getLogBtn(): Int {
            return getDp(DimenIds.logBtnTopDefault)
        }

        override fun getWeChatButton(): Int {
            return getDp(DimenIds.weChatTopDefault)
        }

        override fun getOtherPhoneLogin(): Int {
            return getDp(DimenIds.otherPhoneTopDefault)
        }
    }

    /**
     * Offsets used when hasWeChatLogin is false. Only the slogan shares its dimension, sloganTop,
     * with the default strategy; every other value comes from a NoOther dimension.
     */
    private val noOtherPositionStrategy: IPositionStrategy = object : IPositionStrategy {
        override fun getScreenCenterHeight(): Float {
            return getDp(DimenIds.centerHeightNoOther) * 0.5f
        }

        override fun getScreenCenterHeightOffset(): Int {
            return getDp(DimenIds.centerOffsetNoOther)
        }

        override fun getSlogan(): Int {
            return getDp(DimenIds.sloganTop)
        }

        override fun getLogBtn(): Int {
            return getDp(DimenIds.logBtnTopNoOther)
        }

        override fun getWeChatButton(): Int {
            return getDp(DimenIds.weChatTopNoOther)
        }

        override fun getOtherPhoneLogin(): Int {
            return getDp(DimenIds.otherPhoneTopNoOther)
        }
    }

    /**
     * Starts as the default strategy. This class only ever replaces it with
     * noOtherPositionStrategy and never switches it back.
     */
    protected var positionStrategy: IPositionStrategy = defaultPositionStrategy

    /**
     * Runs at the start of adapter. It only moves away from the default, so a subclass override
     * that wants another layout must assign positionStrategy itself.
     */
    open fun handelPositionStrategy() {
        if (!hasWeChatLogin()) {
            positionStrategy = noOtherPositionStrategy
        }
    }

    override fun adapter(phoneNumberAuthHelper: PhoneNumberAuthHelper) {
        // Must come before super.adapter, because the base configuration calls the set* hooks
        // below, which read positionStrategy.
        handelPositionStrategy()
        super.adapter(phoneNumberAuthHelper)

        addXmlToAliSdk(phoneNumberAuthHelper)

        // Full-screen behaviour is driven by a boolean theme attribute rather than a constant.
        phoneNumberAuthHelper.keepAuthPageLandscapeFullSreen(getAttrResourceBooleanValue(AttrIds.landscapeFullScreen))
    }

    /**
     * Extends the base privacy setup and adds only the bottom Y offset.
     */
    protected override fun setAppPrivacy(builder: AuthUIConfig.Builder): AuthUIConfig.Builder {
        return super.setAppPrivacy(builder)
            .setPrivacyOffsetY_B(getDp(DimenIds.smallOffset))
    }

    /**
     * The slogan offset combines the strategy's slogan value with smallOffset through
     * calculateCenterViewTop.
     */
    protected override fun setSlogan(builder: AuthUIConfig.Builder): AuthUIConfig.Builder {
        return super.setSlogan(builder)
            .setSloganOffsetY(calculateCenterViewTop(positionStrategy.getSlogan(), getDp(DimenIds.smallOffset)))
    }

    /**
     * The login button offset pairs the strategy value with logBtnBaseTop, so it moves when the
     * strategy changes.
     */
    protected override fun setLogBtn(builder: AuthUIConfig.Builder): AuthUIConfig.Builder {
        return super.setLogBtn(builder)
            .setLogBtnOffsetY(calculateCenterViewTop(positionStrategy.getLogBtn(), getDp(DimenIds.logBtnBaseTop)))
    }

    /**
     * Does not call super. It sets only the number color and offset, and passes 0 as the strategy
     * value, so the number field position is the same under both strategies.
     */
    protected override fun setNumField(builder: AuthUIConfig.Builder): AuthUIConfig.Builder {
        return builder
            .setNumberColor(ContextCompat.getColor(activity, ColorIds.numberColor))
            .setNumFieldOffsetY(calculateCenterViewTop(0, getDp(DimenIds.numFieldTop)))
    }

    /**
     * Fixes the auth page to landscape, whatever the base class sets.
     */
    protected override fun setScreenOrientation(builder: AuthUIConfig.Builder) {
        builder.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
    }

    /**
     * The SDK inflates oneKeyLandscape and hands its root to onViewCreated. rootView is nullable,
     * so every lookup below is null-safe and simply does nothing when the view is missing.
     */
    private fun addXmlToAliSdk(phoneNumberAuthHelper: PhoneNumberAuthHelper) {
        phoneNumberAuthHelper.addAuthRegisterXmlConfig(
            AuthRegisterXmlConfig.Builder()
            .setLayout(LayoutIds.oneKeyLandscape, object : AbstractPnsViewDelegate() {
                override fun onViewCreated(rootView: View?) {
                    val closeButton = rootView?.findViewById<ImageButton?>(ViewIds.closeButton)
                    closeButton?.setImageResource(getAttrResourceId(AttrIds.closeIcon))

                    // The close button works as a back press only when the configuration allows
                    // closing and ResultNotify permits leaving; otherwise it is removed from the
                    // layout.
                    if (accountConfiguration.isClose && ResultNotify.getInstance()
                            .canQuiteBySelf(activity, accountConfiguration)){
                        closeButton?.setOnSingleClickListener {
                            activity.onBackPressed()
                        }
                    } else {
                        closeButton?.visibility = View.GONE
                    }

                    // Resolved once and shared by the WeChat, scan and hw entries in
                    // initOtherWayLogin.
                    val textColor = ContextCompat.getColor(
                        activity,
                        getAttrResourceId(AttrIds.textColor)
                    )

                    initOtherPhoneLogin(rootView)
                    initOtherWayLogin(rootView, textColor)
                }
            })
            .build()
        )
    }

    private fun initOtherPhoneLogin(rootView: View?) {
        val otherLoginView = rootView?.findViewById<TextView?>(ViewIds.otherPhoneView)
        otherLoginView?.setTextColor(
            ContextCompat.getColor(
                activity,
                getAttrResourceId(AttrIds.otherPhoneTextColor)
            )
        )
        // Reports the click before starting the other-phone flow.
        otherLoginView?.setOnSingleClickListener {
            sensorOtherWayLogin()
            onOtherPhoneLoginClicked()
        }

        // The top margin is computed in dp from the strategy and otherPhoneBaseTop, then converted
        // with AppUtils.dp2px. It is applied only when the view's params are
        // ConstraintLayout.LayoutParams.
        val layoutParams = otherLoginView?.layoutParams
        var marginLp: ViewGroup.MarginLayoutParams? = null
        if (layoutParams is ConstraintLayout.LayoutParams) {
            marginLp = layoutParams
        }
        marginLp?.topMargin = AppUtils.dp2px(
            activity, calculateCenterViewTop(
                positionStrategy.getOtherPhoneLogin(),
                getDp(DimenIds.otherPhoneBaseTop)
            )
        )
        otherLoginView?.layoutParams = marginLp
    }

    private fun initOtherWayLogin(
        rootView: View?,
        textColor: Int
    ) {
        rootView?.findViewById<TextView>(ViewIds.wechatLayout)?.run {
            // Unchecked cast: wechatLayout's parent must be a ConstraintLayout, or this throws
            // ClassCastException.
            val params = layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = AppUtils.dp2px(
                activity, calculateCenterViewTop(
                    positionStrategy.getWeChatButton(),
                    getDp(DimenIds.weChatBaseTop)
                )
            )
            this.layoutParams = params
        }

        // Starts the WeChat flow, then reports the click.
        rootView?.findViewById<TextView>(ViewIds.wechatLoginView)?.run {
            setOnSingleClickListener {
                onWechatLoginClicked()
                mPageSensor?.elementClick("微信登录")
            }

            setTextColor(textColor)
            setCompoundDrawablesWithIntrinsicBounds(
                null,
                ContextCompat.getDrawable(activity, getAttrResourceId(AttrIds.wechatIcon)),
                null,
                null,
            )

            // Hidden when the core configuration does not need WeChat, even though the listener is
            // still attached.
            if (!AccountCoreManager.me.coreConfig.needWechat) {
                this.visibility = View.GONE
            }
        }

        rootView?.findViewById<TextView>(ViewIds.wechatScanView)?.run {
            setOnSingleClickListener {
                onWechatScanQrLoginClicked()
                mPageSensor?.elementClick("扫码登录")
            }

            setTextColor(textColor)
            setCompoundDrawablesWithIntrinsicBounds(
                null,
                ContextCompat.getDrawable(activity, getAttrResourceId(AttrIds.scanIcon)),
                null,
                null,
            )

            // Uses the same needWechat gate as wechatLoginView, so both entries show or hide
            // together.
            if (!AccountCoreManager.me.coreConfig.needWechat) {
                this.visibility = View.GONE
            }
        }

        rootView?.findViewById<TextView>(ViewIds.visitorView)?.run {
            // Visibility comes from a theme attribute through obtainVisibilityByAttr, not from the
            // core configuration.
            this.visibility = obtainVisibilityByAttr(getAttrResourceValue(AttrIds.visitorVisible))

            setOnSingleClickListener {
                mPageSensor?.elementClick("游客模式")
                VisitorModeUtil.onClicked(CredentialType.OneKey)
            }
        }

        rootView?.findViewById<TextView>(ViewIds.hwLoginView)?.run {
            // Uses the plain setOnClickListener, and records the click through
            // SensorsDataAutoTrackHelper in addition to the page sensor.
            setOnClickListener {
                onHwLoginClicked()
                mPageSensor?.elementClick("华为登录")
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            setTextColor(textColor)
            setCompoundDrawablesWithIntrinsicBounds(
                null,
                ContextCompat.getDrawable(activity, getAttrResourceId(AttrIds.hwIcon)),
                null,
                null,
            )

            // Show the Huawei entry only when the Huawei environment is available;
            // without WeChat login too, the whole row of other login ways is hidden.
            AccountCoreManager.me
                .checkHwEnv(activity, object : OperationCallBack<String>(activity) {
                    // The result arrives through the callback, so visibility may change after the
                    // layout is already shown.
                    override fun onOperateSucceed(data: String) {
                        this@run.visibility = View.VISIBLE
                    }

                    override fun onOperateFailed(error: OperationError) {
                        this@run.visibility = View.GONE
                        // Collapses the WeChat row and both dividers only on this failure path;
                        // success leaves them as configured above.
                        if (!hasWeChatLogin()) {
                            rootView?.findViewById<View?>(ViewIds.wechatLayout)?.visibility = View.GONE
                            rootView?.findViewById<View?>(ViewIds.loginDividerLeft)?.visibility = View.GONE
                            rootView?.findViewById<View?>(ViewIds.loginDividerRight)?.visibility = View.GONE
                        }
                    }
                })
        }
    }

    /**
     * Supplies the vertical placement values for each page element. The center height is a Float,
     * and the other values are Ints read through getDp.
     */
    interface IPositionStrategy {
        fun getScreenCenterHeight(): Float

        fun getScreenCenterHeightOffset(): Int

        fun getSlogan(): Int

        fun getLogBtn(): Int

        fun getWeChatButton(): Int

        fun getOtherPhoneLogin(): Int
    }
}
