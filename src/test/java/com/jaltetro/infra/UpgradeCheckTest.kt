package com.jaltetro.infra

import com.jaltetro.huiben.StubServerProcess
import androidx.fragment.app.FragmentActivity
import com.jaltetro.biz.config_center.upgrade.UpgradeDialogFragment
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltetro.huiben.service.IUpgradeService
import com.jaltetro.huiben.upgrade.UpgradeState
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** /service/upgrade: the version check against the server's newest release (stubs/server/data/upgrade.tsv, 3.0.0). */
@RunWith(RobolectricTestRunner::class)
class UpgradeCheckTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun server() {
        StubServerProcess.start()
    }

    private fun check(): Pair<FragmentActivity, List<Int>> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val states = mutableListOf<Int>()
        val scope = MainScope()
        // as the app's update check (/home/appupdateservice) finds it
        val service = ARouter.getInstance().navigation(IUpgradeService::class.java)
        scope.launch { service.observeUpgradeProgress().collect { states += it } }
        service.checkUpgrade()
        service.showUpgradeDialog(activity)
        awaitMain { states.isNotEmpty() || activity.supportFragmentManager.findFragmentByTag("UpgradeDialog") != null }
        scope.cancel()
        return activity to states
    }

    @Test
    fun aNewerVersionOnTheServerShowsTheUpgradeDialog() {
        val (activity, states) = check()
        val dialog = activity.supportFragmentManager.findFragmentByTag("UpgradeDialog") as UpgradeDialogFragment
        assertTrue(states.isEmpty())
        assertTrue(dialog.isAdded)
    }

    @Test
    fun theSameVersionShowsNoDialog() {
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "3.0.0"
        val (activity, states) = check()
        assertNull(activity.supportFragmentManager.findFragmentByTag("UpgradeDialog"))
        assertEquals(listOf(UpgradeState.VERIFY_SUCCESSFULLY), states)
    }
}
