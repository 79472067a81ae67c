/*
 * Builds the one-key phone-number auth page for PhoneNumberAuthHelper from theme attributes, and
 * turns that page's click events into login and bind flows. The caller must call init with the
 * host activity and configuration first, then adapter with the helper. adapter clears the helper's
 * views, installs the click listener, runs every setX hook on one AuthUIConfig.Builder, applies
 * the built config and then resets the agree flag. That flag is the shared state: the checkbox
 * click sets it, and checkAgreeProtocol either runs an action at once or first gets consent
 * through a privacy dialog. Subclasses provide the screen orientation and the login-button sensor,
 * and call the protected WeChat, QR, Hw and other-phone handlers.
 */
package cn.ralneza.jaltetro.android.client.feat.account.onekeyui.adapter

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import cn.ralneza.jaltetro.android.client.feat.account.basic.buried.PageSensor
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.CredentialType
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperateType
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.Status
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.core.log.log
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.provider.UserInfoProviderProtocol
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.onekey.utils.AliTokenHelper
import cn.ralneza.jaltetro.android.client.feat.account.onekeyui.activity.ALiOneKeyActivity
import cn.ralneza.jaltetro.android.client.feat.account.onekeyui.activity.ALiOneKeyLoginActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.R
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.TranslucentActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.privacy.PrivacyDialogFragment
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.PrivacyAgreementConfigurationArg
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.PrivacyConfiguration
import cn.ralneza.jaltetro.android.client.feat.account.ui.manager.ActivityLifeCycleListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.resultnotify.ResultNotify
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.AppUtils
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.CarrierNameUtils
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import org.json.JSONObject

/**
 * Subclasses must implement setScreenOrientation and loginButtonClickSensor. Every setX hook has
 * to change the builder it is given, because adapter discards the value each hook returns.
 */
abstract class BaseAliUiAdapter : IAliUiAdapter {

    /**
     * Set only by init. Several methods read it without checkInit, so calling them before init
     * throws UninitializedPropertyAccessException instead of the RuntimeException from checkInit.
     */
    protected lateinit var activity: FragmentActivity
    /**
     * Set to true by init. checkInit tests it, and it is never set back to false.
     */
    private var `init` = false
    protected lateinit var accountConfiguration: AccountConfiguration
    protected lateinit var phoneNumberAuthHelper: PhoneNumberAuthHelper
    /**
     * Every sensor call goes through a safe call, so a null sensor turns tracking off without
     * blocking any flow.
     */
    protected var mPageSensor: PageSensor? = null
    /**
     * Created lazily by getPrivateAlertPageSensor and then cached, so calling setPageSensor later
     * does not change it.
     */
    protected var mPrivacyAlertPageSensor: PageSensor? = null         // 隐私协议弹框
    /**
     * Debounce window in milliseconds for the login-button click code. It is compared against
     * SystemClock.elapsedRealtime differences.
     */
    private val execDelay = 600 // 点击一键登录间隔
    /**
     * elapsedRealtime of the last login click that was accepted. Rejected clicks leave it
     * unchanged, so the window is measured from the last click that went through.
     */
    private var currentTime = 0L
    /**
     * Mirrors the SDK privacy checkbox. The checkbox click code updates it, checkAgreeProtocol
     * sets it to true when the user agrees in the dialog, and adapter resets it to false.
     */
    protected var agree = false

    open fun sensorOtherWayLogin() {
        mPageSensor?.let {
            it.elementClick("其他号码登录")
        }
    }

    /**
     * Must run before adapter, getDp or any getAttr* helper, or checkInit throws. Calling it again
     * replaces the activity and the configuration.
     */
    override fun init(activity: FragmentActivity, accountConfiguration: AccountConfiguration) {
        `init` = true
        this.activity = activity
        this.accountConfiguration = accountConfiguration
    }

    private fun checkInit() {
        if (!`init`) {
            throw RuntimeException("must call init before adapter")
        }
    }

    override fun setPageSensor(pageSensor: PageSensor?) {
        this.mPageSensor = pageSensor
    }

