package com.jaltetro.huiben.user

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.api.picturebook.BlocklistApi
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltetro.huiben.bean.BlacklistAddRequestBean
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.net.RequestCallback
import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.StubServerProcess
import com.jaltetro.huiben.user.setting.BlackListActivity
import com.jaltetro.huiben.util.AppInfo
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The user part's pages, opened as their callers open them, against the stubs/ server. */
@RunWith(RobolectricTestRunner::class)
class UserPagesTest {

    private val server = StubServerProcess()

    @After
    fun stop() = server.close()

    @Test
    fun contactUsOpensThroughItsRouteAndShowsTheAppVersion() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ARouter.getInstance().build("/user/contactus").navigation(host)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(ContactUSActivity::class.java.name, intent.component?.className)
        val page = Robolectric.buildActivity(ContactUSActivity::class.java, intent).setup().get()
        assertEquals("版本：${AppInfo.versionName}", page.findViewById<TextView>(R.id.tvUserServiceAgreement).text.toString())
    }

    @Test
    fun theBlackListShowsTheBooksTheServerHoldsWithTheirLimit() {
        runBlocking { NetManager.instance.create(BlocklistApi::class.java).addToBlocklist(BlacklistAddRequestBean(resId = 101, type = "HB")) }
        val page = Robolectric.buildActivity(BlackListActivity::class.java).setup().get()
        val title = page.findViewById<TextView>(UserResourceIds.tvTitle)
        assertEquals("(1/5)", await { title.text.toString().takeIf { it.startsWith("(") } })
        assertEquals(1, page.findViewById<RecyclerView>(UserResourceIds.rvList).adapter!!.itemCount)
    }

    @Test
    fun withNothingPendingTheVipActivationIsRefusedAndThePageStaysUnactivated() {
        val page = Robolectric.buildActivity(ActivateVipActivity::class.java).setup().get()
        val status = page.findViewById<TextView>(R.id.tvStatus)
        assertEquals(page.getString(R.string.user_unactivated_status), status.text.toString())
        val activate = page.findViewById<View>(R.id.btn_activate)
        activate.performClick()
        await { ShadowToast.getTextOfLatestToast()?.takeIf { it == "激活权益失败，请稍后再试" } }
        assertEquals(page.getString(R.string.user_unactivated_status), status.text.toString())
        assertEquals(View.VISIBLE, activate.visibility)
        assertEquals(View.GONE, page.findViewById<View>(R.id.tv_to_home).visibility)
    }

    @Test
    fun thePayPageOpensForAnOrderByItsRouteAndTheOrderStaysUnpaid() {
        val user = RouterFitProxy.createService(ServiceRoute::class.java).userService
        val heard = mutableListOf<String>()
        user.setEventListener(object : RequestCallback {
            override fun onSuccess() { heard += "paid" }
            override fun onError(errorCode: String, errorMsg: String) { heard += errorCode }
            override fun onCancel() { heard += "cancelled" }
        })
        // the server places the order as O1, with its pay page
        user.preparePay(1)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ARouter.getInstance().build("/payweb/pay_webview").withString("url", "http://127.0.0.1:${server.port}/pay/O1")
            .navigation(host)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(PayOrderActivity::class.java.name, intent.component?.className)
        val page = Robolectric.buildActivity(PayOrderActivity::class.java, intent).setup()
        // the page asks the server every 2 s; after the answers came back unpaid it is still open
        val log = File("target/stub-server-${server.port}.log")
        await { log.readLines().count { "/user-auth/v1/check" in it }.takeIf { it >= 3 } }
        assertFalse(page.get().isFinishing)
        page.pause().stop().destroy()
        assertEquals(listOf("cancelled"), heard)
    }
}
