package com.jaltetro.huiben.route

import android.os.Looper
import cn.ralneza.build.jservice.JServiceManager
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.privacy.PrivacyAgreementDialog
import com.jaltetro.huiben.service.jservice.BaseService
import com.jaltetro.huiben.service.jservice.DialogServiceProvider
import loader.ClassMapLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The registries as the Application sets them up: routes by path (ARouter's tables), route interfaces
 * (ServiceLocator, RouterFitProxy) and the JService implementations behind the getters.
 */
@RunWith(RobolectricTestRunner::class)
class WiringTest {

    @Test
    fun aPathOpensItsScreenAndARouteInterfaceGivesItsDialog() {
        val app = RuntimeEnvironment.getApplication()
        ARouter.getInstance().build("/app/welcome").navigation(app)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("com.jaltetro.huiben.WelcomeActivity", shadowOf(app).nextStartedActivity.component?.className)

        assertTrue(ServiceLocator.getService(DialogRoute::class.java).getPrivacyAgreementDialog() is PrivacyAgreementDialog)
    }

    @Test
    fun eachRegisteredServiceIsFoundThroughItsGetter() {
        assertTrue(DialogServiceProvider.getDialogService() is BaseService)
        for ((service, impl) in ClassMapLoader.SERVICES) {
            val implClass = try {
                Class.forName(impl)
            } catch (e: ClassNotFoundException) {
                continue // a part not in the build yet
            }
            val found = JServiceManager.instance.getService(Class.forName(service))
            assertTrue("$service -> $found", implClass.isInstance(found))
        }
    }
}
