/*
 * Landscape variant of the bind-phone auth page. It reuses the portrait adapter's flow but
 * registers a landscape layout and locks landscape orientation. It also tells the helper whether
 * to keep the page full screen, based on a theme attribute. Vertical offsets come from an
 * IBindPosition picked during init by the force-bind flag, so init must run before adapter or any
 * offset getter. After the parent fills in the custom views, this class re-anchors and rewires the
 * other-phone controls.
 */
package cn.ralneza.jaltetro.android.client.feat.account.onekeyui.adapter

import res.AttrIds
import res.DimenIds
import res.LayoutIds
import res.ViewIds
import android.content.pm.ActivityInfo
import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.click.setOnSingleClickListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration
import cn.ralneza.jaltetro.android.client.feat.account.ui.utils.AppUtils
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate

class OneKeyBindLandUIAdapter : OneKeyBindUIAdapter() {

    /**
     * Set only by initBindPosition during init; because it is lateinit, reading it earlier throws.
     */
    private lateinit var bindPosition: IBindPosition


    override fun adapter(phoneNumberAuthHelper: PhoneNumberAuthHelper) {
        super.adapter(phoneNumberAuthHelper)
        // Runs after super.adapter, so the full-screen flag is applied once texts are chosen and
        // the layout is registered.
        val boolean = getAttrResourceBooleanValue(AttrIds.landscapeFullScreen)
        phoneNumberAuthHelper.keepAuthPageLandscapeFullSreen(boolean)
    }

    /**
     * OneKeyBindUIAdapter.adapter reaches this override through virtual dispatch, so only the
     * landscape layout is registered for this adapter.
     */
    override fun addCustomXmlToAliSdk(phoneNumberAuthHelper: PhoneNumberAuthHelper) {
        phoneNumberAuthHelper.addAuthRegisterXmlConfig(
            AuthRegisterXmlConfig.Builder()
                .setLayout(LayoutIds.oneKeyBindLand, object : AbstractPnsViewDelegate() {
                    override fun onViewCreated(rootView: View?) {
                        setCustomViewPosition(rootView)
                    }
                })
                .build()
        )
    }

    /**
     * Uses the shorter display side, so the result does not depend on which axis is reported as
     * height. For example, 2340x1080 px gives 1080, halved to 540 px, then converted to dp.
     */
    override fun calculateScreenHeightHalf(): Int {
        // 取屏幕短边的一半
        val shortSide = activity.resources.displayMetrics.heightPixels
            .coerceAtMost(activity.resources.displayMetrics.widthPixels)
        return AppUtils.px2dp(activity, shortSide * 0.5f)
    }


    /**
     * Half of the dp center height chosen by bindPosition; for example, 300 dp yields 150f.
     */
    override fun getScreenCenterHeight(): Float {
        return bindPosition.getScreenCenterHeight() * 0.5f
    }

    override fun getScreenCenterHeightOffset(): Int {
        return getDp(DimenIds.landScreenCenterHeightOffset)
    }

    /**
     * Order matters: initBindPosition runs after super.init, and it must finish before adapter or
     * any offset getter reads bindPosition.
     */
    override fun init(activity: FragmentActivity, accountConfiguration: AccountConfiguration) {
        super.init(activity, accountConfiguration)
        initBindPosition()
    }

    /**
     * Keeps the parent's button settings and text, but sets the vertical offset again from
     * bindPosition's button top, overriding the parent's value.
     */
    override fun setLogBtn(builder: AuthUIConfig.Builder): AuthUIConfig.Builder {
        return super.setLogBtn(builder)
            .setLogBtnOffsetY(
                calculateCenterViewTop(
                    bindPosition.getLogBtnTop(),
                    getDp(DimenIds.logBtnOffset)
                )
            )
    }

    /**
     * Unlike portrait, the base top passed here is 0, so only the number-field offset feeds the
     * calculation.
     */
    override fun setNumField(builder: AuthUIConfig.Builder): AuthUIConfig.Builder {
        return super.setNumField(builder).setNumFieldOffsetY(calculateCenterViewTop(0, getDp(DimenIds.numFieldOffset)))
    }

