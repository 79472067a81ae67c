/*
 * Drives the user pages that getExtraService() opens inside Robolectric, starting each call from a
 * FragmentActivity host built for the test instance. When a page only needs to open, the test
 * checks the host's next started intent. When its rows must be bound, the test builds the activity
 * from that intent and idles the main looper so adapters attach before views are counted. Tests
 * that need server answers wrap their body in StubServerProcess().use, which closes the stub even
 * when an assertion throws. The logout test polls login state and dialog arrival with await
 * between taps.
 */
package com.jaltetro.huiben.user

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.StubServerProcess
import com.jaltetro.huiben.base.StringResources
import com.jaltetro.huiben.common.MsgDialog
import com.jaltetro.huiben.event.UserState
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.jservice.getExtraService
import com.jaltetro.huiben.user.read.RestActivity
import com.jaltetro.huiben.user.setting.SettingItemAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The user pages that other parts open through ExtraService (UserPageNavigator, from the JService table). */
@RunWith(RobolectricTestRunner::class)
class ExtraServicePagesTest {

    /**
     * JUnit makes a new instance for each test method, so every test gets its own host and an
     * empty queue of started intents.
     */
    private val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun theExtraServiceOpensTheRestPage() {
        // In Robolectric the call only queues an intent on the host; nextStartedActivity pops it,
        // and RestActivity itself is not created here.
        getExtraService()!!.openRest(host)
        assertEquals(RestActivity::class.java.name, shadowOf(host).nextStartedActivity.component?.className)
    }

    /**
     * Depth-first walk of the view tree: a RecyclerView is returned as is without looking inside
     * it, any other ViewGroup yields its children's lists, and a plain View yields nothing because
     * its child count falls back to 0.
     */
    private fun lists(v: View): List<RecyclerView> =
        if (v is RecyclerView) listOf(v) else (0 until ((v as? ViewGroup)?.childCount ?: 0)).flatMap { lists((v as ViewGroup).getChildAt(it)) }

    /** The pages that the settings list opens, opened as the app opens them: each binds the rows of its lists. */
    @Test
    fun theSettingsPagesOpenWithTheirRowsBound() = StubServerProcess().use {
        // The order is significant: index 4 is openPrivacyCenter and index 5 is
        // openPermissionManager, which the assertions below read.
        val pages = getExtraService()!!.run { listOf(::openSettings, ::openReadSettings, ::openMyCoupons, ::openActivateVip, ::openPrivacyCenter, ::openPermissionManager) }
        val rows = pages.map { open ->
            open(host)
            // Popping the intent this call queued keeps the next page from reading a stale one.
            val intent = shadowOf(host).nextStartedActivity
            @Suppress("UNCHECKED_CAST")
            val page = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            // Only lists whose adapter reports items are checked, and each must have laid out at
            // least one child; each page's entry in rows is its list of non-empty RecyclerViews.
            lists(page.window.decorView).filter { (it.adapter?.itemCount ?: 0) > 0 }.onEach { assertTrue(it.childCount > 0) }
        }
        // single() also requires the privacy center to have exactly one non-empty list.
        assertEquals("权限授权管理", rows[4].single().getChildAt(0).findViewById<TextView>(UserResourceIds.tvTitle).text.toString())
        // The first row of the permission manager must name the camera permission and show the
        // refused label on its sub button.
        val permission = rows[5].single().getChildAt(0)
        assertEquals(host.getString(StringResources.permission_camera_title), permission.findViewById<TextView>(UserResourceIds.tvTitle).text.toString())
        assertEquals(host.getString(UserStrings.permissionRefused), permission.findViewById<TextView>(UserResourceIds.btnSubItem).text.toString())
    }

    @Test
    fun theSettingsListFragmentOfTheExtraServiceShowsOneRowPerAccountSetting() {
        val fragment = getExtraService()!!.createSettingListFragment(true)
        // commitNow attaches the fragment synchronously, so requireView succeeds once the looper
        // is idled.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.settingList)
        val titles = host.resources.getStringArray(ArrayRes.setting_account_title_list)
        assertEquals(titles.size, list.adapter!!.itemCount)
    }

    @Test
    fun aUserWhoLogsOutFromTheSettingsListNoLongerSeesItsExitLoginButton() = StubServerProcess().use {
        val user = RouterFitProxy.createService(ServiceRoute::class.java).userService
        user.login(true, null)
        // The fragment is built only after login succeeds, so the list is built for a logged-in
        // user.
        await { user.getLoginState().value.takeIf { it.state == UserState.EVENT_LOGIN_SUCCESS } }
        val fragment = getExtraService()!!.createSettingListFragment(true)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val adapter = fragment.requireView().findViewById<RecyclerView>(R.id.settingList).adapter as SettingItemAdapter
        // While logged in, the list carries one footer, whose first child is the logout button
        // tapped next.
        assertEquals(1, adapter.footerLayoutCount)

        adapter.footerLayout!!.getChildAt(0).performClick()
        // cancelButton is the button that goes ahead with logout here, as the logout state awaited
        // next shows.
        await { host.supportFragmentManager.findFragmentByTag("MsgDialog") as MsgDialog? }.binding.cancelButton.performClick()
        await { user.getLoginState().value.takeIf { it.state == UserState.EVENT_LOGINOUT_SUCCESS } }
        shadowOf(Looper.getMainLooper()).idle()
        // The footer is gone only after the logout state arrives and the looper has run the page's
        // reaction.
        assertEquals(0, adapter.footerLayoutCount)
    }
}
