/*
 * Robolectric tests of the phone login page, its privacy-agreement dialog and the
 * verification-code dialog, run against the stub server. The page is opened the way an app opens
 * it: a host asks AccountManager.me to show it, and the intent it starts is built into a
 * PhoneLoginActivity. Results come back through a listener that the test keeps in heldListener,
 * since the SDK holds it only weakly. The flow is driven by typing into the page's fields, and
 * asynchronous outcomes are awaited by running the main looper with AccountStub.waitFor.
 */
package cn.ralneza.jaltetro.android.client.feat.account

import android.os.Looper
import android.widget.CheckBox
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import cn.ralneza.jaltetro.android.client.feat.account.auth.AuthData
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.Status
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.R
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.login.PhoneLoginActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PhoneLoginTest : AccountTestBase() {

    /**
     * Returns the live page. The controller form is kept for the test that recreates the activity.
     */
    private fun openPhoneLogin(listener: (AccountResultCode) -> Unit): PhoneLoginActivity = phoneLoginController(listener).get()

    /**
     * A fresh host per call, so intents from earlier hosts are never read by mistake.
     */
    private fun phoneLoginController(listener: (AccountResultCode) -> Unit): org.robolectric.android.controller.ActivityController<PhoneLoginActivity> {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        AccountManager.me.showPhoneLoginActivity(host, AccountConfiguration("", emptyList()), listener)
        val intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(PhoneLoginActivity::class.java, intent).setup()
    }

    @Test
    fun theCodeSentToThePhoneLogsInAndAWrongCodeIsRefused() {
        var result: AccountResultCode? = null
        heldListener = { result = it }
        val page = openPhoneLogin(heldListener!!)
        page.findViewById<CheckBox>(R.id.cb_agree_protocol).isChecked = true
        page.findViewById<EditText>(R.id.et_phone).setText("13800138000")
        page.findViewById<android.view.View>(R.id.btn_get_code).performClick()
        // The code button turns disabled once the code request has been sent, and that is the
        // signal to go on.
        AccountStub.waitFor { !page.findViewById<android.view.View>(R.id.btn_get_code).isEnabled }

        page.findViewById<EditText>(R.id.et_verification_code).setText("111111")
        // Runs the looper for 1.5 s with a condition that never holds, so the wrong code has time
        // to be checked and refused. The false return is ignored.
        AccountStub.waitFor(1_500) { false }
        assertFalse(AccountCoreManager.me.isLogin())

        // No button is pressed: entering a complete code starts the login.
        // "13800138000".takeLast(6) = "138000" is the same code that AccountStub.phoneLogin gives
        // for a phone.
        page.findViewById<EditText>(R.id.et_verification_code).setText("138000")
        assertTrue(AccountStub.waitFor { result != null })
        assertEquals(Status.Success, result!!.status)
        assertTrue(AccountCoreManager.me.isLogin())
        // The stored user must carry the number that was typed in.
        assertEquals("13800138000", AccountCoreManager.me.userPackInfo.userInfo?.pureMobile)
    }

    @Test
    fun withoutTheAgreementTickedTheLoginAsksForItAndGoesOnOnAgree() {
        var result: AccountResultCode? = null
        heldListener = { result = it }
        val page = openPhoneLogin(heldListener!!)
        // The agreement box is left unticked here, unlike the test above.
        page.findViewById<EditText>(R.id.et_phone).setText("13700137000")
        page.findViewById<android.view.View>(R.id.btn_get_code).performClick()
        AccountStub.waitFor { !page.findViewById<android.view.View>(R.id.btn_get_code).isEnabled }
        page.findViewById<EditText>(R.id.et_verification_code).setText("137000")
        var dialog: androidx.fragment.app.DialogFragment? = null
        assertTrue(AccountStub.waitFor {
            // The privacy dialog appears asynchronously once the full code is entered, so it is
            // looked up by tag inside the wait.
            dialog = page.supportFragmentManager.findFragmentByTag("PrivacyDialogFragment") as? androidx.fragment.app.DialogFragment
            dialog != null
        })
        // While the dialog is open, no login has happened yet.
        assertFalse(AccountCoreManager.me.isLogin())
        val provider = AccountManager.me.accountUiConfig.privacyDialogProvider
        // Pending transactions are flushed first so that a loading dialog that has just been
        // committed is counted.
        val loadings = { page.supportFragmentManager.run { executePendingTransactions(); fragments.count { it.tag == "Account:Dialog:Loading" } } }
        val before = loadings()
        // The button is found through the id the configured privacy dialog provider exposes.
        // Pressing it must tick the box and go on with the login.
        dialog!!.requireView().findViewById<android.view.View>(provider.rightButtonTd).performClick()
        assertTrue(page.findViewById<CheckBox>(R.id.cb_agree_protocol).isChecked)
        // one login ("登录中" shown once): ticking the box for the dialog starts none of its own
        assertEquals(before + 1, loadings())
        assertTrue(AccountStub.waitFor { result != null })
        assertEquals(Status.Success, result!!.status)
    }

    @Test
    fun aPrivacyDialogRecreatedWithThePageIsClosedAsItCanNoLongerAnswer() {
        // An empty listener, held only so that the SDK's weak reference stays alive.
        heldListener = {}
        val controller = phoneLoginController(heldListener!!)
        controller.get().findViewById<EditText>(R.id.et_phone).setText("13700137000")
        // Entering the code without ticking the box opens the privacy dialog.
        controller.get().findViewById<EditText>(R.id.et_verification_code).setText("137000")
        // Lets the dialog's fragment transaction run before the dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(controller.get().supportFragmentManager.findFragmentByTag("PrivacyDialogFragment"))
        controller.get().findViewById<EditText>(R.id.et_verification_code).setText("") // the restored page asks no more
        // Recreating the activity restores its fragments. A restored dialog has lost its answer
        // path and must close itself instead of staying on screen.
        val again = controller.recreate().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(again.supportFragmentManager.findFragmentByTag("PrivacyDialogFragment"))
    }

    @Test
    fun aCountCheckAfterARemoteAddressCheckLoadsTheLocalCountPage() {
        val host = host()
        val none = object : IVerCallBack {
            override fun failed(data: AuthData?) {}
            override fun success(data: AuthData?) {}
            override fun userCancel() {}
        }
        // VerificationCodeDialog is used through static calls, so clear() in finally resets its
        // state for the tests that follow.
        try {
            // A first dialog is opened with a remote appId, so the count dialog below could pick
            // up state left by it.
            VerificationCodeDialog.showByHumanUrl(host, mapOf("appId" to "remote"), host.supportFragmentManager, none, null)
            VerificationCodeDialog.addShowCount() // a code was sent: the next send asks for the count check
            // The count dialog must load its own local page, as the URL checks below show.
            val dialog = VerificationCodeDialog.showByCount(host, host.supportFragmentManager, none, null)
            shadowOf(Looper.getMainLooper()).idle()
            val web = dialog.requireView().findViewById<VerificationCodeWebView>(cn.ralneza.jaltetro.android.client.feat.verification.R.id.webView)
            assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.settings.mixedContentMode) // no plain-http parts on the check page
            val url = shadowOf(web).lastLoadedUrl
            // The URL is the failure message. It must hold the count parameter and must not carry
            // the appId of the earlier remote dialog.
            assertTrue(url, url.contains("verifyCount=") && !url.contains("appId=remote"))
        } finally {
            VerificationCodeDialog.clear()
        }
    }
}
