/*
 * Exercises daily sign-in three ways against the stub server. First, the sign module's state is
 * read before and after the sign-end dialog is shown, with SignEvent posts collected from EventBus
 * into a queue, and a second same-day sign-in must post nothing. Second, a logged-in user's tap on
 * HomeFlameView must start HomeSignActivity. Third, after the cached state is cleared, the sign
 * page must show day 0 and move to day 1 when a successful SignEvent is posted. Every wait idles
 * the main looper, where the app's coroutines post their work.
 */
package com.jaltetro.huiben.home

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.jaltetro.huiben.bean.SignStateBean
import com.jaltetro.huiben.constant.SignStateCache
import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.event.UserState
import com.jaltetro.huiben.home.acSign.HomeFlameView
import com.jaltetro.huiben.home.acSign.HomeSignActivity
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.home.acSign.HomeSignModule
import com.jaltetro.huiben.home.acSign.SignEndActivity
import com.jaltetro.huiben.home.acSign.SignEndFragment
import com.jaltetro.huiben.StubServerProcess
import event.SignEvent
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.LinkedBlockingQueue

/**
 * Daily sign-in against the stub server: the sign page's module reads the state, the sign-end dialog (as HomeRouterImpl.createSignDialog makes it, over SignEndActivity) signs in and posts SignEvent.
 */
@OptIn(DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class SignInTest {

    private val server = StubServerProcess()
    /**
     * The queue is thread-safe, so events delivered on any thread can be polled by the test
     * thread.
     */
    private val events = LinkedBlockingQueue<SignEvent>()
    private val listener = object {
        @Subscribe
        fun onSign(event: SignEvent) {
            events.add(event)
        }
    }

    @After
    fun stop() {
        // Unregistered before the server closes, so this listener hears nothing after its test
        // ends.
        EventBus.getDefault().unregister(listener)
        server.close()
    }

    /** Lets the main looper run (the app's coroutines post there) until [value] gives one, or [ms] pass. */
    private fun <T : Any> waitFor(ms: Long = 20_000, value: () -> T?): T? {
        val deadline = System.currentTimeMillis() + ms
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            if (System.currentTimeMillis() > deadline) return null
            Thread.sleep(50)
        }
    }

    private fun signState(module: HomeSignModule): SignStateBean? {
        var state: SignStateBean? = null
        // The collector starts on Unconfined before getSignInfo runs, so a state emitted by that
        // call is not missed. The job is cancelled afterwards in case no value came.
        val job = GlobalScope.launch(Dispatchers.Unconfined) { state = module.signStateFlow.first() }
        module.getSignInfo()
        return waitFor { state }.also { job.cancel() }
    }

    private fun showSignDialog(signDay: Int) {
        // The activity and the dialog both get the same signDay: the activity through its intent,
        // the fragment through its arguments.
        val intent = Intent(RuntimeEnvironment.getApplication(), SignEndActivity::class.java).putExtra("signDay", signDay)
        val activity = Robolectric.buildActivity(SignEndActivity::class.java, intent).setup().get()
        SignEndFragment().apply { arguments = Bundle().apply { putInt("signDay", signDay) } }
            .show(activity.supportFragmentManager, "sign")
        // Idling runs the fragment transaction that show only schedules.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun signingInOnceADayCountsTheDay() {
        EventBus.getDefault().register(listener)
        val module = HomeSignModule()
        val before = signState(module)!!
        // The stub server starts with the user unsigned and at day 0.
        assertFalse(before.signed)
        assertEquals(0, before.day)

        showSignDialog(before.day)
        // The dialog's sign-in posts SignEvent, and the first one polled must be marked signed.
        assertTrue(waitFor { events.poll() }!!.signed)
        val after = signState(module)!!
        assertTrue(after.signed)
        assertEquals(1, after.day)

        // a second sign-in the same day is refused by the server: no event
        showSignDialog(after.day)
        // The short 2 s wait stands for "no event", so this check costs about 2 s and no more.
        assertEquals(null, waitFor(2_000) { events.poll() })
    }

    /** A signed-in user's tap on the home sign-in entrance opens the sign page. */
    @Test
    fun aTapOnTheSignEntranceOpensTheSignPage() {
        val user = RouterFitProxy.createService(ServiceRoute::class.java).userService
        user.login(true, null)
        // takeIf turns false into null so waitFor keeps waiting; comparing with true also covers a
        // null from a timeout.
        assertTrue(waitFor { true.takeIf { user.getLoginState().value.state == UserState.EVENT_LOGIN_SUCCESS } } == true)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The view is built on the host, so the start from its click is recorded on the host's
        // shadow.
        HomeFlameView(host).performClick()
        assertEquals(HomeSignActivity::class.java.name, shadowOf(host).nextStartedActivity?.component?.className)
    }

    @Test
    fun theSignPageCountsTheNewDayWhenASignInSucceeds() {
        // The cached state is cleared so the page shows the server's state rather than one left
        // from an earlier test.
        SignStateCache.signState = null
        val page = Robolectric.buildActivity(HomeSignActivity::class.java).setup().get()
        // the stub's first state: not signed yet, no day counted
        assertEquals("Sign day 0", waitFor { page.binding.tvDay.text?.toString()?.takeIf { it.isNotEmpty() } })
        EventBus.getDefault().post(SignEvent(true))
        // Idling lets the page's handling of the posted event run before the text is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Sign day 1", page.binding.tvDay.text.toString())
    }
}