    /**
     * The order matters. The helper is stored before the click listener can fire, and agree is
     * reset last so each new config starts with the box unchecked. Each setX hook reads theme
     * attributes through the activity, so the theme must define every attribute used here.
     */
    override fun adapter(phoneNumberAuthHelper: PhoneNumberAuthHelper) {
        checkInit()
        this.phoneNumberAuthHelper = phoneNumberAuthHelper
        // 移除view
        removeViewItem(phoneNumberAuthHelper)
        //设置点击监听
        setUiClickListener(phoneNumberAuthHelper)
        // 设置内容
        val authUIConfigBuilder = getAuthUIConfigBuilder()
        // getAttrResourceId returns 0 when the attribute is missing, and ContextCompat.getDrawable
        // with id 0 throws Resources.NotFoundException. The theme therefore has to define
        // account_login_bg_color as a resource reference.
        authUIConfigBuilder.setPageBackgroundDrawable(
            ContextCompat.getDrawable(
                activity,
                getAttrResourceId(R.attr.account_login_bg_color)
            )
        )
        setNav(authUIConfigBuilder)
        setLogBtn(authUIConfigBuilder)
        setStatus(authUIConfigBuilder)
        setSlogan(authUIConfigBuilder)
        setLogo(authUIConfigBuilder)
        setNumField(authUIConfigBuilder)
        setAppPrivacy(authUIConfigBuilder)
        setPageOutInAnimation(authUIConfigBuilder)
        setOriginSwitch(authUIConfigBuilder)
        // Abstract and returns Unit, so a subclass must call setters on this builder directly.
        setScreenOrientation(authUIConfigBuilder)
        setPrivacyAlert(authUIConfigBuilder)
        // Transparent loading image and background, so the SDK's loading overlay is not visible.
        authUIConfigBuilder.setLoadingImgDrawable(ColorDrawable(Color.TRANSPARENT))
        authUIConfigBuilder.setLoadingBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Every customization must be made on the builder before this create call. Later changes
        // to the builder are not applied.
        phoneNumberAuthHelper.setAuthUIConfig(authUIConfigBuilder.create())
        /* 每次都需要重置一下勾选状态 */
        agree = false
    }

    /**
     * Hides the SDK navigation bar and makes each part of it zero-sized or transparent.
     */
    protected open fun setNav(builder: AuthUIConfig.Builder): AuthUIConfig.Builder {
        return builder
            .setNavHidden(true)
            .setNavReturnImgHeight(0)
            .setNavColor(Color.TRANSPARENT)
            .setNavText("")
            .setNavTextColor(Color.TRANSPARENT)
    }

    /**
     * Draws the page under a transparent status bar. The light flag comes from the theme
     * attribute.
     */
    protected open fun setStatus(builder: AuthUIConfig.Builder): AuthUIConfig.Builder {
        return builder
            .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            .setStatusBarHidden(false)
            .setStatusBarColor(Color.TRANSPARENT)
            .setLightColor(getStatusLightColor())
    }

    /**
     * True when the attribute's raw data is 0. An unresolved attribute also leaves data at 0, so
     * it gives true as well.
     */
    private fun getStatusLightColor(): Boolean {
        return getAttrResourceValue(R.attr.account_login_one_key_status_bar_light) == 0
    }

    /**
     * Sizes are read from dimens and converted to dp by getDp. The text size is fixed at 18.
     */
    protected open fun setLogBtn(builder: AuthUIConfig.Builder): AuthUIConfig.Builder {

        val bgResId = getAttrResourceId(R.attr.account_bind_ali_one_key_button_bg)
        // A missing background attribute gives a null drawable instead of a lookup with id 0.
        // Colors and the other lookups below have no such guard.
        val drawable = if (bgResId != 0) ContextCompat.getDrawable(activity, bgResId) else null
        return builder.setLogBtnOffsetY(getDp(R.dimen.base_sw_dp_160))
            .setLogBtnOffsetY_B(getDp(R.dimen.base_sw_dp_151))
            .setLogBtnHeight(getDp(R.dimen.base_sw_dp_44))
            .setLogBtnTextSizeDp(18)
            .setLogBtnWidth(getDp(R.dimen.base_sw_dp_280))
            .setLogBtnTextColor(
                ContextCompat.getColor(
                    activity,
                    getAttrResourceId(R.attr.account_one_key_btn_text_color)
                )
            )
            .setLogBtnText(AccountManager.me.application.resources.getString(R.string.account_login_onkey_login_text))
            .setLogBtnBackgroundDrawable(drawable)
            .setLogBtnToastHidden(true)
    }

