package com.jaltetro.infra

import android.content.Intent
import android.os.Environment
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.jaltetro.biz.upgrade.service.UpgradeForegroundService
import com.jaltetro.huiben.StubServerProcess
import com.jaltetro.huiben.constant.ViewModeConstants
import com.jaltetro.huiben.kv.AniBookUserStorage
import com.jaltetro.huiben.service.jservice.getTaskProgressService
import com.jaltetro.lib.upgrade.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs

/** The app-upgrade SDK (TaskProgressService): its dialog's upgrade button downloads the APK in the foreground service and installs it. */
@RunWith(RobolectricTestRunner::class)
class UpgradeDownloadTest {

    @Test
    fun theUpgradeButtonDownloadsTheCheckedApkAndStartsItsInstall() {
        StubServerProcess.start()
        // as on a fresh install (the key/value store outlives a test, and another test's home may have checked already)
        AniBookUserStorage.putBoolean("KV_IS_APP_INSTALL_FIRST_CHECK_NEW_VERSION", true)
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 shl 20, 1 shl 19, 1 shl 19) // 2 GiB free
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val service = getTaskProgressService()
        val states = mutableListOf<Int>()
        val scope = MainScope()
        scope.launch { service.observeProgress().collect { states += it.second } }
        service.refresh()
        service.bindActivity(activity)
        awaitMain { states.isNotEmpty() }
        assertEquals(listOf(ViewModeConstants.mode4), states) // the first check after install is skipped
        service.bindActivity(activity)
        awaitMain { activity.supportFragmentManager.findFragmentByTag("UpgradeDialogFragment") != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("UpgradeDialogFragment") as DialogFragment
        dialog.requireView().findViewById<View>(R.id.btSure).performClick()

        val started = shadowOf(app).nextStartedService
        assertEquals(UpgradeForegroundService::class.java.name, started.component?.className)
        Robolectric.buildService(UpgradeForegroundService::class.java, started).create().startCommand(0, 1)
        awaitMain(30_000) { ViewModeConstants.mode2 in states }
        scope.cancel()
        val install = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertTrue(install.data.toString().endsWith(".apk"))
    }
}
