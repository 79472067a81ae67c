/*
 * Checks the registries after the Application's setup. An ARouter path starts its activity, and a
 * route interface from ServiceLocator hands out its dialog. Each JService listed in
 * ClassMapLoader.SERVICES must resolve to its implementation. A last test sends an app deep link
 * through the manifest to DeepLinkActivity and on to the screen it names.
 */
package com.jaltetro.huiben.route

import android.content.Intent
import android.net.Uri
import android.os.Looper
import cn.ralneza.build.jservice.JServiceManager
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.deeplink.DeepLinkActivity
import com.jaltetro.huiben.home.group.BookGroupActivity
import com.jaltetro.huiben.routeFromThisTestsApp
import com.jaltetro.huiben.privacy.PrivacyAgreementDialog
import com.jaltetro.huiben.service.jservice.BaseService
import com.jaltetro.huiben.service.jservice.DialogServiceProvider
import com.jaltetro.huiben.storage.UserStorage
import loader.ClassMapLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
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
        // The looper is idled so any work posted by the navigation has run before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("com.jaltetro.huiben.WelcomeActivity", shadowOf(app).nextStartedActivity.component?.className)

        assertTrue(ServiceLocator.getService(DialogRoute::class.java).getPrivacyAgreementDialog() is PrivacyAgreementDialog)
    }

    @Test
    fun eachRegisteredServiceIsFoundThroughItsGetter() {
        assertTrue(DialogServiceProvider.getDialogService() is BaseService)
        // SERVICES pairs interface names with implementation names, and both are loaded by name.
        // On a wrong type, the failure message shows the pair and what was found.
        for ((service, impl) in ClassMapLoader.SERVICES) {
            val implClass = Class.forName(impl)
            val found = JServiceManager.instance.getService(Class.forName(service))
            assertTrue("$service -> $found", implClass.isInstance(found))
        }
    }

    @Test
    fun aDeepLinkOfTheAppOpensItsScreen() {
        val app = RuntimeEnvironment.getApplication()
        routeFromThisTestsApp()
        // UserStorage keeps the privacy flag beyond this test, so it is cleared again in finally.
        UserStorage.setUserAgreePrivacy(true)
        try {
            val link = Intent(Intent.ACTION_VIEW, Uri.parse("anibook-router://com.jaltetro.huiben/home/bookGroup?groupId=7"))
                .addCategory(Intent.CATEGORY_BROWSABLE)
            // The link's scheme and host must resolve through the manifest to DeepLinkActivity
            // before the handler is built with it. The handler then finishes and passes the
            // query's groupId on as the string extra "7".
            assertEquals(DeepLinkActivity::class.java.name, app.packageManager.resolveActivity(link, 0)?.activityInfo?.name)
            val handler = Robolectric.buildActivity(DeepLinkActivity::class.java, link).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(handler.isFinishing)
            val opened = shadowOf(app).nextStartedActivity
            assertEquals(BookGroupActivity::class.java.name, opened.component?.className)
            assertEquals("7", opened.getStringExtra("groupId"))
        } finally {
            UserStorage.setUserAgreePrivacy(false)
        }
    }
}
