/*
 * Robolectric tests that drive the account core through AccountStub. Each test logs in by WeChat
 * or phone, then binds or unbinds a second way in, or links and switches accounts. Each
 * asynchronous step is awaited with waitFor before the next one starts. Failing steps are checked
 * through their error callback and successful ones through their result callback.
 */
package cn.ralneza.jaltetro.android.client.feat.account

import cn.ralneza.jaltetro.android.client.feat.account.AccountStub.call
import cn.ralneza.jaltetro.android.client.feat.account.AccountStub.waitFor
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean.PhoneAuthInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean.PhoneBindRequestData
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean.PhoneVerifyCodeAuthInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.VerificationResponse
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.UserPackInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.UserRelativeAccountItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Binding and unbinding the phone and WeChat, switching between linked accounts, logging out. */
@RunWith(RobolectricTestRunner::class)
class AccountManageTest : AccountTestBase() {

    @Test
    fun aWeChatAccountBindsAPhoneWithItsCodeThenUnbindsWeChatButNotItsLastWayIn() {
        // call(host, a) { b } routes errors to a and results to the trailing lambda, as the
        // asserts below read them.
        val host = host()
        AccountStub.weChatInstalled()
        var done: String? = null
        // The stubbed WeChat answer is given after the start call, so the login stays pending
        // until weChatAnswers delivers it.
        core.startWeChatAuthorize(call(host) { done = it })
        AccountStub.weChatAnswers("wx-manage-1")
        assertTrue(waitFor { done != null })

        var sent: VerificationResponse? = null
        // The code request and the bind both carry the login token of the session that the WeChat
        // login just created.
        core.requestPhoneVerifyCodeRequireLogin(call(host) { sent = it },
            PhoneBindRequestData(true, core.loginToken, PhoneVerifyCodeAuthInfo("13600136000", "86", null, 1)))
        assertTrue(waitFor { sent != null })
        var error: OperationError? = null
        // done is reset so that the next waitFor sees the bind's own result, not the login's.
        done = null
        // The wrong code 000000 must reach the error callback. The test accepts 136000, the last
        // six digits of 13600136000.
        core.startPhoneBind(call(host, { error = it }) { done = it },
            PhoneBindRequestData(true, core.loginToken, PhoneAuthInfo("13600136000", "86", "000000")))
        assertTrue(waitFor { error != null })
        core.startPhoneBind(call(host) { done = it },
            PhoneBindRequestData(true, core.loginToken, PhoneAuthInfo("13600136000", "86", "136000")))
        assertTrue(waitFor { done != null })

        done = null
        // After this step, the phone is the only remaining bound way in.
        core.unbindWeChat(call(host) { done = it })
        assertTrue(waitFor { done != null })
        // the phone is now the only way in: unbinding it is refused even with its code
        error = null
        // A fresh code is requested by token, but the test does not wait for it before trying to
        // unbind.
        core.requestPhoneVerifyCodeByToken(call(host) { sent = it }, PhoneVerifyCodeAuthInfo("13600136000", "86", null, 1))
        core.unbindPhone(call(host, { error = it }) {}, "136000")
        assertTrue(waitFor { error != null })
        // The refusal must come back with the code BIZ_ERROR.
        assertEquals(OperationError.BIZ_ERROR, error!!.code)
    }

    @Test
    fun aPhoneAccountBindsWeChatThenUnbindsThePhoneWithItsCode() {
        val host = host()
        // The account starts as a phone login, and WeChat is then added through the bind flow
        // rather than the login flow.
        AccountStub.phoneLogin(host, "13500135000")
        AccountStub.weChatInstalled()
        var done: String? = null
        core.startWeChatBindAuthorize(call(host) { done = it })
        AccountStub.weChatAnswers("wx-manage-2")
        assertTrue(waitFor { done != null })

        var sent: VerificationResponse? = null
        core.requestPhoneVerifyCodeByToken(call(host) { sent = it }, PhoneVerifyCodeAuthInfo("13500135000", "86", null, 1))
        assertTrue(waitFor { sent != null })
        var error: OperationError? = null
        done = null
        // 111111 is rejected. 135000, the last six digits of 13500135000, then unbinds the phone.
        core.unbindPhone(call(host, { error = it }) {}, "111111")
        assertTrue(waitFor { error != null })
        core.unbindPhone(call(host) { done = it }, "135000")
        assertTrue(waitFor { done != null })
    }

    @Test
    fun anAccountIsSwitchedToOnlyOnceLinkedAndLoggingOutEndsTheSession() {
        val host = host()
        AccountStub.phoneLogin(host, "13400134000")
        // The first session's token and user id are saved before the second phone login replaces
        // them.
        val first = core.loginToken
        val firstId = core.userPackInfo.userInfo?.id
        AccountStub.phoneLogin(host, "13300133000")

        var error: OperationError? = null
        // Switching to an account that has not been linked must fail.
        core.switchAccount(first, call(host, { error = it }) {})
        assertTrue(waitFor { error != null })

        var linked: Boolean? = null
        core.addUserRelative(first, call(host) { linked = it })
        // The switch list must hold two entries only after linking succeeds.
        assertTrue(waitFor { linked == true })
        var list: List<UserRelativeAccountItem>? = null
        core.accountSwitchUserRelativeList(call(host) { list = it })
        assertTrue(waitFor { list?.size == 2 })

        var switched: String? = null
        core.switchAccount(first, call(host) { switched = it })
        assertTrue(waitFor { switched != null })
        // The switch result is UserPackInfo JSON, and its user id must equal the first account's.
        assertEquals(firstId, com.google.gson.Gson().fromJson(switched, UserPackInfo::class.java).userInfo?.id)

        // After logging out, isLogin must report no session.
        core.logoutCallUcInterface()
        assertFalse(core.isLogin())
    }
}
