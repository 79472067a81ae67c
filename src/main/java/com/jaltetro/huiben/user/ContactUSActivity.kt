/*
 * Shows a contact screen with online support, phone dialing, an account-cancellation page, a line
 * of agreement links and the app version. initData wires each clickable view to onClick and starts
 * collecting login state. Tapping support while logged out starts a login tagged with a referrer
 * string. listenLogin waits for a successful login carrying that same string, then resumes the
 * support flow, so the two literals must stay equal. The support flow opens the customer-service
 * page at once if both checked permissions are granted, otherwise only after a confirmation
 * dialog.
 */
package com.jaltetro.huiben.user

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SpanUtils
import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.base.BaseActivity
import com.jaltetro.huiben.common.DialogActionListener
import com.jaltetro.huiben.event.UserState
import com.jaltetro.huiben.route.DialogRoute
import com.jaltetro.huiben.route.RouteNavigator
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.IUserService
import com.jaltetro.huiben.agreement.AgreementUrls
import com.jaltetro.huiben.user.databinding.UserActivityContactUsBinding
import com.jaltetro.huiben.util.AnalyticsTracker
import com.jaltetro.huiben.util.AppInfo
import com.jaltetro.huiben.util.SoundHelper
import com.jaltetro.huiben.util.UserIdHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@Route(path = "/user/contactus")
class ContactUSActivity : BaseActivity<UserActivityContactUsBinding>(),
    View.OnClickListener {

    /**
     * Resolved on first access and reused afterwards; both the login listener and the support
     * click read it.
     */
    private val userService: IUserService by lazy {
        ServiceLocator.instance.getService(ServiceRoute::class.java).userService
    }
    /**
     * Assigned in initData, so the support flow must not run before initData.
     */
    private lateinit var module: SettingModule

    private fun checkPermissionsAndCall() {
        //1、检测是否已获取相机和读取存储权限
        val cameraPermissions =
            ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED
        // Both checks must pass to skip the dialog; if either is denied, the confirmation path
        // below is taken.
        val recordAudio = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.READ_EXTERNAL_STORAGE
        ) ==
                PackageManager.PERMISSION_GRANTED

        //2、权限都已经允许
        if (cameraPermissions && recordAudio) {
            openWebPage(module.getCustomerServiceUrl(), "小鹿客服")
        } else {//权限未全部授予
            // Nothing is requested from the system here; this path only shows a dialog whose
            // confirm button opens the same page.
            checkPermissionAllGranted()
        }
    }

    private fun checkPermissionAllGranted() {

        val title: String = resources.getString(R.string.user_permission_dialog_title)
        val msg: String = resources.getString(R.string.user_permission_dialog_content)


        val ok: String = resources.getString(R.string.user_permission_dialog_ok)
        val cancel: String = resources.getString(R.string.user_permission_dialog_cancel)

        // Confirm dismisses the dialog and then opens the support page, cancel only dismisses, and
        // close does nothing.
        val listen = object : DialogActionListener {
            override fun onConfirm(view: View, dialog: DialogFragment) {
                dialog.dismiss()
                openWebPage(module.getCustomerServiceUrl(), "小鹿客服")
            }

            override fun onCancel(view: View, dialog: DialogFragment) {
                dialog.dismiss()
            }

            override fun onClose(view: View, dialog: DialogFragment) {}


        }
        // `with` returns createDialog's result, so show is called on the created dialog rather
        // than on the service.
        with(ServiceLocator.instance.getService(DialogRoute::class.java)) {
            createDialog(
                title,
                msg,
                cancelOutside = true,
                left = cancel,
                right = ok,
                btnBg = R.drawable.base_btn_common_selector,
                listener = listen
            )
        }.show(supportFragmentManager, "msgPermissionDialog")

    }


    @SuppressLint("SetTextI18n")
    private fun initAgreementText() {
        // Each setForegroundColor or setClickSpan call styles the segment appended just before it;
        // create() applies the built text to tvTitle.
        SpanUtils.with(binding.tvTitle)
            .append("小鹿绘本")
            .setForegroundColor(Color.parseColor("#ACB2BB"))
            .append("《用户服务协议》、")
            .setClickSpan(LinkSpan(AgreementUrls.userAgreementUrl(), "用户服务协议"))
            .append("《隐私政策》、")
            .setClickSpan(LinkSpan(AgreementUrls.privacyPolicyUrl(), "隐私政策"))
            .append("及")
            .setForegroundColor(Color.parseColor("#ACB2BB"))
            .append("《儿童隐私协议》")
            .setClickSpan(LinkSpan(AgreementUrls.childPrivacyUrl(), "儿童隐私协议"))
            .append("\n")
            .append("《权限使用说明》")
            .setClickSpan(LinkSpan(AgreementUrls.permissionUrl(), "权限使用说明"))
            .append(" ")
            .append("《第三方SDK说明》")
            .setClickSpan(LinkSpan(AgreementUrls.thirdSdkUrl(), "第三方SDK说明"))
            .create()

        // The line under the agreement links shows the installed version name.
        binding.tvUserServiceAgreement.text = "版本：${AppInfo.versionName}"
    }

    private fun listenLogin() {
        // The collection is bound to the activity's lifecycle and stops when the activity is
        // destroyed.
        lifecycleScope.launch {
            userService.getLoginState().apply {
                collectLatest {
                    // Logins started from any other entry point carry a different referrer and are
                    // ignored here.
                    if (it.state == UserState.EVENT_LOGIN_SUCCESS
                        && it.reffer == "客服入口"
                    ) {
                        checkPermissionsAndCall()
                    }
                }
            }
        }
    }

    /**
     * 打开网页
     */
    private fun openWebPage(url: String, title: String) {
        // Every web page on this screen, including the agreement links, opens through this
        // navigator service.
        ServiceLocator.instance
            .getService(RouteNavigator::class.java)
            .openWeb(url, title)
    }

    override fun setLayoutId(): Int {
        return R.layout.user_activity_contact_us
    }

    override fun initData(savedInstanceState: Bundle?) {
        ARouter.getInstance().inject(this)
        module = ViewModelProvider(this)[SettingModule::class.java]
        binding.btnBack.setOnClickListener(this)

        binding.imKeFu.setOnClickListener(this)
        binding.imPhone.setOnClickListener(this)
        binding.imGZH.setOnClickListener(this)
        binding.tvTitle.setOnClickListener(this)
        binding.tvDelectUser.setOnClickListener(this)

        initAgreementText()
        listenLogin()
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        SoundHelper.instance.playSound(R.raw.base_effect_click)
        // A null view matches no branch, but the click sound and tracking still run.
        when (v?.id) {
            R.id.btnBack -> finish()

            R.id.tvDelectUser -> {
                // 注销账号
                // 埋点
                AnalyticsTracker.instance.appClick {
                    put("\$screen_name", "\u8054\u7cfb\u6211\u4eec")
                    put("\$element_name", "\u6ce8\u9500\u8d26\u6237")
                }
                val url = "https://web.example/market/huibenRemoveAccount"
                openWebPage(url, "账号注销")
            }

            R.id.imPhone -> {
                // 埋点
                AnalyticsTracker.instance.appClick {
                    put("\$screen_name", "\u8054\u7cfb\u6211\u4eec")
                    put("\$element_name", "\u8054\u7cfb\u6211\u4eec\u62e8\u6253")
                }
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call. If no app can handle it, startActivity throws, and the catch below
                // stops the crash.
                try {
                    val intent = Intent()
                    // 联系人电话
                    val phone_number = "4001234567"
                    // 拨打电话
                    // 设置动作
                    intent.action = Intent.ACTION_DIAL
                    // 设置打电话
                    intent.data = Uri.parse("tel:$phone_number")
                    // 系统自动调用打电话的应用程序
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            R.id.imKeFu -> {
                // Refreshed before the login check on every tap of the support button.
                UserIdHelper.instance.refresh()
                if (!userService.isLogin()) {
                    // The analytics event is not sent on this path. After a successful login,
                    // listenLogin resumes the flow without it.
                    userService.login(false, "客服入口")
                } else {
                    // 埋点
                    AnalyticsTracker.instance.appClick {
                        put("\$screen_name", "\u8054\u7cfb\u6211\u4eec")
                        put("\$element_name", "\u5728\u7ebf\u5ba2\u670d")
                    }
                    checkPermissionsAndCall()
                }
            }

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * An inner class, so a tapped link can call the activity's openWebPage with its own url and
     * title.
     */
    private inner class LinkSpan(private val url: String, private val title: String) :
        ClickableSpan() {
        @SensorsDataInstrumented
        override fun onClick(widget: View) {
            openWebPage(url, title)

            SensorsDataAutoTrackHelper.trackViewOnClick(widget)
        }

        override fun updateDrawState(ds: TextPaint) {
            // Every link is drawn in the same orange, without an underline.
            ds.color = Color.parseColor("#FF9500")
            //去掉下划线
            ds.isUnderlineText = false
            //去掉点击字体变色
            ds.linkColor = 0
        }
    }
}
