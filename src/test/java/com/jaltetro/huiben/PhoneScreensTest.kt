package com.jaltetro.huiben

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.AbsListView
import android.widget.HorizontalScrollView
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.jaltetro.huiben.ad.agdivision.AgeDivisionBackupDialogFragment
import com.jaltetro.huiben.common.MsgDialog
import com.jaltetro.huiben.home.bookshelf.more.BookShelfMoreActivity
import com.jaltetro.huiben.home.content.GroupTabAdapter
import com.jaltetro.huiben.home.content.HomeActivity
import com.jaltetro.huiben.search.filter.SearchFilterActivity
import com.jaltetro.huiben.widget.SelectedViewLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer

/**
 * The app on a phone of 360 by 740 dp, walked from its start by touch, as a finger would: each touch goes to the
 * window on top, at the middle of the control, and must reach that control; every control and text that a screen
 * shows must have a size and lie on the screen (lists may scroll theirs).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// a sandbox of its own (the named package is instrumented anyway): the agreement library starts the SDKs once a
// sandbox, and AppStartTest's first run behind the key needs its own too
@Config(qualifiers = "w360dp-h740dp", shadows = [AppStartTest.KeyedAppInfo::class], instrumentedPackages = ["com.jaltetro.huiben"])
class PhoneScreensTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun fromTheStartEachTouchReachesAControlThatLiesOnTheScreen() {
        // frames come only as the clock moves: a book title's marquee would otherwise draw frame after frame within
        // one idle, each frame moving the clock on, and hold the walk for many minutes
        ShadowChoreographer.setPaused(true)
        StubServerProcess.start()
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java,
            app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        StartApp.settle(welcome)
        touch(welcome, "privacy_agreement_button_agree")
        val home = open(welcome, HomeActivity::class.java).get()

        // the notification hint over home: its Cancel button closes it
        val hint = home.supportFragmentManager.fragments.filterIsInstance<MsgDialog>().single()
        touch(home) { hint.binding.confirmButton }
        assertFalse(hint.isAdded)
        // the tabs: the second one is selected
        touch(home, "tvTabName", 1)
        assertEquals(listOf(false, true), (home.binding.rvTopBar.adapter as GroupTabAdapter).data.map { it.isSelected })
        // the age dialog and its list: an interest is checked, and the dialog closes
        touch(home, "tvAge")
        val age = home.supportFragmentManager.fragments.filterIsInstance<AgeDivisionBackupDialogFragment>().single()
        val like = views(windows(home).last()).filterIsInstance<SelectedViewLayout>().first { !it.isChecked() }
        touch(home) { like }
        assertTrue(like.isChecked())
        touch(home, "closeBtn")
        assertFalse(age.isAdded)
        // the shelf entry of the head row, then the search: each opens its page
        touch(home, "headItemDivider")
        open(home, BookShelfMoreActivity::class.java).pause().stop().destroy()
        touch(home, "closeImage")
        check(windows(open(home, SearchFilterActivity::class.java).get()).last())
    }

    /** Opens the screen that [from] started (the app goes on by itself for a while). */
    private fun <T : Activity> open(from: Activity, type: Class<T>): ActivityController<T> {
        var next = shadowOf(app).nextStartedActivity
        for (i in 1..5) next = next ?: StartApp.settle(from).let { shadowOf(app).nextStartedActivity }
        assertEquals(type.name, next?.component?.className)
        val screen = Robolectric.buildActivity(type, next).setup()
        StartApp.settle(screen.get())
        return screen
    }

    /** The windows of [activity] from its own up to the top one (dialogs and pops over it). */
    private fun windows(activity: Activity): List<View> {
        val all = WindowManagerGlobal.getInstance().windowViews
        return all.drop(all.indexOf(activity.window.decorView)).filter { it.isShown }
    }

    /** Checks the top window of [activity], then touches the middle of the [index]th shown view with the id [name]. */
    private fun touch(activity: Activity, name: String, index: Int = 0) {
        val id = app.resources.getIdentifier(name, "id", app.packageName)
        touch(activity) { window -> views(window).filter { it.id == id && it.isShown }.getOrNull(index) }
    }

    /** Checks the top window of [activity], then touches the middle of the control that [find] finds on it. */
    private fun touch(activity: Activity, find: (View) -> View?) {
        val window = windows(activity).last()
        check(window)
        val control = find(window) ?: return fail("the control is not on the top window of ${activity.javaClass.simpleName}")
        val at = IntArray(2).also { control.getLocationInWindow(it) }
        val x = at[0] + control.width / 2f
        val y = at[1] + control.height / 2f
        val reached = touched(window, x.toInt(), y.toInt())
        assertTrue("a touch on ${name(control)} reaches ${reached?.let { name(it) }}",
            reached != null && (reached === control || isInside(reached, control) || isInside(control, reached)))
        val time = SystemClock.uptimeMillis()
        window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        StartApp.settle(activity)
    }

    /** Every shown control, and every text the code filled, has a size and lies on [window]. */
    private fun check(window: View) {
        val metrics = window.resources.displayMetrics
        assertTrue("the window is larger than the screen", window.width <= metrics.widthPixels && window.height <= metrics.heightPixels)
        for (view in views(window).filter { it.isShown && (it.isClickable || (it is TextView && it.id != View.NO_ID && it.text.isNotEmpty())) }) {
            assertTrue("${name(view)} is 0 px", view.width > 0 && view.height > 0)
            if (isInScrollingList(view)) continue
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            assertTrue("${name(view)} lies off the screen at ${at.toList()}",
                at[0] >= 0 && at[1] >= 0 && at[0] + view.width <= window.width && at[1] + view.height <= window.height)
        }
    }

    /** The view that a touch at (x, y) of [view]'s window goes to: the top one there that takes clicks. */
    private fun touched(view: View, x: Int, y: Int): View? {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        if (!view.isShown || x < at[0] || y < at[1] || x >= at[0] + view.width || y >= at[1] + view.height) return null
        if (view is ViewGroup) for (i in view.childCount - 1 downTo 0) touched(view.getChildAt(i), x, y)?.let { return it }
        return view.takeIf { it.isClickable }
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    private fun isInside(view: View, group: View): Boolean = generateSequence(view.parent) { it.parent }.any { it === group }

    private fun isInScrollingList(view: View): Boolean = generateSequence(view.parent) { it.parent }.any {
        it is RecyclerView || it is ScrollView || it is NestedScrollView || it is HorizontalScrollView || it is ViewPager || it is AbsListView
    }

    private fun name(view: View): String =
        (if (view.id != View.NO_ID) app.resources.getResourceEntryName(view.id) else view.tag?.toString() ?: "") + "<${view.javaClass.simpleName}>"
}
