/*
 * Robolectric tests that open account pages through AccountManager.me and check where each flow
 * lands or what it reports, against the stub server that AccountTestBase starts. Each test builds
 * a host activity and asks for a page. It then reads the intent the host started from its shadow
 * and builds that activity itself, because Robolectric only records started activities and does
 * not launch them. SDK results that finish on other threads are awaited with AccountStub.waitFor,
 * which runs the main looper until a condition holds.
 */
package cn.ralneza.jaltetro.android.client.feat.account

import android.view.ViewGroup
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.R
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.TranslucentActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.account.AccountManagerActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.bind.BindOtherPhoneActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.webview.WebViewActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.activity.login.PhoneLoginActivity
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccountPagesTest : AccountTestBase() {

    /**
     * One configuration shared by the three tests.
     */
    private val config = AccountConfiguration("", emptyList())

    @Test
    fun oneKeyLoginWithoutASimFallsBackToThePhoneLoginPage() {
        val host = host()
        AccountManager.me.showOneKeyLoginActivity(host, config)
        // The translucent page is the first hop, and the fallback page only appears once it has
        // been set up and run.
        val translucent = Robolectric.buildActivity(TranslucentActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
        var next: android.content.Intent? = null
        AccountStub.waitFor {
            // The fallback may be started from the translucent activity or through the application
            // context, so both shadows are polled. nextStartedActivity removes the intent it
            // returns, so it is kept in next as soon as it is seen.
            next = shadowOf(translucent).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            next != null
        }
        assertEquals(PhoneLoginActivity::class.java.name, next?.component?.className)
    }

    @Test
    fun oneKeyBindWithoutASimFallsBackToTheOtherPhoneBindPage() {
        val host = host()
        AccountManager.me.showPhoneBindActivity(host, config)
        // In the bind flow the fallback is started from the host, not from the translucent page.
        Robolectric.buildActivity(TranslucentActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        var next: android.content.Intent? = null
        // The intent is captured inside also{} because reading nextStartedActivity consumes it,
        // and a second read would return null.
        assertTrue(AccountStub.waitFor { shadowOf(host).nextStartedActivity?.also { next = it } != null })
        assertEquals(BindOtherPhoneActivity::class.java.name, next?.component?.className)
    }

    @Test
    fun accountManagementListsTheCredentialsOpensLogOffAndRefusesUnbindingAWeChatNotBound() {
        val host = host()
        // AccountTestBase signs out before each test, so the management page only has a user after
        // this login.
        AccountStub.phoneLogin(host, "13900139000")
        assertTrue(AccountCoreManager.me.isLogin())

        AccountManager.me.showAccountManager(host, config)
        val page = Robolectric.buildActivity(AccountManagerActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
        val list = page.findViewById<ViewGroup>(R.id.linear_item_container)
        // The credential list fills in asynchronously, and exactly two rows are expected for this
        // user.
        assertTrue(AccountStub.waitFor { list.childCount == 2 })
        // the log-off entry, shown once the list is in, opens the log-off web page
        val logOff = page.findViewById<android.view.View>(R.id.tvLogOff)
        assertTrue(AccountStub.waitFor { logOff.visibility == android.view.View.VISIBLE })
        logOff.performClick()
        // The click starts the web page right away, so no wait is needed before reading the
        // intent.
        val web = shadowOf(page).nextStartedActivity
        assertEquals("EXTRA_WEB_VIEW_ACCOUNT_LOGOFF_PAGE", web.getStringExtra("EXTRA_PAGE_NAME"))
        assertEquals(WebViewActivity::class.java.name, web.component?.className)

        var refused: OperationError? = null
        // The user logged in by phone only, so the stub server has no WeChat credential to unbind
        // and the request must fail.
        AccountCoreManager.me.unbindWeChat(object : OperationCallBack<String>(host) {
            override fun onOperateSucceed(data: String) {}
            override fun onOperateFailed(error: OperationError) { refused = error }
        })
        assertTrue(AccountStub.waitFor { refused != null })
        // The failure must be a business error, not a network or other code.
        assertEquals(OperationError.BIZ_ERROR, refused!!.code)
    }
}
