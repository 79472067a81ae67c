package com.jaltetro.huiben

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.Utils
import com.jaltetro.huiben.kv.AniBookUserStorage
import com.jaltetro.huiben.storage.UserStorage
import com.jaltetro.lib.privacy.JPrivacyAgreement
import com.jaltetro.lib.privacy.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun applicationFromTheManifestSetsUpTheSharedLibraries() {
        assertTrue(app is AniBookApplication)
        assertSame(app, Utils.getApp())
        // the user store opens on the key/value library that the Application set up
        AniBookUserStorage.putBoolean("JUMP_AGE_AD", true)
        assertEquals(true, AniBookUserStorage.getBoolean("JUMP_AGE_AD", false))
    }

    @Test
    fun theLauncherAsksForThePrivacyAgreementFirstAndAgreeGoesOn() {
        val activity = startLauncher()
        assertEquals("com.jaltetro.huiben.WelcomeActivity", activity.javaClass.name)
        val dialog = privacyDialog(activity)
        assertNotNull("the first run shows the privacy agreement", dialog)
        assertFalse(JPrivacyAgreement.isAgreed())

        dialog!!.requireView().findViewById<View>(R.id.privacy_agreement_button_agree).performClick()
        idle()

        assertTrue(JPrivacyAgreement.isAgreed())
        assertTrue(UserStorage.isUserAgreePrivacy)
        assertNull(privacyDialog(activity))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun disagreeClosesTheScreensAndLeaves() {
        val activity = startLauncher()
        val agreeView = privacyDialog(activity)!!.requireView()
        val exits = ExitGuard()
        try {
            agreeView.findViewById<View>(R.id.privacy_agreement_button_disagree).performClick()
        } catch (e: ExitGuard.Exit) {
            // AppUtils.exitApp() ends the process after finishing every screen
        } finally {
            exits.release()
        }
        assertEquals(1, exits.count)
        assertTrue(activity.isFinishing)
        assertFalse(JPrivacyAgreement.isAgreed())
    }

    @Test
    fun onceAgreedTheLauncherGoesStraightToTheSplash() {
        UserStorage.setUserAgreePrivacy(true)
        val activity = startLauncher()
        assertNull(privacyDialog(activity))
    }

    private fun startLauncher(): Activity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        idle()
        return activity
    }

    private fun privacyDialog(activity: Activity): DialogFragment? =
        (activity as FragmentActivity).supportFragmentManager.fragments
            .filterIsInstance<DialogFragment>().firstOrNull { it.dialog?.isShowing == true }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /** Turns System.exit into an exception while installed, counting the attempts. */
    @Suppress("DEPRECATION", "removal")
    private class ExitGuard : SecurityManager() {
        class Exit : SecurityException()

        var count = 0
        private val before = System.getSecurityManager()

        init {
            System.setSecurityManager(this)
        }

        override fun checkExit(status: Int) {
            count++
            throw Exit()
        }

        override fun checkPermission(perm: java.security.Permission?) {}

        fun release() = System.setSecurityManager(before)
    }
}