    /**
     * Shows the slogan with themed color at 12dp text. Its position is given both from the top and
     * from the bottom.
     */
    protected open fun setSlogan(builder: AuthUIConfig.Builder): AuthUIConfig.Builder {
        return builder
            .setSloganHidden(false)
            .setSloganOffsetY(getDp(R.dimen.base_sw_dp_128))
            .setSloganOffsetY_B(getDp(R.dimen.base_sw_dp_228))
            .setSloganTextColor(
                ContextCompat.getColor(
                    activity,
                    getAttrResourceId(R.attr.account_login_one_key_slogan_text_color)
                )
            )
            .setSloganTextSizeDp(12)
    }

    /**
     * The logo is hidden. Any logo offset set in other hooks has no visible effect.
     */
    protected open fun setLogo(builder: AuthUIConfig.Builder): AuthUIConfig.Builder {
        return builder.setLogoHidden(true)
    }

    /**
     * Places the masked number using offsets from the top and the bottom, with a themed color.
     */
    protected open fun setNumField(builder: AuthUIConfig.Builder): AuthUIConfig.Builder {
        return builder.setNumFieldOffsetY(getDp(R.dimen.base_sw_dp_71))
            .setNumFieldOffsetY_B(getDp(R.dimen.base_sw_dp_248))
            .setNumberColor(
                ContextCompat.getColor(
                    activity,
                    getAttrResourceId(R.attr.account_login_one_key_num_text_color)
                )
            )
    }

    /**
     * PrivacyConfiguration is a supertype of AccountConfiguration, so the privacy args come from
     * the same configuration object init stored.
     */
    protected open fun setAppPrivacy(builder: AuthUIConfig.Builder): AuthUIConfig.Builder {
        val privacyConfiguration: PrivacyConfiguration = accountConfiguration
        val size = privacyConfiguration.args.size
        // Entries are applied from the third down to the first. An empty list sets no app
        // agreement, and entries beyond the third are ignored. Each used entry must be a
        // PrivacyAgreementConfigurationArg, or reading it throws ClassCastException.
        if (size > 2) {
            builder.setAppPrivacyThree( //g 隐私条款三
                privacyConfiguration.args[2].name, // 协议名
                privacyConfiguration.args[2].url
            )
        }
        if (size > 1) {
            builder.setAppPrivacyTwo( //g 隐私条款二
                privacyConfiguration.args[1].name, // 协议名
                privacyConfiguration.args[1].url
            )
        }
        if (size > 0) {
            builder.setAppPrivacyOne( //g 隐私条款一
                privacyConfiguration.args[0].name,    // 协议名
                privacyConfiguration.args[0].url
            )
        }
        return builder
            .setUncheckedImgPath( //g 未勾选图片
                activity.getString(
                    getAttrResourceId(R.attr.account_login_ic_checkbox_nor)
                )
            )
            .setCheckedImgPath( //g 勾选图片
                activity.getString(
                    getAttrResourceId(R.attr.account_login_ic_checkbox_checked)
                )
            )
            .setPrivacyTextSizeDp(12) //g 协议文字大小
            .setLogoOffsetY_B(getDp(R.dimen.base_sw_dp_32))
            .setPrivacyBefore( //g 协议前文言
                activity.getString(
                    R.string.account_dialog_privacy_agree
                )
            )
            .setPrivacyConectTexts(arrayOf(" ", " ", " ", " "))
            .setVendorPrivacyPrefix("《")
            .setVendorPrivacySuffix("》")
            .setAppPrivacyColor( //g color
                ContextCompat.getColor(
                    activity,
                    getAttrResourceId(R.attr.account_login_privacy_agreement_text_color)
                ),
                ContextCompat.getColor(
                    activity,
                    getAttrResourceId(R.attr.account_login_privacy_agreement_text_link_color)
                )
            )
            .apply {
                // The protocol action used when agreement links are opened depends on whether
                // privacyJumpConfig is set. The package name is the host's own in both branches.
                if (AccountManager.me.accountUiConfig.privacyJumpConfig != null) {
                    setProtocolAction("com.sysaro.accountsdk.page.transition.ali")
                    setPackageName(activity.packageName)
                } else {
                    setProtocolAction("com.sysaro.accountsdk.protocolWeb")
                    setPackageName(activity.packageName)
                }
            }
    }

