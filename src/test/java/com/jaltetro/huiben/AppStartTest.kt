package com.jaltetro.huiben

import com.blankj.utilcode.util.Utils
import com.jaltetro.huiben.kv.AniBookUserStorage
import com.jaltetro.huiben.storage.UserStorage
import com.jaltetro.lib.privacy.JPrivacyAgreement
import com.jaltetro.lib.privacy.build.PrivacyAgreeDelegate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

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
    fun thePrivacyGateAsksOnTheFirstRunAndKeepsTheAnswerInTheUserStore() {
        assertTrue("a first run must ask", JPrivacyAgreement.isShouldShow())
        // what the dialog's Agree does
        PrivacyAgreeDelegate.setAgree()
        assertTrue(JPrivacyAgreement.isAgreed())
        assertTrue(UserStorage.isUserAgreePrivacy)

        var rejected = false
        JPrivacyAgreement.addRejectListener { rejected = true }
        JPrivacyAgreement.reject()
        assertTrue(rejected)
        assertFalse(JPrivacyAgreement.isAgreed())
        assertFalse(UserStorage.isUserAgreePrivacy)
    }

}
