package com.jaltetro.infra

import com.jaltetro.huiben.StubServerProcess
import android.content.Intent
import com.igexin.sdk.message.GTTransmitMessage
import com.jaltetro.biz.push.PushHelper
import com.jaltetro.biz.push.impl.getui.PushGeTuiBean
import com.jaltetro.biz.push.impl.getui.PushIntentService
import com.jaltetro.biz.push.listener.IPushListener
import com.jaltetro.huiben.push.PushUtil
import com.sysaro.push.core.internal.ActionCallback
import com.sysaro.push.mi.JoJoMiPushReceiver
import com.tencent.mmkv.MMKV
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import push.honor.HonorPushManager

@RunWith(RobolectricTestRunner::class)
class PushTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aClickedVendorNotificationOpensThePushDeepLinkWithItsPayload() {
        val message = MiPushMessage().apply { extra = mapOf("payloadMap" to """{"route":"/home/content"}""") }
        JoJoMiPushReceiver().onNotificationMessageClicked(app, message)
        val opened: Intent = shadowOf(app).nextStartedActivity
        assertEquals("jojopush://com.shusheng.jojopush/deeplink", opened.dataString)
        assertEquals("""{"route":"/home/content"}""", opened.getStringExtra("payloadMap"))
        assertEquals(false, opened.getBooleanExtra("shouldShowNotification", true))
    }

    @Test
    fun aGetuiMessageReachesTheListenersAndTheUserIsBoundOnTheServer() {
        StubServerProcess.start()
        var received: PushGeTuiBean? = null
        PushHelper.instance.registerListener(object : IPushListener {
            override fun onReceivePushMessage(pushMessage: PushGeTuiBean) { received = pushMessage }
        })
        val service = Robolectric.buildService(PushIntentService::class.java).create().get()
        service.onReceiveMessageData(app, GTTransmitMessage("task-1", "msg-1", """{"title":"New book"}""".toByteArray()))
        assertNotNull(received)

        PushHelper.instance.bindAlias(42L, "token-42")
        awaitMain { PushHelper.instance.mAliasCache[42L] != null }
        assertEquals("alias_42", PushHelper.instance.mAliasCache[42L])
    }

    @Test
    fun theVendorTokenIsBoundToTheDeviceAndReportedToTheServer() {
        StubServerProcess.start()
        PushUtil.init(app)
        JoJoMiPushReceiver().onCommandResult(app, MiPushCommandMessage("register", listOf("mi-token-1"), 0L, null))
        val store = MMKV.mmkvWithID("JoJoPush", MMKV.MULTI_PROCESS_MODE)
        awaitMain { !store.decodeString("JoJoPush.BindResult", "").isNullOrEmpty() }
        assertEquals("mi-token-1", store.decodeString("JoJoPush.BindResult", ""))
    }

    @Test
    fun theHonorChannelTellsItsCallerThatPushCouldNotBeTurnedOn() {
        var failure: Exception? = null
        // this host has no Honor push service: the SDK answers with a failure
        HonorPushManager().turnOnPush(app, object : ActionCallback {
            override fun onActionSuccess() {}
            override fun onActionError(e: Exception) { failure = e }
        })
        assertNotNull(failure)
    }
}