    /**
     * Sets up the SDK consent alert that shows when login is tapped without agreement. Its button
     * takes the same background, text color and size as the main login button.
     */
    protected open fun setPrivacyAlert(builder: AuthUIConfig.Builder): AuthUIConfig.Builder {
        val btnBgId = getAttrResourceId(R.attr.account_bind_ali_one_key_button_bg)
        val btnBgDrawable =
            if (btnBgId != 0) ContextCompat.getDrawable(activity, btnBgId) else null
        // A missing close-icon attribute passes a null drawable, the same way the button
        // background does.
        val closeId = getAttrResourceId(R.attr.account_public_res_drawable_close)
        val imgDrawable = if (closeId != 0) ContextCompat.getDrawable(activity, closeId) else null
        // This one dimen value is used for all four corner radii and for both content margins.
        val cornerRadius = getDp(R.dimen.base_sw_dp_20)

        // The width and height attributes must reference dimen resources. An unresolved attribute
        // gives id 0, and getDimension(0) throws.
        val width = getDp(getAttrResourceId(R.attr.account_login_one_key_ali_privacy_alert_width))
        val height = getDp(getAttrResourceId(R.attr.account_login_one_key_ali_privacy_alert_height))

        return builder.setPrivacyAlertIsNeedShow(true)
            .setPrivacyAlertIsNeedAutoLogin(true)
            .setPrivacyAlertMaskIsNeedShow(true)
            .setPrivacyAlertAlignment(Gravity.CENTER)
            .setPrivacyAlertWidth(width)
            .setPrivacyAlertHeight(height)
            .setPrivacyAlertCornerRadiusArray(
                intArrayOf(
                    cornerRadius,
                    cornerRadius,
                    cornerRadius,
                    cornerRadius
                )
            )
            .setPrivacyAlertContentHorizontalMargin(cornerRadius)
            .setPrivacyAlertContentVerticalMargin(cornerRadius)
            .setPrivacyAlertContentBaseColor(
                ContextCompat.getColor(
                    activity,
                    getAttrResourceId(R.attr.account_login_privacy_agreement_text_color)
                )
            )
            .setPrivacyAlertContentColor(
                ContextCompat.getColor(
                    activity,
                    getAttrResourceId(
                        R.attr.account_login_privacy_agreement_text_link_color
                    )
                )
            )
            .setPrivacyAlertCloseImagDrawable(imgDrawable)
            .setPrivacyAlertBtnBackgroundImgDrawable(btnBgDrawable)
            .setPrivacyAlertBtnTextColor(
                ContextCompat.getColor(
                    activity,
                    getAttrResourceId(R.attr.account_one_key_btn_text_color)
                )
            )
            .setPrivacyAlertBtnTextSize(18)
            .setPrivacyAlertBtnWidth(getDp(R.dimen.base_sw_dp_280))
            .setPrivacyAlertBtnHeigth(getDp(R.dimen.base_sw_dp_44))
            .setTapPrivacyAlertMaskCloseAlert(false)
    }

