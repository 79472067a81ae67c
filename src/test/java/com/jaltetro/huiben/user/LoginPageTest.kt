package com.jaltetro.huiben.user

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltetro.biz.login.LoginHelper
import com.jaltetro.biz.wechat.WeChatHelper
import com.jaltetro.biz.wechat.authorize.AuthorizeEntity
import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.event.UserState
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.StubServerProcess
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Logging in: the login page (/user/login) with its QR dialog, and the login and privacy dialogs the settings page opens. */
@RunWith(RobolectricTestRunner::class)
class LoginPageTest {

    private val server = StubServerProcess()
    private val user = RouterFitProxy.createService(ServiceRoute::class.java).userService

    @Before
    fun loggedOut() {
        user.clearUser()
        await { user.getLoginState().value.takeIf { it.state == UserState.EVENT_LOGINOUT_SUCCESS } }
    }

    @After
    fun stop() = server.close()

    @Test
    fun theLoginPageShowsWeChatsQrCodeAndLogsInWithTheCodeWeChatHandsBack() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ARouter.getInstance().build("/user/login").withString("reffer", "setting").navigation(host)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, intent.component?.className)
        val page = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        // no WeChat on this device: only the QR login is offered, and it waits for the privacy tick
        assertEquals(View.GONE, page.findViewById<View>(R.id.btnLoginWechat).visibility)
        page.findViewById<View>(R.id.btnLoginQR).performClick()
        val hint = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toastMessage)
        assertEquals(page.getString(R.string.user_login_needCheckPrivacyFirst), hint.text.toString())
        assertNull(page.supportFragmentManager.findFragmentByTag("QRDialog"))

        // the WeChat SDK hands over the QR code to scan: the page shows it in the QR dialog
        LoginHelper.getLoginListeners().toList().forEach { it.obtainQrCode(null, byteArrayOf(1, 2, 3)) }
        val qr = await { page.supportFragmentManager.findFragmentByTag("QRDialog") as LoginQRDialog? }
        assertTrue(qr.qrCodeBytes!!.contentEquals(byteArrayOf(1, 2, 3)))

        // WeChat calls back with the scan's auth code (WXEntryActivity -> WeChatHelper)
        WeChatHelper.getInstance().callAuthorizeListener(AuthorizeEntity(code = "CODE-1"))
        await { page.isFinishing.takeIf { it } }
        assertTrue(user.isLoggedIn())
        assertEquals("setting", user.getLoginState().value.reffer)
        assertFalse(qr.isAdded)
    }

    @Test
    fun aGuestsTapOnTheOrdersOfTheSettingsOpensTheLoginDialogWhichAsksForThePrivacyTickFirst() {
        val page = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        page.findViewById<View>(R.id.tvOrder).performClick()
        val dialog = await { page.supportFragmentManager.findFragmentByTag("dialog:login") as LoginDialog? }
        dialog.binding.btnLoginQR.performClick()
        val privacy = await { dialog.parentFragmentManager.findFragmentByTag("dialog:loginprivacy") as LoginPrivacyDialog? }
        // refusing leaves the box unticked and nothing started
        privacy.binding.btnCancel.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.binding.ckPrivacy.isChecked)
        assertFalse(user.isLoggedIn())
    }
}
