/*
 * Sends a one-time screen-view analytics event once the attached activity has stayed resumed for
 * 2000 ms with reporting enabled and no dialog fragment view alive. attach hooks a lifecycle
 * observer and recursive fragment callbacks. Resume, pause and dialog view creation or destruction
 * then post or remove a single delayed runnable on the activity's decor view. The runnable logs
 * the event with the stored key/value data and detaches everything, so later resumes do nothing.
 */
package com.jaltetro.huiben.util

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import logging.Logger2 as Logger

/**
 * 页面有效曝光上报：
 * - onResume 2秒上报
 * - onPause 取消上报
 * - 添加dialog 取消上报
 * - 移除dialog onResume 2秒 上报
 */
class AppActivityScreenValidAnalyse {
    private var reportEnabled = false
    private var reported = false
    /**
     * Starts true so nothing is posted until the observer delivers onResume; an observer added to
     * an already-resumed activity receives that event straight away.
     */
    private var paused = true
    /**
     * Number of DialogFragment views currently alive; it is decremented only while positive, so it
     * never goes negative.
     */
    private var dialogCount = 0
    private var activity: FragmentActivity? = null
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onPause(owner: LifecycleOwner) {
            onActivityPaused()
        }

        override fun onResume(owner: LifecycleOwner) {
            onActivityResumed()
        }

        override fun onDestroy(owner: LifecycleOwner) {
            onActivityDestroyed()
        }
    }

    private fun hasOpenDialogs(): Boolean = dialogCount > 0

    /**
     * Any new dialog view cancels a pending report, so the two-second wait restarts only after the
     * dialogs close.
     */
    private fun onDialogAttached(fragment: Fragment) {
        if (fragment !is DialogFragment) return
        dialogCount += 1
        cancelScheduledReport()
    }

    /**
     * Example: with two dialogs open the count goes from 2 to 1 on the first close, and
     * scheduleReport then returns early; only the second close lets it post.
     */
    private fun onDialogDetached(fragment: Fragment) {
        if (fragment !is DialogFragment) return
        if (dialogCount > 0) {
            dialogCount -= 1
        }
        scheduleReport()
    }

    private fun onActivityDestroyed() {
        detachActivity()
    }

    private fun onActivityPaused() {
        paused = true
        cancelScheduledReport()
    }

    private fun onActivityResumed() {
        paused = false
        scheduleReport()
    }

    /**
     * Shared by destroy and by reportScreen. The pending runnable is removed before activity is
     * cleared, because removal needs the activity's decor view.
     */
    private fun detachActivity() {
        activity?.lifecycle?.removeObserver(lifecycleObserver)
        activity?.supportFragmentManager?.unregisterFragmentLifecycleCallbacks(
            fragmentCallbacks
        )
        cancelScheduledReport()
        activity = null
    }

    /**
     * All four gates must pass. Cancelling first leaves at most one runnable queued, so each
     * resume or dialog close restarts the full 2000 ms wait.
     */
    private fun scheduleReport() {
        if (reported) return
        if (!reportEnabled) return
        if (paused) return
        if (hasOpenDialogs()) return
        cancelScheduledReport()
        val runnable = Runnable { reportScreen() }
        pendingReport = runnable
        activity?.window?.decorView?.postDelayed(runnable, 2000)
    }

    private fun reportScreen() {
        // Guard for a runnable that still runs after reported was set; together with the flag it
        // makes the event one-shot.
        if (reported) return
        reported = true
        pendingReport = null
        Logger.debug("Screen evnet report")
        // Copies every stored entry into the event; if attach never stored data, the event is sent
        // without extra fields.
        AnalyseUtil.appViewScreen {
            analyseData?.forEach {
                put(it.key, it.value)
            }
        }
        detachActivity()
    }

    private var analyseData: HashMap<String, String>? = null

    private fun cancelScheduledReport() {
        val runnable = pendingReport ?: return
        activity?.window?.decorView?.removeCallbacks(runnable)
    }

    /**
     * The activity is stored even when it is already destroyed, but then no observers are added.
     * Removing each observer before adding it keeps repeated attach calls from registering it
     * twice.
     */
    fun attach(analyseData: HashMap<String, String>, activity: FragmentActivity) {
        this.activity = activity
        if (activity.lifecycle.currentState == Lifecycle.State.DESTROYED) return
        this.analyseData = analyseData
        activity.lifecycle.removeObserver(lifecycleObserver)
        activity.lifecycle.addObserver(lifecycleObserver)
        val fm = activity.supportFragmentManager
        fm.unregisterFragmentLifecycleCallbacks(fragmentCallbacks)
        // Passing true also watches child fragment managers, so dialogs shown from nested
        // fragments are counted.
        fm.registerFragmentLifecycleCallbacks(fragmentCallbacks, true)
    }

    private val fragmentCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentViewCreated(
            fm: FragmentManager,
            f: Fragment,
            v: View,
            savedInstanceState: Bundle?
        ) {
            super.onFragmentViewCreated(fm, f, v, savedInstanceState)
            onDialogAttached(f)
        }

        override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
            super.onFragmentViewDestroyed(fm, f)
            onDialogDetached(f)
        }
    }

    private var pendingReport: Runnable? = null

    /**
     * Can be called before or after attach; if the activity is already resumed with no dialogs,
     * this starts the timer.
     */
    fun enableReport() {
        reportEnabled = true
        scheduleReport()
    }

    companion object
}
