package com.jaltetro.huiben

import android.content.ComponentName
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.Utils
import com.google.android.exoplayer2.Player
import com.jaltetro.huiben.home.content.HomeActivity
import com.jaltetro.huiben.service.sdk.SdkPreInitImpl
import com.jaltetro.huiben.util.AppInfo
import com.jaltetro.huiben.kv.AniBookUserStorage
import com.jaltetro.huiben.storage.UserStorage
import com.jaltetro.lib.privacy.JPrivacyAgreement
import com.jaltetro.lib.privacy.R
import com.jaltetro.lib.privacy.build.EventListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun applicationFromTheManifestSetsUpTheSharedLibrariesAndNamesTheLauncher() {
        assertTrue(app is AniBookApplication)
        assertSame(app, Utils.getApp())
        // the user store opens on the key/value library that the Application set up
        AniBookUserStorage.putBoolean("JUMP_AGE_AD", true)
        assertEquals(true, AniBookUserStorage.getBoolean("JUMP_AGE_AD", false))
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)
        assertEquals(WelcomeActivity::class.java.name, launcher?.component?.className)
    }

    @Test
    fun theWelcomeScreenAsksFirstAndAgreeStartsTheSdksBehindTheGate() {
        assertTrue("a first run must ask", JPrivacyAgreement.isShouldShow())
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val activity = Robolectric.buildActivity(WelcomeActivity::class.java, launcher).setup().get()
        idle()

        // Agree starts SdkPreInitImpl.doInitDelay; its config client refuses the empty product key of this host
        // (the key comes from the app's native library, which the JVM can't load)
        val refused = assertThrows(IllegalArgumentException::class.java) {
            privacyDialog(activity)!!.requireView().findViewById<View>(R.id.privacy_agreement_button_agree).performClick()
        }
        assertTrue(refused.stackTrace.any { it.className == SdkPreInitImpl::class.java.name })
        assertTrue(JPrivacyAgreement.isAgreed())
        // AppPrivacyAgreement keeps the choice in the user's store
        assertTrue(UserStorage.isUserAgreePrivacy)
    }

    /** The config centre's key, given by test code alone in place of AppInfo's native part (the product has none here). */
    @Implements(AppInfo::class)
    class KeyedAppInfo {
        companion object {
            @JvmStatic @Implementation fun getProductKey(): String = "product"
            @JvmStatic @Implementation fun getProductSecretKey(): String = "secret"
        }
    }

    // a first run in a sandbox of its own (native graphics, as StartApp draws): the agreement library starts the SDKs
    // once a sandbox, and the test above shows that start refused without the key
    @Test
    @Config(shadows = [KeyedAppInfo::class])
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun behindTheKeyAgreeStartsTheSdksOpensTheDoorAndTheWelcomeScreenRoutesHome() {
        StubServerProcess.start()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val activity = Robolectric.buildActivity(WelcomeActivity::class.java, launcher).setup().get()
        StartApp.settle(activity)
        privacyDialog(activity)!!.requireView().findViewById<View>(R.id.privacy_agreement_button_agree).performClick()
        // the SDKs start (config centre, push, ...), the user is logged in, the door opens and the welcome screen routes on
        var next = shadowOf(app).nextStartedActivity
        for (i in 1..5) next = next ?: StartApp.settle(activity).let { shadowOf(app).nextStartedActivity }
        assertEquals(HomeActivity::class.java.name, next?.component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun disagreeLeavesTheAgreementUnaccepted() {
        val events = Events()
        val activity = showPrivacyDialog(events)
        privacyDialog(activity)!!.requireView().findViewById<View>(R.id.privacy_agreement_button_disagree).performClick()
        idle()

        assertEquals(listOf("disagree"), events.seen)
        assertFalse(JPrivacyAgreement.isAgreed())
        assertFalse(UserStorage.isUserAgreePrivacy)
    }

    @Test
    fun theVideoSplashPlaysItsVideoToTheEndThenOpensTheWelcomeScreen() {
        // declared, though nothing of the app starts it
        app.packageManager.getActivityInfo(ComponentName(app, LauncherActivity::class.java), 0)
        routeFromThisTestsApp()
        val splash = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        val player = LauncherActivity::class.java.getDeclaredField("player").apply { isAccessible = true }.get(splash) as Player
        val end = System.currentTimeMillis() + 20_000
        while (!splash.isFinishing && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) // the player's clock
            Thread.sleep(5)
        }
        assertEquals(Player.STATE_ENDED, player.playbackState)
        assertEquals(WelcomeActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    private fun showPrivacyDialog(events: EventListener): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        JPrivacyAgreement.showDialog(activity, events)
        idle()
        return activity
    }

    private fun privacyDialog(activity: FragmentActivity): DialogFragment? =
        activity.supportFragmentManager.fragments
            .filterIsInstance<DialogFragment>().firstOrNull { it.dialog?.isShowing == true }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private class Events : EventListener {
        val seen = mutableListOf<String>()
        override fun onAgreeClick() {
            seen += "agree"
        }

        override fun onDisagreeClick() {
            seen += "disagree"
        }

        override fun onProviderAgreementShow() {}
    }
}
