/*
 * Opens the user module's pages the way their callers do: through ARouter paths, service locators
 * and the WeChat pay entry activity, under Robolectric, with a StubServerProcess answering network
 * calls for each test. Some checks read the stub's log file, target/stub-server-<port>.log, to
 * find or count request paths, so they depend on the stub writing that file as requests arrive.
 * Results that arrive asynchronously (toasts, titles, dialogs, callbacks) are polled with await.
 * Callbacks registered on shared services record what they hear into local lists that the test
 * then asserts on.
 */
package com.jaltetro.huiben.user

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.api.picturebook.BlocklistApi
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltetro.biz.config_center.JoJoConfigClient
import com.jaltetro.biz.wechat.WeChatHelper
import com.jaltetro.biz.wechat.payment.IWeChatPaymentListener
import com.jaltetro.biz.wechat.wxapi.WXPayEntryActivity
import com.jaltetro.huiben.base.StringResources
import com.jaltetro.huiben.bean.NewMsgTipBean
import com.jaltetro.huiben.bean.NewMsgType
import com.jaltetro.huiben.common.MsgDialog
import com.jaltetro.huiben.bean.BlacklistAddRequestBean
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.net.RequestCallback
import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.VipNoticeServiceLocator
import com.jaltetro.huiben.service.jservice.ShareServiceProvider
import com.jaltetro.huiben.StubServerProcess
import com.jaltetro.huiben.user.setting.BlackListActivity
import com.jaltetro.huiben.util.AppInfo
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The user part's pages, opened as their callers open them, against the stubs/ server. */
@RunWith(RobolectricTestRunner::class)
class UserPagesTest {

    /**
     * The stub starts with each test instance; its port builds the pay URL, and the same port
     * names the log file the tests read.
     */
    private val server = StubServerProcess()

    @After
    fun stop() = server.close()