    protected open fun setPageOutInAnimation(builder: AuthUIConfig.Builder): AuthUIConfig.Builder {
        // Empty animation names for both page enter and exit.
        return builder.setAuthPageActIn("", "")
            .setAuthPageActOut("", "")
    }

    protected open fun setOriginSwitch(builder: AuthUIConfig.Builder): AuthUIConfig.Builder {
        // Hides the SDK's own switch-account entry.
        return builder.setSwitchAccHidden(true)
    }

    protected abstract fun setScreenOrientation(builder: AuthUIConfig.Builder)

    /**
     * Returns null until mPageSensor is set. After that it wraps the page sensor once with an
     * alert suffix, then reuses that wrapper.
     */
    private fun getPrivateAlertPageSensor(): PageSensor? {
        if (mPrivacyAlertPageSensor == null) {
            mPageSensor?.run {
                mPrivacyAlertPageSensor = PageSensor.wrapperPageSensorEndFix(this, "同意协议弹框")
            }
        }
        return mPrivacyAlertPageSensor
    }

    /**
     * Open so subclasses can change the cancel text of the privacy dialog. It reads the activity,
     * so it needs init.
     */
    open fun getPrivacyDialogLeftText(): String {
        return activity.getString(R.string.account_dialog_privacy_cancel_login)
    }

    /**
     * If agree is already true, exec runs at once. Otherwise any translucent activity is closed
     * and a new one started, and the privacy dialog is shown on whatever activity is on top. If
     * that activity is not a FragmentActivity, nothing is shown and exec never runs. Agreeing
     * checks the SDK box, sets agree, closes the translucent activity and then runs exec.
     * Declining only closes it.
     */
    private fun checkAgreeProtocol(exec: (() -> Unit)? = null) {
        if (agree) {
            exec?.invoke()
        } else {
            TranslucentActivity.closeTranslucentActivity()
            TranslucentActivity.startActivity(activity) {
                // This local activity is the top activity and hides the field. The carrier lookups
                // below use this.activity, which is the adapter's own activity.
                val activity = ActivityLifeCycleListener.topActivity ?: return@startActivity
                if (activity !is FragmentActivity) {
                    return@startActivity
                }
                PrivacyDialogFragment.showPrivacyDialog(
                    activity.supportFragmentManager,
                    getPrivacyDialogLeftText(),
                    mPageSensor,
                    PrivacyAgreementConfigurationArg(
                        CarrierNameUtils.getCurrentCarrierAgreement(this.activity),
                        CarrierNameUtils.getCurrentCarrierAgreementLinkUrl(this.activity)
                    )
                ) { agree ->
                    if (agree) {
                        // Checks the SDK checkbox too, so the SDK state and agree stay the same.
                        phoneNumberAuthHelper.setProtocolChecked(true)
                        this@BaseAliUiAdapter.agree = true
                        TranslucentActivity.closeTranslucentActivity()
                        exec?.invoke()
                    } else {
                        TranslucentActivity.closeTranslucentActivity()
                    }
                }
            }
        }
    }

    /**
     * Subclass hook. It is called on each accepted login-button click, before agree is checked, so
     * it records the tap even when login does not go on.
     */
    abstract fun loginButtonClickSensor()

