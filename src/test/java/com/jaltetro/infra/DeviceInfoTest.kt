/*
 * Checks device identity and the debug egg switch. The first test requires a repeatable device id
 * with a "uuid=" prefix, together with the app info that InfoManager reports. The second binds
 * EggCheckService and sends debug configs through its AIDL stub. InfoEggUtil.eggOpen must change
 * only for the config naming this package.
 */
package com.jaltetro.infra

import android.content.Intent
import cn.ralneza.tools.uniquedeviceid.deviceid.DeviceIdManager
import com.jaltetro.lib.info.EggCheckService
import com.jaltetro.lib.info.InfoEggUtil
import com.jaltetro.lib.info.InfoManager
import com.ralneza.debugutils.DebugConfigBean
import com.ralneza.debugutils.IDebugConfigCallback
import oaid.OaidProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DeviceInfoTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun withoutAnOaidTheDeviceIdIsAStoredUuid() {
        // InfoManager.init runs before any of the lookups below.
        InfoManager.init(app)
        assertEquals("", OaidProvider.getOaid(app))
        // The first load yields an id prefixed "uuid=", and the second must return the same
        // string, so the id is kept between calls.
        val id = DeviceIdManager.loadDeviceId(app)
        assertTrue(id, id.startsWith("uuid="))
        assertEquals(id, DeviceIdManager.loadDeviceId(app))
        assertEquals("1.0", InfoManager.getAppInfo().versionName)
        assertEquals(app.packageName, InfoManager.getAppInfo().packageName)
    }

    @Test
    fun theDebugToolTurnsTheEggOnForThisPackageOnly() {
        val service = Robolectric.buildService(EggCheckService::class.java).create().get()
        // onBind returns the service's binder, which asInterface wraps as the callback the debug
        // tool would use.
        val callback = IDebugConfigCallback.Stub.asInterface(service.onBind(Intent()))
        callback.sendConfig(listOf(DebugConfigBean().apply { pkgName = "other.app"; showEgg = true }))
        // A config for another package leaves eggOpen null.
        assertEquals(null, InfoEggUtil.eggOpen)
        callback.sendConfig(listOf(DebugConfigBean().apply { pkgName = app.packageName; showEgg = true }))
        assertEquals(true, InfoEggUtil.eggOpen)
    }
}
