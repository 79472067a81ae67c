/*
 * Drives the permission manager's pages under Robolectric. Robolectric does not launch started
 * activities, so each step takes the Intent from the previous activity's shadow
 * (nextStartedActivity) and builds the next page from it: host, overview, then manage page. The
 * RecyclerViews are measured and laid out by hand so their rows exist before they are clicked. The
 * request test collects every callback result in one list, in order, to show which calls finish at
 * once.
 */
package com.jaltetro.huiben.permission

import android.os.Looper
import android.widget.Switch
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import cn.ralneza.android.core.common.permission.JoJoPermission
import cn.ralneza.android.core.common.permission.define.Permission
import cn.ralneza.android.core.common.permission.define.Status
import cn.ralneza.android.core.common.permission.manager.JoJoPermissionManager
import cn.ralneza.android.core.common.permission.manager.ui.activity.PermissionManageActivity
import cn.ralneza.android.core.common.permission.manager.ui.activity.PermissionOverviewActivity
import cn.ralneza.android.core.common.permission.manager.ui.activity.PermissionRequestActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The permission pages with the camera feature that the Application registers (PermissionManagerSdk). */
@RunWith(RobolectricTestRunner::class)
class PermissionsTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs every task queued on the main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun overviewOpensTheCameraFeaturesWhoseSwitchStoresTheChoice() {
        // The next line expects show() to start the overview from this resumed activity, because
        // it reads the Intent from host's shadow.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        JoJoPermissionManager.show()
        val overview = Robolectric.buildActivity(PermissionOverviewActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val permissions = overview.findViewById<RecyclerView>(cn.ralneza.android.core.common.permission.manager.R.id.permission_list)
        // With no layout pass, the list has no child views. Measuring with unspecified specs and
        // laying out into 1000 by 2000 creates the rows, so getChildAt(0) is not null.
        permissions.measure(0, 0); permissions.layout(0, 0, 1000, 2000)
        // The overview lists exactly one permission.
        assertEquals(1, permissions.adapter!!.itemCount)
        // Clicking the first row starts the manage page, which is read from the overview's shadow.
        permissions.getChildAt(0).performClick()
        val manage = Robolectric.buildActivity(PermissionManageActivity::class.java, shadowOf(overview).nextStartedActivity).setup().get()
        val features = manage.findViewById<RecyclerView>(cn.ralneza.android.core.common.permission.manager.R.id.feature_list)
        features.measure(0, 0); features.layout(0, 0, 1000, 2000)
        // the switch shows the stored choice; turning it stores the other one (off: limited to the app's own use)
        val switch = (features.getChildAt(0) as android.view.ViewGroup).getChildAt(1) as Switch
        val wasOn = switch.isChecked
        switch.performClick()
        // items(Camera) maps each feature id to its stored status. The switch's new state is
        // checked under feature "1".
        assertEquals(if (wasOn) Status.Limited else Status.Granted, JoJoPermission.items(Permission.Camera)["1"])
    }

    @Test
    fun aRequestFailsForAnUnknownFeatureAndAsksForAKnownOneTheSystemHasNotGranted() {
        val results = mutableListOf<Boolean>()
        // An unknown feature answers false at once, before any activity exists.
        JoJoPermissionManager.request("no-such-feature", listOf(Permission.Camera)) { results += it }
        assertEquals(listOf(false), results)
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        JoJoPermissionManager.request("1", listOf(Permission.Camera)) { results += it }
        // For a known feature that the system has not granted, the request page is started from
        // the resumed host.
        assertEquals(PermissionRequestActivity::class.java.name, shadowOf(host).nextStartedActivity.component?.className)
        // a second request while one is pending completes false at once
        JoJoPermissionManager.request("1", listOf(Permission.Camera)) { results += it }
        // The pending request's callback has not run yet, so the list holds only the two immediate
        // false results.
        assertEquals(listOf(false, false), results)
        // Runs whatever is still queued on the main looper before the test ends.
        idle()
    }
}
