/*
 * Drives the developer tools under Robolectric. A MainActivity gets the floating entrance from
 * AppEnvServiceProvider, and a tap on it starts EggActivity. The tests then check the egg screen's
 * two preference fragments and its environment dialog. openEgg is the shared setup both tests
 * call; it removes the entrance again through initAppEnv before building the egg screen. The
 * environment test switches the spinner to FAT and back, so it ends at RELEASE.
 */
package com.jaltetro.huiben.dev

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.Spinner
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.jaltetro.huiben.MainActivity
import com.jaltetro.huiben.constant.WechatConfig
import com.jaltetro.huiben.service.jservice.AppEnvServiceProvider
import com.jaltetro.huiben.util.FatDeviceChecker
import com.jaltetro.lib.environment.EnvironmentManager
import floatwindow.FloatWindow
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The dev tools: the floating egg entrance, the egg screen with its two pages, and the environment switch. */
@RunWith(RobolectricTestRunner::class)
class DevToolsTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs every task on the main looper that is due now, without advancing the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The egg entrance shown on a screen by the registered AppEnvService; lifting a finger on it opens the egg screen. */
    private fun openEgg(): EggActivity {
        // the user's AB bucket (ABTag_0..9) picks the age choice entry
        com.jaltetro.huiben.storage.UserStorage.userAbTag = "ABTag_9"
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppEnvServiceProvider.get().attachActivity(host)
        idle()
        val entrance = FloatWindow.getView()!!
        assertTrue(entrance.isAttachedToWindow)
        // A down followed by an up at the same place and time makes a tap. Both events use now as
        // their down time and event time.
        val now = SystemClock.uptimeMillis()
        entrance.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        entrance.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1f, 1f, 0))
        // The egg screen's intent is read from the application's shadow, not the host's.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(EggActivity::class.java.name, intent.component?.className)
        // initAppEnv takes the entrance away again (after its slide-out)
        AppEnvServiceProvider.get().initAppEnv()
        // Advancing the clock by one second lets the delayed slide-out finish before detachment is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNull(FloatWindow.getView())
        assertFalse(entrance.isAttachedToWindow)
        // Built from the recorded intent and idled so its fragments are attached before the tests
        // look them up.
        return Robolectric.buildActivity(EggActivity::class.java, intent).setup().get().also { idle() }
    }

    @Test
    fun theEggScreenShowsTheEnvironmentAndFunctionPages() {
        val egg = openEgg()
        // The environment page sits in the start frame and the function page in the end frame.
        val env = egg.supportFragmentManager.findFragmentById(R.id.egg_frame_start) as PreferenceFragmentCompat
        val function = egg.supportFragmentManager.findFragmentById(R.id.egg_frame_end) as PreferenceFragmentCompat
        assertTrue(env is EnvFragment)
        assertTrue(function is FunctionFragment)
        assertNotNull(env.findPreference<Preference>(egg.getString(R.string.dev_pref_key_fat_env_entry)))
        assertNotNull(function.findPreference<Preference>(egg.getString(R.string.dev_pref_key_rest_page)))
        assertEquals("ABTag_9", function.findPreference<ListPreference>(egg.getString(R.string.dev_pref_key_age_choice))!!.value)
    }

    @Test
    fun theEnvironmentDialogSwitchesTheEnvironment() {
        val egg = openEgg()
        val env = egg.supportFragmentManager.findFragmentById(R.id.egg_frame_start) as EnvFragment
        env.findPreference<Preference>(egg.getString(R.string.dev_pref_key_fat_env_entry))!!.performClick()
        idle()
        val dialog = egg.supportFragmentManager.findFragmentByTag("FatEnvDialog") as FatEnvDialog
        val spinner = dialog.binding.spinner as Spinner
        // Spinner position 0 is RELEASE, the starting environment; position 1 below is FAT.
        assertEquals(0, spinner.selectedItemPosition)
        assertEquals("RELEASE", AppEnvServiceProvider.get().getAppEnv())
        // FAT: an offline environment also signs WeChat in with the login app id
        spinner.setSelection(1)
        idle()
        assertEquals("FAT", EnvironmentManager.env)
        assertTrue(FatDeviceChecker.isFat())
        assertEquals(WechatConfig.loginAppId, WechatConfig.appId)
        // Switching back restores RELEASE and turns FatDeviceChecker off again.
        spinner.setSelection(0)
        idle()
        assertEquals("RELEASE", AppEnvServiceProvider.get().getAppEnv())
        assertFalse(FatDeviceChecker.isFat())
    }
}
