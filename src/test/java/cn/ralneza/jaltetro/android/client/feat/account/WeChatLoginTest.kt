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
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import org.junit.Assert.assertEquals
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
        core.startWeChatAuthorize(call(host, { error = it }) {})
        assertTrue(waitFor { error?.code == 20101 }) // WeChat not installed

        AccountStub.weChatInstalled()
        core.startWeChatAuthorize(call(host, { error = it }) {})
        AccountStub.weChatAnswers("wx-code-1", state = "another request")
        assertTrue(waitFor { error?.code == 20100 })

        var user: String? = null
        core.startWeChatAuthorize(call(host) { user = it })
        AccountStub.weChatAnswers("wx-code-1")
        assertTrue(waitFor { user != null })
        // as the login page reports a finished login
        AccountManager.me.notifyUserResult(AccountResultCode(MyFlow.Login, CredentialType.WeChat, OperateType.Login, Status.Success, user))
        assertTrue(core.isLogin())
        assertEquals("微信用户", core.userPackInfo.userInfo?.nickName)
    }

    @Test
    fun miniProgramLoginWaitsOnTheCodeItWasGivenAndAStaleCodeIsReported() {
        val host = host()
        var info: MiniProgramInfoData? = null
        core.getMiniProgramInfo(call(host) { info = it })
        assertTrue(waitFor { info != null })

        var poll: MiniProgramLoginData? = null
        core.miniProgressLogin(info!!.bizCode!!, call(host) { poll = it })
        assertTrue(waitFor { poll != null })
        assertEquals(MiniProgramLoginData.LOOP_STATUS_WAIT_LOGIN, poll!!.loopLoginStatu)

        poll = null
        core.miniProgressLogin("M-unknown", call(host) { poll = it })
        assertTrue(waitFor { poll != null })
        assertEquals(MiniProgramLoginData.LOOP_STATUS_LOSE_EFFICACY, poll!!.loopLoginStatu)
    }
}
