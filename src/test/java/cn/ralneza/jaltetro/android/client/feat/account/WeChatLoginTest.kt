/*
 * Robolectric tests of WeChat login through AccountCoreManager.me (core) and the WeChat login
 * page, run against the stub server. WeChat is simulated by AccountStub: weChatInstalled registers
 * its package, and weChatAnswers feeds a response into the SDK with either the state of the live
 * authorizer or a given one. The tests cover the app login with its state check, mini-program
 * login polling by code, and a page's dialog surviving recreation. Results are awaited by running
 * the main looper with waitFor.
 */
package cn.ralneza.jaltetro.android.client.feat.account

import cn.ralneza.jaltetro.android.client.feat.account.AccountStub.call
import cn.ralneza.jaltetro.android.client.feat.account.AccountStub.waitFor
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.CredentialType
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.MyFlow
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperateType
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.Status
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.MiniProgramInfoData
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.MiniProgramLoginData
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration
import cn.ralneza.jaltetro.android.client.feat.account.wechatui.activity.login.WeChatLoginActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import res.TagIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WeChatLoginTest : AccountTestBase() {

    @Test
    fun weChatAppLoginTakesOnlyTheAnswerToItsOwnRequest() {
        val host = host()
        var error: OperationError? = null
        // First try: WeChat is not installed.
        core.startWeChatAuthorize(call(host, { error = it }) {})
        assertTrue(waitFor { error?.code == 20101 }) // WeChat not installed

        AccountStub.weChatInstalled()
        // With the package installed, a second request is started while error still holds the
        // first code, so the wait below must see it change.
        core.startWeChatAuthorize(call(host, { error = it }) {})
        // An answer whose state differs from the request's must be refused, not taken as a login.
        AccountStub.weChatAnswers("wx-code-1", state = "another request")
        assertTrue(waitFor { error?.code == 20100 })

        // the login page: with its agreement ticked, its WeChat button asks WeChat and ends the flow with the answer
        var result: AccountResultCode? = null
        heldListener = { result = it }
        // The page needs a held listener, since the SDK keeps it only weakly.
        AccountManager.me.showWeChatLoginActivity(host, AccountConfiguration("", emptyList()), heldListener)
        val page = Robolectric.buildActivity(WeChatLoginActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        page.findViewById<CompoundButton>(TagIds.privacy_check_box).isChecked = true
        page.findViewById<View>(TagIds.wechat_login).performClick()
        // This time the state is read from the live authorizer, so the answer matches the request
        // that the page's button started.
        AccountStub.weChatAnswers("wx-code-1")
        assertTrue(waitFor { result != null })
        assertEquals(CredentialType.WeChat, result!!.credentialType)
        assertTrue(core.isLogin())
        // The nickname is the one the stub server gives to a WeChat user.
        assertEquals("微信用户", core.userPackInfo.userInfo?.nickName)
    }

    @Test
    fun miniProgramLoginWaitsOnTheCodeItWasGivenAndAStaleCodeIsReported() {
        val host = host()
        var info: MiniProgramInfoData? = null
        // The bizCode from this info is the code that the login poll below waits on.
        core.getMiniProgramInfo(call(host) { info = it })
        assertTrue(waitFor { info != null })

        var poll: MiniProgramLoginData? = null
        core.miniProgressLogin(info!!.bizCode!!, call(host) { poll = it })
        assertTrue(waitFor { poll != null })
        // A known code that nobody has confirmed yet polls as still waiting.
        assertEquals(MiniProgramLoginData.LOOP_STATUS_WAIT_LOGIN, poll!!.loopLoginStatu)

        poll = null
        // A code the server never issued reports as expired, not as an error callback.
        core.miniProgressLogin("M-unknown", call(host) { poll = it })
        assertTrue(waitFor { poll != null })
        assertEquals(MiniProgramLoginData.LOOP_STATUS_LOSE_EFFICACY, poll!!.loopLoginStatu)
    }

    @Test
    fun theOtherLoginWaysDialogRecreatedWithThePageIsClosedInsteadOfCrashing() {
        val host = host()
        heldListener = {}
        AccountManager.me.showWeChatLoginActivity(host, AccountConfiguration("", emptyList()), heldListener)
        val controller = Robolectric.buildActivity(WeChatLoginActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        // This button opens the dialog of other login ways, which is checked by its tag below.
        controller.get().findViewById<View>(TagIds.nav_jump_login).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val tag = "Login:Dialog:WechatOtherLoginWayLandDialogFragment"
        assertNotNull(controller.get().supportFragmentManager.findFragmentByTag(tag))
        // Recreating the activity restores the dialog's fragment. The page must close it rather
        // than keep a dialog it can no longer serve.
        val again = controller.recreate().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(again.supportFragmentManager.findFragmentByTag(tag))
    }
}
