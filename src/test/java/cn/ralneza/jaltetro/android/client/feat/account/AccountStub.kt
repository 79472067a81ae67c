package cn.ralneza.jaltetro.android.client.feat.account

import androidx.fragment.app.FragmentActivity
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.provider.UserInfoProviderProtocol
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import com.jaltetro.huiben.StubServerProcess
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** What the account tests set up alike: the stub server, a signed-out start, the SDK and a host screen. */
abstract class AccountTestBase {
    companion object {
        @JvmStatic
        @BeforeClass
        fun server() {
            StubServerProcess.start()
        }
    }

    // The SDK's store client is process-wide: each test starts signed out.
    @Before
    fun signedOut() = UserInfoProviderProtocol.wipeOut()

    protected val core get() = AccountCoreManager.me

    /** The SDK keeps a flow's result listener only weakly: the test holds it, as a calling screen does. */
    protected var heldListener: ((cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode) -> Unit)? = null
    protected fun host(): FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
}

/** Helpers of the account tests: waiting for the SDK, logging in, playing WeChat. */
object AccountStub {
    /** Runs the main looper until [done] holds (the SDK's requests finish on other threads), at most [ms]. */
    fun waitFor(ms: Long = 10_000, done: () -> Boolean) = StubServerProcess.awaitMain(ms, done)

    /** Logs in through the SDK's phone login (code asked for, then given) with [owner] as the requests' owner. */
    fun phoneLogin(owner: androidx.lifecycle.LifecycleOwner, phone: String) {
        val core = cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager.me
        var sent = false
        var loggedIn = false
        core.requestPhoneVerifyCode(object : cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack<cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.VerificationResponse>(owner) {
            override fun onOperateSucceed(data: cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.VerificationResponse) { sent = true }
            override fun onOperateFailed(error: cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError) {}
        }, cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean.PhoneVerifyCodeAuthInfo(phone, "86", null, 1))
        waitFor { sent }
        core.startPhoneLogin(object : cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack<String>(owner) {
            override fun onOperateSucceed(data: String) {
                // as the phone login page reports a finished login
                cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager.me.notifyUserResult(
                    cn.ralneza.jaltetro.android.client.feat.account.core.callback.AccountResultCode(
                        cn.ralneza.jaltetro.android.client.feat.account.core.callback.MyFlow.Login,
                        cn.ralneza.jaltetro.android.client.feat.account.core.callback.CredentialType.Phone,
                        cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperateType.Login,
                        cn.ralneza.jaltetro.android.client.feat.account.core.callback.Status.Success, data))
                loggedIn = true
            }
            override fun onOperateFailed(error: cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError) {}
        }, cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean.PhoneAuthInfo(phone, "86", phone.takeLast(6)))
        waitFor { loggedIn }
    }

    /** A callback of the SDK owned by [owner] that hands the result to [ok] or the error to [failed]. */
    fun <T> call(owner: androidx.lifecycle.LifecycleOwner, failed: (cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError) -> Unit = {}, ok: (T) -> Unit) =
        object : cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack<T>(owner) {
            override fun onOperateSucceed(data: T) = ok(data)
            override fun onOperateFailed(error: cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError) = failed(error)
        }

    /** WeChat is on the device (the SDK's authorizers check its package before they ask it). */
    fun weChatInstalled() = shadowOf(org.robolectric.RuntimeEnvironment.getApplication().packageManager).installPackage(
        android.content.pm.PackageInfo().apply {
            packageName = "com.tencent.mm"
            @Suppress("DEPRECATION")
            signatures = arrayOf(android.content.pm.Signature("00")) // not WeChat's: the SDK will not send to it
            applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = "com.tencent.mm" }
        })

    /**
     * Plays WeChat answering the app's authorization request with [code]: WeChat echoes the state of the request it
     * was sent (the served SDK sends nothing to an unsigned WeChat, so the state is read from the live authorizer),
     * or [state] when given; the answer comes back through the SDK's entry for WeChat responses.
     */
    fun weChatAnswers(code: String, state: String? = null) {
        val core = cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager.me
        fun field(o: Any, c: Class<*>, name: String) = c.getDeclaredField(name).apply { isAccessible = true }.get(o)
        val weChat = field(core, core.javaClass, "wechatCore")!!
        // the authorizer the SDK hands the answer to: the first live one in its order (another test's may still live)
        val map = field(weChat, weChat.javaClass, "sAuthorizerMap") as Map<*, *>
        val live = listOf(AuthType.WeChatLogin, AuthType.WeChatBind, AuthType.WeChatChange, AuthType.WeChatCheck,
            AuthType.WeChatBindWithNoLogin).firstNotNullOf { map[it] }
        val sent = field(live, cn.ralneza.jaltetro.android.client.feat.account.wechatcore.authorizer.wechat.BaseWeChatAuthorizer::class.java, "requestState") as String
        core.onWeChatSdkResp(0, code, state ?: sent)
    }
}