    private fun setUiClickListener(phoneNumberAuthHelper: PhoneNumberAuthHelper) {
        // Listens for SDK click events. The code arrives as a string and the details as JSON.
        // JSONObject throws if a code that reads JSON gets text that is not valid JSON.
        phoneNumberAuthHelper.setUIClickListener { code, context, jsonString ->
            AccountLogger.d("OneKeyLoginLandUIAdapter", "s  $code  s2 $jsonString")
            if ("700003" == code) {//700003是勾选框
                // A missing isChecked key is read as unchecked. Unchecking is not reported to the
                // sensor.
                agree = JSONObject(jsonString).optBoolean("isChecked", false)
                if (agree) {
                    mPageSensor?.elementClick("勾选协议")
                }
            } else if ("700002" == code) {//700002是登陆按钮
                // Example: an accepted click at 1000 ms, then a tap at 1400 ms, is ignored because
                // 400 is not more than 600. A tap at 1700 ms is accepted because 700 is more than
                // 600, and currentTime becomes 1700.
                if (SystemClock.elapsedRealtime() - currentTime > execDelay) {
                    currentTime = SystemClock.elapsedRealtime()
                    loginButtonClickSensor()
                    // One-key login starts only when the box is checked and the host is an
                    // ALiOneKeyActivity. In other cases only the sensor fires.
                    if (agree && this@BaseAliUiAdapter.activity is ALiOneKeyActivity) {
                        (this@BaseAliUiAdapter.activity as ALiOneKeyActivity).onOneKeyClick()
                    }
                }
            } else if ("700004" == code) {//700004是协议立即点击
                // The agreement name from the event becomes the element name. It is empty when the
                // key is missing.
                val name = JSONObject(jsonString).optString("name", "")
                mPageSensor?.elementClick(name)
            } else if ("700006" == code) {
                // These three codes all report to the privacy-alert sensor: a view, then a click
                // labelled 同意 or 关闭. They are ignored while mPageSensor is null.
                getPrivateAlertPageSensor()?.elementView("")
            } else if ("700008" == code) {
                getPrivateAlertPageSensor()?.elementClick("同意")
            } else if ("700007" == code) {
                getPrivateAlertPageSensor()?.elementClick("关闭")
            }
        }
    }

    /**
     * @param dp resId
     * @return 返回dp值
     */
    protected open fun getDp(@DimenRes dp: Int): Int {
        // Resolves the dimen to pixels, then converts it back to dp through AppUtils, because the
        // SDK setters used here take dp values.
        checkInit()
        return AppUtils.px2dp(activity, activity.resources.getDimension(dp))
    }

    /**
     * Returns the raw data of the resolved attribute. It is 0 when the attribute is not in the
     * theme.
     */
    protected fun getAttrResourceValue(attrId: Int): Int {
        checkInit()
        val typedValue = TypedValue().apply {
            activity.theme.resolveAttribute(attrId, this, true)
        }
        return typedValue.data
    }

    /**
     * Returns the resource id the attribute points to. It is 0 when the attribute is missing or
     * holds an inline value instead of a reference.
     */
    protected fun getAttrResourceId(attrId: Int): Int {
        checkInit()
        val typedValue = TypedValue().apply {
            activity.theme.resolveAttribute(attrId, this, true)
        }
        return typedValue.resourceId
    }

    /**
     * Returns false both when the attribute is missing and when it is not a boolean. So only a
     * real true value gives true.
     */
    protected fun getAttrResourceBooleanValue(attrId: Int): Boolean {
        checkInit()
        val typedValue = TypedValue().apply {
            activity.theme.resolveAttribute(attrId, this, true)
        }
        if (typedValue.type != TypedValue.TYPE_INT_BOOLEAN) {
            return false
        }
        return typedValue.data != 0
    }

    /**
     * Maps a theme integer to a visibility: 0 is VISIBLE, 1 is INVISIBLE, and any other value,
     * negative ones included, is GONE.
     */
    fun obtainVisibilityByAttr(attrVisibility: Int): Int {
        return when (attrVisibility) {
            0 -> View.VISIBLE
            1 -> View.INVISIBLE
            else -> View.GONE
        }
    }

    protected open fun getScreenCenterHeightOffset() = getDp(R.dimen.base_sw_dp_80)

    /**
     * Half of the dimen converted to dp. Example: if getDp returns 367, this gives 183.5.
     */
    protected open fun getScreenCenterHeight(): Float = getDp(R.dimen.base_sw_dp_367) * 0.5f

    /**
     * Half the display height in pixels, converted to dp by AppUtils.
     */
    protected open fun calculateScreenHeightHalf(): Int {
        val displayMetrics = activity.resources.displayMetrics
        return AppUtils.px2dp(activity, displayMetrics.heightPixels * 0.5f)
    }

