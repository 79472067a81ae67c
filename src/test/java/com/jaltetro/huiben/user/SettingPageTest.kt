/*
 * Opens the settings page through its ARouter path from a host FragmentActivity and drives it with
 * taps, against a StubServerProcess that is closed after each test. Confirmation dialogs are found
 * by fragment tag through await. The main looper is idled after each tap so the page's reaction
 * runs before the assertions. The cache test counts BaseBookDownloadStatusEvent posts on the
 * default EventBus with a subscriber that is registered only inside its try block.
 */
package com.jaltetro.huiben.user

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.common.MsgDialog
import com.jaltetro.huiben.event.BaseBookDownloadStatusEvent
import com.jaltetro.huiben.event.UserState
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.StubServerProcess
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The settings page (/user/setting) as the route opens it: clearing the cache, logging out. */
@RunWith(RobolectricTestRunner::class)
class SettingPageTest {

    /**
     * Created with each test instance and closed in stop, so every test gets a fresh stub.
     */
    private val server = StubServerProcess()
    private val services = RouterFitProxy.createService(ServiceRoute::class.java)

    @After
    fun stop() = server.close()

    /**
     * Navigation only queues an intent on the host; the assertion proves the route resolves to
     * SettingActivity before the page is built from that same intent.
     */
    private fun openSettings(): SettingActivity {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ARouter.getInstance().build("/user/setting").navigation(host)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(SettingActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(SettingActivity::class.java, intent).setup().get()
    }

    /** Taps the enter button of the message dialog shown under [tag]. */
    private fun SettingActivity.confirm(tag: String) {
        val dialog = await { supportFragmentManager.findFragmentByTag(tag) as MsgDialog? }
        dialog.binding.cancelButton.performClick()
        // Idling lets the work the dialog's button posts run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * told counts each BaseBookDownloadStatusEvent delivered while the listener is registered.
     */
    class DownloadStateListener {
        var told = 0
        @Subscribe
        fun onEvent(event: BaseBookDownloadStatusEvent) { told++ }
    }

    @Test
    fun clearingTheCacheEmptiesTheBookFolderOnlyOnceConfirmedAndTellsThePages() {
        val page = openSettings()
        val books = File(services.bookStateService.getBookPath(page)!!)
        // A file in a subfolder gives the clear something to remove; mkdirs is needed because the
        // book folder may not exist yet.
        File(books, "101/page1.png").apply { parentFile!!.mkdirs(); writeText("page") }
        val listener = DownloadStateListener()
        EventBus.getDefault().register(listener)
        try {
            page.findViewById<View>(R.id.btnClearCache).performClick()
            // the other button only closes the dialog
            val dialog = await { page.supportFragmentManager.findFragmentByTag("clearcachegDialog") as MsgDialog? }
            dialog.binding.confirmButton.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // The file surviving shows that dismissing the dialog cleared nothing.
            assertTrue(File(books, "101/page1.png").exists())

            Thread.sleep(1_100) // the page drops taps closer than a second
            page.findViewById<View>(R.id.btnClearCache).performClick()
            page.confirm("clearcachegDialog")
            // The folder itself is kept but must be empty, and exactly one download-status event
            // must have been posted.
            assertEquals(0, books.listFiles()!!.size)
            assertEquals(1, listener.told)
        } finally {
            // Unregistering in finally keeps the listener off the default bus for later tests,
            // even when an assertion fails.
            EventBus.getDefault().unregister(listener)
        }
    }

    @Test
    fun aLoggedInUserLogsOutFromTheSettingsAndThePageShowsTheGuest() {
        val user = services.userService
        user.login(true, null)
        // Login has to finish before the page opens, so the page renders the logged-in state.
        await { user.getLoginState().value.takeIf { it.state == UserState.EVENT_LOGIN_SUCCESS } }
        val page = openSettings()
        val id = page.findViewById<TextView>(R.id.tvUserId)
        // The id label is user_setting_id formatted with the service's user id.
        assertEquals(page.getString(R.string.user_setting_id, user.getUserId()), id.text.toString())
        assertEquals(page.getString(R.string.user_setting_loginout), page.findViewById<TextView>(R.id.btnLoginOut).text.toString())

        page.findViewById<View>(R.id.btnLoginOut).performClick()
        page.confirm("msgLogoutDialog")
        // Logout finishes asynchronously, so the test waits until the id label switches to the
        // guest string before checking the service and the button label.
        await { id.text.toString().takeIf { it == page.getString(R.string.user_setting_guest) } }
        assertFalse(user.isLoggedIn())
        assertEquals(page.getString(R.string.user_setting_login), page.findViewById<TextView>(R.id.btnLoginOut).text.toString())
    }
}
