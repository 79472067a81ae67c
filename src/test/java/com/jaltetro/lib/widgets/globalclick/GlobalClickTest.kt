package com.jaltetro.lib.widgets.globalclick

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GlobalClickTest {

    @After
    fun off() {
        GlobalClickConfig.getInstance().setEnable(false)
    }

    private fun decorOfNewActivity(): ViewGroup {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity.window.decorView as ViewGroup
    }

    @Test
    fun onlyWhenEnabledDoesEachNewScreenGetTheTouchHookAndTheEffectLayer() {
        // the Application has set the global click up, switched off
        assertNull(decorOfNewActivity().findViewWithTag<ViewGroup>("global_click_display_view"))

        GlobalClickConfig.getInstance().setEnable(true)
        val decor = decorOfNewActivity()
        assertNotNull(decor.findViewWithTag("global_click_hook_view"))
        assertNotNull(decor.findViewWithTag<ViewGroup>("global_click_display_view"))
    }
}
