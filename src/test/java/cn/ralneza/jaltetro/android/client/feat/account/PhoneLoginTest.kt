package cn.ralneza.jaltetro.android.client.feat.account

import android.widget.CheckBox
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.Status
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.R
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.login.PhoneLoginActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PhoneLoginTest : AccountTestBase() {

    private fun openPhoneLogin(listener: (AccountResultCode) -> Unit): PhoneLoginActivity {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        AccountManager.me.showPhoneLoginActivity(host, AccountConfiguration("", emptyList()), listener)
        val intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(PhoneLoginActivity::class.java, intent).setup().get()
    }

    @Test
    fun theCodeSentToThePhoneLogsInAndAWrongCodeIsRefused() {
        var result: AccountResultCode? = null
        heldListener = { result = it }
        val page = openPhoneLogin(heldListener!!)
        page.findViewById<CheckBox>(R.id.cb_agree_protocol).isChecked = true
        page.findViewById<EditText>(R.id.et_phone).setText("13800138000")
        page.findViewById<android.view.View>(R.id.btn_get_code).performClick()
        AccountStub.waitFor { !page.findViewById<android.view.View>(R.id.btn_get_code).isEnabled }

        page.findViewById<EditText>(R.id.et_verification_code).setText("111111")
        AccountStub.waitFor(1_500) { false }
        assertFalse(AccountCoreManager.me.isLogin())

        page.findViewById<EditText>(R.id.et_verification_code).setText("138000")
        assertTrue(AccountStub.waitFor { result != null })
        assertEquals(Status.Success, result!!.status)
        assertTrue(AccountCoreManager.me.isLogin())
        assertEquals("13800138000", AccountCoreManager.me.userPackInfo.userInfo?.pureMobile)
    }

    @Test
    fun withoutTheAgreementTickedTheLoginAsksForItAndGoesOnOnAgree() {
        var result: AccountResultCode? = null
        heldListener = { result = it }
        val page = openPhoneLogin(heldListener!!)
        page.findViewById<EditText>(R.id.et_phone).setText("13700137000")
        page.findViewById<android.view.View>(R.id.btn_get_code).performClick()
        AccountStub.waitFor { !page.findViewById<android.view.View>(R.id.btn_get_code).isEnabled }
        page.findViewById<EditText>(R.id.et_verification_code).setText("137000")
        var dialog: androidx.fragment.app.DialogFragment? = null
        assertTrue(AccountStub.waitFor {
            dialog = page.supportFragmentManager.findFragmentByTag("PrivacyDialogFragment") as? androidx.fragment.app.DialogFragment
            dialog != null
        })
        assertFalse(AccountCoreManager.me.isLogin())
        val provider = AccountManager.me.accountUiConfig.privacyDialogProvider
        dialog!!.requireView().findViewById<android.view.View>(provider.rightButtonTd).performClick()
        assertTrue(page.findViewById<CheckBox>(R.id.cb_agree_protocol).isChecked)
        assertTrue(AccountStub.waitFor { result != null })
        assertEquals(Status.Success, result!!.status)
    }
}
