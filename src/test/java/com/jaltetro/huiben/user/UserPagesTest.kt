package com.jaltetro.huiben.user

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.api.picturebook.BlocklistApi
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltetro.huiben.bean.BlacklistAddRequestBean
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.StubServerProcess
import com.jaltetro.huiben.user.setting.BlackListActivity
import com.jaltetro.huiben.util.AppInfo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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

    private fun <T> await(value: () -> T?): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(20)
        }
    }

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
}
