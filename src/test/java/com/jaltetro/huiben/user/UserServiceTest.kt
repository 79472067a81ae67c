/*
 * Exercises the IUserService obtained from ServiceRoute against a StubServerProcess, starting each
 * test from a cleared user whose logout state has arrived. State changes happen asynchronously.
 * Each step that should change login state is followed by awaitState, which polls
 * getLoginState().value until it matches, so a missing event fails by timeout. Two tests point
 * EnvironmentManager.baseUrlOverride elsewhere: one at a throwaway HttpServer that refuses the
 * login, and one at a port nobody listens on. This produces a refusal and a connection failure.
 */
package com.jaltetro.huiben.user

import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.event.UserState
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.net.RequestCallback
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.IUserService
import com.jaltetro.huiben.service.PayServiceLocator
import com.jaltetro.huiben.StubServerProcess
import com.jaltetro.huiben.user.remote.api.UserApi
import com.jaltetro.lib.environment.EnvironmentManager
import com.jaltetro.huiben.event.UserStateEvent
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlinx.coroutines.runBlocking
import java.net.InetSocketAddress
import java.net.ServerSocket

/** The user session service as callers reach it (ServiceRoute's userService), against the stubs/ server. */
@RunWith(RobolectricTestRunner::class)
class UserServiceTest {

    private val server = StubServerProcess()
    /**
     * Every test talks to the instance the route hands out, which the first test shows is one
     * shared object.
     */
    private val user: IUserService = RouterFitProxy.createService(ServiceRoute::class.java).userService

    @Before
    fun loggedOut() {
        // Clearing and waiting for the logout event gives every test the same logged-out start.
        user.clearUser()
        awaitState(UserState.EVENT_LOGINOUT_SUCCESS)
    }

    @After
    fun stop() = server.close()

    /** Runs the main looper (the service's own scope) until the login state is one of [states]. */
    private fun awaitState(vararg states: UserState): UserStateEvent = await { user.getLoginState().value.takeIf { it.state in states } }

    @Test
    fun theRouteHandsOutOneUserServiceImp() {
        assertTrue(user is UserServiceImp)
        // assertSame shows that a second createService call returns the same service object, not a
        // copy.
        assertSame(user, RouterFitProxy.createService(ServiceRoute::class.java).userService)
    }

    @Test
    fun weChatLoginPassesTheFrontCheckAndLogsInWithTheDevicesAccount() {
        user.onUCLoginSuccess("UC-1", "setting")
        // Waiting for either outcome makes a failed login fail the assertion below instead of
        // timing out.
        val event = awaitState(UserState.EVENT_LOGIN_SUCCESS, UserState.EVENT_LOGIN_FAILURE)
        assertEquals(UserState.EVENT_LOGIN_SUCCESS, event.state)
        assertEquals("setting", event.reffer)
        assertTrue(user.isLoggedIn())
        // The ucId comes from the stub's device account and is expected to start with "U".
        assertTrue(user.getUcId()!!.startsWith("U"))
        // the device login's token takes over from the UC token only when none was handed over
        assertEquals("UC-1", user.getUserToken())
    }

    @Test
    fun aFrontCheckThatRefusesTheLoginLeavesNoTokenBehind() {
        // Port 0 lets the system pick a free port. Every path answers HTTP 200 with a body whose
        // code refuses the login, so the refusal comes in the body, not in the status.
        val front = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        front.createContext("/") { exchange ->
            val body = """{"code":"LOGIN_REFUSED","message":"refused","status":0}""".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        front.start()
        // The override sends the service's requests to this server instead of the stub.
        EnvironmentManager.baseUrlOverride = "http://127.0.0.1:${front.address.port}"
        try {
            user.onUCLoginSuccess("UC-2", "setting")
            assertEquals(UserState.EVENT_LOGIN_FAILURE, awaitState(UserState.EVENT_LOGIN_SUCCESS, UserState.EVENT_LOGIN_FAILURE).state)
            // After a refusal, the token reads as an empty string, not "UC-2".
            assertEquals("", user.getUserToken())
        } finally {
            // stop(0) shuts the server down without waiting for exchanges to finish.
            front.stop(0)
        }
    }

    @Test
    fun autoLoginKeepsTheAccountAndOnlyTheFirstLoginIsFirst() {
        user.login(true, null)
        awaitState(UserState.EVENT_LOGIN_SUCCESS)
        val ucId = user.getUcId()
        user.clearUser()
        awaitState(UserState.EVENT_LOGINOUT_SUCCESS)
        user.login(true, null)
        awaitState(UserState.EVENT_LOGIN_SUCCESS)
        // Logging in again after clearing the user gets the same ucId back, so the account belongs
        // to the device and not to the session.
        assertEquals(ucId, user.getUcId())
        assertFalse(user.isFirstLogin())
        // The device login's token has the form "T-<ucId>-…".
        assertTrue(user.getUserToken().startsWith("T-$ucId-"))
    }

    @Test
    fun aFailedAutoLoginIsToldApartFromAFailedManualLogin() {
        // ServerSocket(0) takes a free port and closes it at once, leaving an address where
        // connections fail.
        EnvironmentManager.baseUrlOverride = "http://127.0.0.1:" + ServerSocket(0).use { it.localPort }
        user.login(true, "auto")
        // With the first argument true, a failed login is reported as EVENT_AUTO_LOGIN_FAILURE.
        assertEquals(UserState.EVENT_AUTO_LOGIN_FAILURE, awaitState(UserState.EVENT_AUTO_LOGIN_FAILURE).state)
        user.login(false, "manual")
        // With it false, the plain failure event comes back and carries the caller's reffer.
        assertEquals("manual", awaitState(UserState.EVENT_LOGIN_FAILURE).reffer)
        assertFalse(user.isLoggedIn())
    }

    @Test
    fun theVipCheckAnswersUnpaid() {
        user.login(true, null)
        awaitState(UserState.EVENT_LOGIN_SUCCESS)
        var vip: Boolean? = null
        user.checkVip { vip = it }
        // checkVip answers asynchronously; await polls until the callback has stored a non-null
        // answer, which must be false.
        assertFalse(await { vip })
        assertFalse(user.isVip())
        // The auth list is present even though the user is not a VIP.
        assertNotNull(user.getUserAuthList())
    }

    @Test
    fun thePayServicePlacesTheOrderAndItStaysUnpaid() {
        user.login(true, null)
        awaitState(UserState.EVENT_LOGIN_SUCCESS)
        val pay = PayServiceLocator.getPayService()!!
        var error: String? = null
        pay.setListener(object : RequestCallback {
            override fun onSuccess() {}
            override fun onError(errorCode: String, errorMsg: String) { error = "$errorCode $errorMsg" }
            override fun onCancel() {}
        })
        // The activity is built before preparePay, so there is a page on top for the mall pay page
        // to open over.
        val page = org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        pay.preparePay(1)
        // the order's mall pay page opens over the page on top
        assertNotNull(await { shadowOf(page).nextStartedActivity })
        // the server knows the order once it is placed, and reports it unpaid
        val paid = await {
            // The query is repeated until the stub answers successfully with data for O1, which
            // must say unpaid.
            runBlocking { NetManager.instance.create(UserApi::class.java).queryPayResult(listOf("O1")) }.takeIf { it.isSuccess }?.data
        }
        assertFalse(paid)
        assertNull(error)
        // The first call's result is ignored; after a one-second pause, the repeated call must
        // still answer false.
        pay.checkPayResult()
        Thread.sleep(1_000)
        assertFalse(pay.checkPayResult())
    }
}
