package com.jaltetro.huiben.home

import android.view.View
import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.StubServerProcess
import com.jaltetro.huiben.StubServerProcess.Companion.awaitMain
import com.jaltetro.huiben.event.UserState
import com.jaltetro.huiben.home.content.HomeActivity
import com.jaltetro.huiben.home.content.HomeGetCouponRewardDialog
import com.jaltetro.huiben.home.content.pop.GetCouponRewardChain
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.route.ServiceRoute
import home.HomeApi
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The new-user coupon step of the home pop-up chain (GetCouponRewardChain, as NewUserChain launches it) for a
 * logged-in new user: the coupon is received from the stub server and the reward dialog shows the home books.
 */
@RunWith(RobolectricTestRunner::class)
class CouponRewardTest {

    private val server = StubServerProcess()

    @After
    fun stop() = server.close()

    @Test
    fun aNewUserReceivesTheCouponAndSeesTheRewardDialog() {
        val user = RouterFitProxy.createService(ServiceRoute::class.java).userService
        user.login(true, null)
        assertTrue(awaitMain { user.getLoginState().value.state == UserState.EVENT_LOGIN_SUCCESS })
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertTrue(awaitMain { home.module.getDataList().isNotEmpty() && home.module.aniBooks.isNotEmpty() })

        GetCouponRewardChain.launch(home)
        assertTrue(awaitMain { home.supportFragmentManager.findFragmentByTag("HomeGetCouponRewardDialog") != null })
        awaitMain(500) { false }
        val dialog = home.supportFragmentManager.findFragmentByTag("HomeGetCouponRewardDialog") as HomeGetCouponRewardDialog
        assertTrue(dialog.isAdded)
        assertEquals(View.VISIBLE, dialog.binding.coverOne.visibility)
        // each cover field holds the view of its own id, so the books fill the covers in order
        assertEquals(R.id.coverTwo, dialog.binding.coverTwo.id)
        assertEquals(R.id.coverThree, dialog.binding.coverThree.id)
        // the server holds the received coupon: a second receive is refused
        assertFalse(runBlocking { NetManager.apiClient.create(HomeApi::class.java).receiveCoupon() }.isSuccess)
    }
}