    override fun setScreenOrientation(builder: AuthUIConfig.Builder) {
        builder.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
    }


    /**
     * The slogan uses the landscape top with the number-field offset, not the center-height offset
     * the portrait version uses.
     */
    override fun setSlogan(builder: AuthUIConfig.Builder): AuthUIConfig.Builder {
        return super.setSlogan(builder)
            .setSloganOffsetY(
                calculateCenterViewTop(
                    getDp(DimenIds.landSloganTop),
                    getDp(DimenIds.numFieldOffset)
                )
            )
    }


    /**
     * Force-bind pages get their own center-height and button-top dimensions; all other pages use
     * the regular landscape ones. The values are read through getDp on each call, not cached.
     */
    private fun initBindPosition() {
        bindPosition = if (isForceBind()) {
            object : IBindPosition {
                override fun getScreenCenterHeight(): Int {
                    return getDp(DimenIds.landForceBindScreenCenterHeight)
                }

                override fun getLogBtnTop(): Int {
                    return getDp(DimenIds.landForceBindLogBtnTop)
                }

            }
        } else {
            object : IBindPosition {
                override fun getScreenCenterHeight(): Int {
                    return getDp(DimenIds.landScreenCenterHeight)
                }

                override fun getLogBtnTop(): Int {
                    return getDp(DimenIds.landLogBtnTop)
                }

            }
        }

    }

    /**
     * Reports a click on the other-login option under a fixed label; nothing happens when no
     * sensor is set.
     */
    override fun sensorOtherWayLogin() {
        mPageSensor?.elementClick("其他登录方式")
    }

    /**
     * Logs the click, then opens the other-phone bind screen with the bizToken extra and the
     * original result callback. The token is null when the intent or the extra is missing.
     */
    private fun otherPhoneBindClick() {
        mPageSensor?.elementClick("绑定其他号码")
        val token = activity.intent?.getStringExtra("bizToken")
        AccountManager.me.showOtherPhoneBindActivity(
            activity,
            accountConfiguration,
            token,
            AccountManager.me.originResultCallBack
        ) //绑定其他手机号
    }

    /**
     * The parent runs first, so the listener, margin and visibility set here win over its values
     * for the other-phone text.
     */
    override fun setCustomViewPosition(root: View?) {
        super.setCustomViewPosition(root)

        if (root != null) {
            // This listener replaces the one the parent attached; the cast below throws if the
            // view's parent is not a ConstraintLayout.
            root.findViewById<View?>(ViewIds.otherPhoneBind)?.let { otherPhoneBind ->
                otherPhoneBind.setOnSingleClickListener {
                    otherPhoneBindClick()
                }
                val layoutParams =
                    otherPhoneBind.layoutParams as ConstraintLayout.LayoutParams
                // Drops the centred top margin the parent computed for this link.
                layoutParams.topMargin = 0
                otherPhoneBind.layoutParams = layoutParams
                // 强制绑定隐藏绑定其他手机号
                if (isForceBind()) {
                    otherPhoneBind.visibility = View.GONE
                }
            }
        }

        if (root != null) {
            // In force bind the hidden text link is replaced by this button, made visible here;
            // otherwise its visibility from the layout is left as it is.
            root.findViewById<Button?>(ViewIds.otherPhoneBindButton)?.let { btn ->
                if (isForceBind()) {
                    btn.visibility = View.VISIBLE
                }
                val id: Int = getAttrResourceId(AttrIds.otherPhoneBindIcon)
                // A zero id means no icon attribute, so the button keeps its own drawables;
                // otherwise the icon becomes the top drawable.
                if (id != 0) {
                    btn.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null,
                        ContextCompat.getDrawable(activity, id),
                        null,
                        null
                    )
                }

                btn.setOnSingleClickListener {
                    otherPhoneBindClick()
                }
            }
        }
    }
}