    /**
     * The sum stays a Float because of screenCenterHeight, and toInt then truncates it before the
     * final subtraction. Example: half-height 400, offset 80, center height 183.5, centerTop 50
     * gives 186.5, which truncates to 186; subtracting a getDp of 18 gives 168.
     */
    protected fun calculateCenterViewTop(centerTop: Int, viewHeight: Int): Int {
        val screenHeightHalf = calculateScreenHeightHalf()
        val screenCenterHeight = getScreenCenterHeight()
        return (screenHeightHalf - getScreenCenterHeightOffset() - screenCenterHeight + centerTop).toInt() - getDp(
            R.dimen.base_sw_dp_18
        )
    }

    /**
     * 移除view
     *
     * @param phoneNumberAuthHelper
     */
    private fun removeViewItem(phoneNumberAuthHelper: PhoneNumberAuthHelper) {
        // Runs through AliTokenHelper before any new listener or config is set, so what was there
        // before is cleared first.
        AliTokenHelper.callPhoneNumberAuthHelperRemove(phoneNumberAuthHelper)
    }

    /**
     * Open so a subclass can start from a builder that is already set up. Every hook then adds to
     * that builder.
     */
    protected open fun getAuthUIConfigBuilder() = AuthUIConfig.Builder()

    /**
     * 构建默认返回按钮
     * @return 返回一个距离左侧有一点点空间的返回按钮
     */
    protected open fun initBackBtn(): ImageView {
        // A square close-icon button, aligned to the parent's top-left with a left margin. Here
        // sizes are pixel values from getDimensionPixelSize, not dp, because they go to platform
        // layout params and not to the SDK.
        return ImageView(activity).apply {
            val padding = activity.resources.getDimensionPixelSize(R.dimen.base_sw_dp_6)
            setPadding(padding, padding, padding, padding)
            setImageResource(getAttrResourceId(R.attr.account_public_res_drawable_close))
            scaleType = ImageView.ScaleType.FIT_CENTER
            val layoutParams =
                RelativeLayout.LayoutParams(
                    activity.resources.getDimensionPixelSize(R.dimen.base_sw_dp_36),
                    activity.resources.getDimensionPixelSize(R.dimen.base_sw_dp_36)
                ).apply {
                    addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE)
                    addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
                    setMargins(
                        activity.resources.getDimensionPixelSize(R.dimen.base_sw_dp_30),
                        0, 0, 0
                    )
                }
            this.layoutParams = layoutParams
        }
    }


    /**
     * Only an ALiOneKeyActivity host has a token helper to destroy. Other hosts are left
     * unchanged.
     */
    fun finishOneKeyFlow() {
        if (activity is ALiOneKeyActivity) {
            (activity as ALiOneKeyActivity).destroyTokenHelper()
        }
    }


    /**
     * 微信扫码登录
     */
    protected fun onWechatScanQrLoginClicked() {
        // Runs only after consent. It opens a translucent activity and shows the QR dialog on the
        // top FragmentActivity. The three lambdas handle success, failure and dismissal.
        checkAgreeProtocol {
            TranslucentActivity.startActivity(activity) {
                val activity = ActivityLifeCycleListener.topActivity ?: return@startActivity
                if (activity !is FragmentActivity) {
                    return@startActivity
                }
                AccountManager.me.showWechatScanQrLoginDialog(
                    activity.supportFragmentManager,
                    mPageSensor,
                    {
                        AccountLogger.i(logTag(),"微信扫码登录结果 $it")
                        // A successful scan ends the flow with a WeChatQr login result. The
                        // dialog's result is passed on as the user info.
                        ResultNotify.getInstance().flowFinishByUserLogin(
                            AccountResultCode(
                                flow = AccountManager.me.currentMyFlow,
                                credentialType = CredentialType.WeChatQr,
                                operateType = OperateType.Login,
                                status = Status.Success,
                                userInfo = it
                            ),
                            finishModel = accountConfiguration.finishModel
                        )
                    }, {
                        // On failure the credential is recorded as WeChat. Only errors flagged as
                        // force-bind go on to phone binding, and any other failure ends here.
                        AccountManager.me.currentMyCredential = CredentialType.WeChat
                        if (it.isForceBindPhone()) {
                            forceBindPhone(it)
                        }
                    }, {
                        // Here activity is the top activity taken when the dialog was shown, not
                        // the adapter's host.
                        activity.finish()
                    })
            }
        }
    }

    /**
     * 其他手机号登录
     */
    protected fun onOtherPhoneLoginClicked() {
        // Unlike the other login handlers, this one does not ask for privacy consent first.
        AccountManager.me.showPhoneLoginActivity(
            activity, accountConfiguration,
            AccountManager.me.originResultCallBack
        )
    }

    /**
     * The tag depends only on the host type: ALiOneKeyLoginActivity gives the login-page tag, and
     * any other host gives the bind-page tag.
     */
    internal fun logTag(): String {
        return if (activity is ALiOneKeyLoginActivity) {
            ":一键登录页"
        } else {
            ":一键绑定页"
        }
    }

    /**
     * 微信登录
     */
    protected fun onWechatLoginClicked() {
        checkAgreeProtocol {
            // Without WeChat installed, it falls back to QR login. That path calls
            // checkAgreeProtocol again, but agree is already true here, so it goes on at once.
            if (!AccountCoreManager.me.isWeChatInstalled()) {
                onWechatScanQrLoginClicked()
                return@checkAgreeProtocol
            }
            AccountCoreManager.me.startWeChatAuthorize(object :
                OperationCallBack<String>(activity) {
                override fun onOperateSucceed(data: String) {
                    AccountLogger.i(logTag(), "微信登录结果 $data")
                    // A successful authorization ends the flow with a WeChat login result, using
                    // the returned string as the user info.
                    ResultNotify.getInstance().flowFinishByUserLogin(
                        AccountResultCode(
                            flow = AccountManager.me.currentMyFlow,
                            credentialType = CredentialType.WeChat,
                            operateType = OperateType.Login,
                            status = Status.Success,
                            userInfo = data
                        ),
                        finishModel = accountConfiguration.finishModel
                    )
                }

                override fun onOperateFailed(error: OperationError) {
                    error.log(logTag(),"微信登录结果 $error")
                    // The credential is recorded before the force-bind check. Other errors are
                    // only logged.
                    AccountManager.me.currentMyCredential = CredentialType.WeChat
                    if (error.isForceBindPhone()) {
                        forceBindPhone(error)
                    }
                }
            })
        }
    }

    /**
     * 华为登录
     */
    protected fun onHwLoginClicked() {
        checkAgreeProtocol {
            // When needHw is off, the Hw entry opens phone login. Both routes reuse the original
            // result callback.
            if (!AccountCoreManager.me.coreConfig.needHw) {
                AccountManager.me.showPhoneLoginActivity(
                    activity, accountConfiguration,
                    AccountManager.me.originResultCallBack
                )
            } else {
                AccountManager.me.showHwLoginActivity(
                    activity, accountConfiguration,
                    AccountManager.me.originResultCallBack
                )
            }

        }
    }

    /**
     * 强制绑定手机号
     * bizToken 入参token
     */
    internal fun forceBindPhone(error: OperationError) {
        // error.message must be a JSON object, or this throws. A missing bizToken becomes an empty
        // string, which is still stored and passed on.
        val bizToken = JSONObject(error.message).optString("bizToken")
        // The token is stored in shared provider state before the bind screen opens, so it is
        // there for later steps.
        UserInfoProviderProtocol.bizToken = bizToken
        // The one-key token helper is destroyed before phone binding starts, so the two flows do
        // not overlap.
        finishOneKeyFlow()
        AccountManager.me.showPhoneBindActivity(
            activity,
            accountConfiguration,
            bizToken,
            AccountManager.me.originResultCallBack
        )
    }

    /**
     * 判断是否有微信登录
     */
    protected fun hasWeChatLogin() = AccountCoreManager.me.coreConfig.needWechat
}