    @Test
    fun contactUsOpensThroughItsRouteAndShowsTheAppVersion() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ARouter.getInstance().build("/user/contactus").navigation(host)
        val intent = shadowOf(host).nextStartedActivity
        // This checks that the route resolves to ContactUSActivity before the page is built from
        // the intent.
        assertEquals(ContactUSActivity::class.java.name, intent.component?.className)
        val page = Robolectric.buildActivity(ContactUSActivity::class.java, intent).setup().get()
        // The label is a literal prefix followed by AppInfo.versionName.
        assertEquals("版本：${AppInfo.versionName}", page.findViewById<TextView>(R.id.tvUserServiceAgreement).text.toString())
    }

    @Test
    fun theBlackListShowsTheBooksTheServerHoldsWithTheirLimit() {
        // Seeds the stub server's blocklist with book 101 through the API before the page opens,
        // so the page's fetch returns one entry.
        runBlocking { NetManager.instance.create(BlocklistApi::class.java).addToBlocklist(BlacklistAddRequestBean(resId = 101, type = "HB")) }
        val page = Robolectric.buildActivity(BlackListActivity::class.java).setup().get()
        val title = page.findViewById<TextView>(UserResourceIds.tvTitle)
        // The title shows the count over the limit; waiting for the leading "(" waits for the
        // server's answer, which must read 1 of 5.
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
        // The refusal arrives as a toast, which is awaited by its exact text.
        await { ShadowToast.getTextOfLatestToast()?.takeIf { it == "激活权益失败，请稍后再试" } }
        // After the refusal, the status, the activate button and the hidden home link are all
        // unchanged.
        assertEquals(page.getString(R.string.user_unactivated_status), status.text.toString())
        assertEquals(View.VISIBLE, activate.visibility)
        assertEquals(View.GONE, page.findViewById<View>(R.id.tv_to_home).visibility)
    }

    @Test
    fun thePayPageOpensForAnOrderByItsRouteAndTheOrderStaysUnpaid() {
        val user = RouterFitProxy.createService(ServiceRoute::class.java).userService
        val heard = mutableListOf<String>()
        // Each callback appends its own marker, so the final list shows which callbacks fired and
        // how often.
        user.setEventListener(object : RequestCallback {
            override fun onSuccess() { heard += "paid" }
            override fun onError(errorCode: String, errorMsg: String) { heard += errorCode }
            override fun onCancel() { heard += "cancelled" }
        })
        // the server places the order as O1, with its pay page
        user.preparePay(1)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The URL points at the stub's pay page for order O1, on whichever port the stub took.
        ARouter.getInstance().build("/payweb/pay_webview").withString("url", "http://127.0.0.1:${server.port}/pay/O1")
            .navigation(host)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(PayOrderActivity::class.java.name, intent.component?.className)
        // The controller is kept so the test can drive pause, stop and destroy itself.
        val page = Robolectric.buildActivity(PayOrderActivity::class.java, intent).setup()
        // the page asks the server every 2 s; after the answers came back unpaid it is still open
        val log = File("target/stub-server-${server.port}.log")
        // The wait is counted in check requests in the log, not in time; three unpaid answers are
        // the bar.
        await { log.readLines().count { "/user-auth/v1/check" in it }.takeIf { it >= 3 } }
        assertFalse(page.get().isFinishing)
        page.pause().stop().destroy()
        // Destroying the page while the order is unpaid must report onCancel exactly once, with no
        // success or error.
        assertEquals(listOf("cancelled"), heard)
    }

    @Test
    fun thePendingVipNoticeAsksTheServerAndReportsNothingPending() {
        // as the home screen asks on start
        val notices = VipNoticeServiceLocator.getVipNoticeService()!!
        val answers = mutableListOf<Any?>()
        // The callback's argument is collected; with nothing pending, it must be a single null.
        notices.refreshUnActivateVipInfo { answers += it }
        await { answers.takeIf { it.isNotEmpty() } }
        assertEquals(listOf<Any?>(null), answers)
        // The log proves the answer came from asking the server, not from a cached value.
        assertTrue(File("target/stub-server-${server.port}.log").readLines().any { "/pending-auth/v1/pending/info" in it })
        // replayCache.last() reads the latest value each flow holds, without collecting it.
        assertEquals(false, notices.observeVipStatus().replayCache.last())
        assertEquals(NewMsgTipBean(NewMsgType.UNACTIVITY_VIP, false), notices.observeNewMessages().replayCache.last())
        assertNull(notices.getUnActiveVipInfo())
    }

    @Test
    fun aMiniProgramJumpAsksForTheWeChatAgreementFirstWhileTheServerSwitchIsOn() {
        // as SdkPreInitImpl does once the privacy agreement is accepted
        JoJoConfigClient.init("product", "secret", false)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // No activity is passed here; the dialog is looked for on host's fragment manager, the
        // only activity this test has set up.
        ShareServiceProvider.get().openMiniProgram("gh_mini", "pages/index", 0)
        val dialog = await { host.supportFragmentManager.findFragmentByTag("show_agree_goto_dialog") as MsgDialog? }
        assertEquals(host.getString(StringResources.agree_wechat_goto_message), dialog.binding.titleText.text.toString())
        dialog.binding.cancelButton.performClick()
        // Tapping the dialog's button must remove the dialog; await polls until isAdded turns
        // false.
        await { (!dialog.isAdded).takeIf { it } }
    }

    @Test
    fun weChatsPayAnswerReachesItsCallbackWhichClosesAndNothingIsPaid() {
        val app = RuntimeEnvironment.getApplication()
        // WeChat answers to <package>.wxapi.WXPayEntryActivity
        val answer = Intent().setClassName(app.packageName, app.packageName + ".wxapi.WXPayEntryActivity")
        // The component WeChat answers to must resolve to an entry whose targetActivity is
        // WXPayEntryActivity.
        assertEquals(WXPayEntryActivity::class.java.name, app.packageManager.resolveActivity(answer, 0)?.activityInfo?.targetActivity)
        val heard = mutableListOf<Int>()
        // Success records 0, and a failure records its error code.
        val listener = object : IWeChatPaymentListener {
            override fun paymentSuccess() { heard += 0 }
            override fun paymentFail(errorCode: Int, errorMessage: String) { heard += errorCode }
        }
        WeChatHelper.getInstance().registerPaymentListener(listener)
        val page = Robolectric.buildActivity(WXPayEntryActivity::class.java, answer).setup().get()
        // the SDK hands the answer to the activity: the user left WeChat's pay page
        page.onResp(PayResp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL })
        // onResp has already run by now, so unregistering here still leaves its effects in heard.
        WeChatHelper.getInstance().unregisterPaymentListener(listener)
        assertTrue(page.isFinishing)
        // A user cancel reaches the listener as a failure carrying ERR_USER_CANCEL, and the entry
        // activity finishes.
        assertEquals(listOf(BaseResp.ErrCode.ERR_USER_CANCEL), heard)
        assertFalse(RouterFitProxy.createService(ServiceRoute::class.java).userService.isVip())
    }
}
