/*
 * Hosts the home screen's bookshelf, story, video and read-record entries from an inflated
 * binding, and routes taps by testing the raw touch point against screen rects of those entries
 * captured after layout. Each entry's click handler logs an analytics click and opens its
 * destination through HomeActivity's subFunctionModule or the web navigation service. While
 * attached, the view observes the host activity's lifecycle; each resume checks the hour and a
 * stored entry time and may show a bedtime story popup anchored to the story entry, which a
 * coroutine dismisses after three seconds. Callers feed it ACTION_DOWN events, audio events and
 * video-entry visibility changes.
 */
package com.jaltetro.huiben.home.widget

import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.jaltetro.huiben.constant.UrlConstant
import com.jaltetro.huiben.home.content.HomeActivity
import com.jaltetro.huiben.home.content.HomeStoryLulledSleepPop
import com.jaltetro.huiben.home.databinding.HomeLayoutCobinetBinding
import com.jaltetro.huiben.kv.AniBookUserStorage
import com.jaltetro.huiben.service.jservice.StoryPlayServiceProvider
import com.jaltetro.huiben.service.jservice.WebNavigationServiceProvider
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.DensityUtils
import com.jaltetro.huiben.util.ViewClickUtil
import logging.Logger2
import org.joda.time.DateTime
import event.AudioEvent
import event.AudioEventUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The bookshelf, story and read-record handlers cast context to HomeActivity, so they need that
 * host; lifecycle features only need a FragmentActivity and are skipped otherwise.
 */
class HomeCabinetView(
    context: Context,
    attributeSet: AttributeSet
) : ConstraintLayout(context, attributeSet) {
    /**
     * Inflated with attachToParent true, so the layout's views become direct children of this
     * ConstraintLayout.
     */
    private val binding: HomeLayoutCobinetBinding =
        HomeLayoutCobinetBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Bounds of each entry filled by getGlobalVisibleRect; an empty rect means not yet measured
     * and is filled lazily in dispatchTouchEvent.
     */
    private val bookshelfRect = Rect()
    private val storyRect = Rect()
    private val videoRect = Rect()
    private val readRecordRect = Rect()
    /**
     * Waits for RESUMED to refresh the rects after the video entry's visibility changes; replaced
     * on each call made while not resumed.
     */
    private var videoJob: Job? = null
    /**
     * Auto-dismiss timer for the story popup; cancelled when the popup is dismissed and on detach.
     */
    private var guidPopJob: Job? = null
    /**
     * A new popup instance is created each time one is shown.
     */
    private var storyPopup: HomeStoryLulledSleepPop? = null

    /**
     * Registered only while attached, so every resume of the host re-evaluates whether the bedtime
     * popup should appear.
     */
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            checkShowStoryLulledSleepPop()
        }
    }

    init {
        binding.apply {

            ViewClickUtil.setOnClick(ivBookshelf) {

                AnalyseUtil.appClick {
                    put("\$screen_name", "主页")
                    put("content_title", "书架icon")
                }

                (context as HomeActivity).subFunctionModule.showPopupOnTop()
            }

            ViewClickUtil.setOnClick(vStoryClick) {
                (context as HomeActivity).subFunctionModule.openPage(context)
                AnalyseUtil.appClick {
                    put("\$screen_name", "主页")
                    put("\$element_name", "听故事入口")
                    put("\$element_type", storyIcon.getAnalyseElementType())
                }
            }

            // Opens the video list in user-landscape orientation; does nothing when the service
            // provider returns null.
            ViewClickUtil.setOnClick(ivVideo) {
                WebNavigationServiceProvider.getService()?.startPayOrderActivity(UrlConstant.LOOK_VIDEO_LIST_URL, "", ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE, true)
                AnalyseUtil.appClick {
                    put("\$screen_name", "主页")
                    put("\$element_name", "看视频入口")
                }
            }

            ViewClickUtil.setOnClick(ivReadRecord) {
                Logger2.e("HomeCabinetView read record is clicked")
                (context as HomeActivity).subFunctionModule.toReadRecord(context)
                AnalyseUtil.appClick {
                    put("\$screen_name", "主页")
                    put("\$element_name", "阅读记录")
                }
            }
        }

        // Posted so the rects are taken after the first layout pass has given the children their
        // positions.
        post {
            updateVisibleRects()
        }
    }

    /**
     * Re-captures all four bounds; needed after layout or visibility changes because
     * dispatchTouchEvent only refills rects that are still empty.
     */
    private fun updateVisibleRects() {
        binding.apply {
            vStoryClick.getGlobalVisibleRect(storyRect)
            ivVideo.getGlobalVisibleRect(videoRect)
            ivBookshelf.getGlobalVisibleRect(bookshelfRect)
            ivReadRecord.getGlobalVisibleRect(readRecordRect)
        }
    }

    /**
     * 检查是否展示晚上故事入口
     */
    private fun checkShowStoryLulledSleepPop() {
        // Runs on the main thread so popup work stays on the UI thread, with only the storage read
        // moved to IO.
        MainScope().launch {
            val dateTime = DateTime.now()
            // Night is hours 21 to 23 inclusive: 20:59 gives hour 20, so the popup is hidden;
            // 23:30 gives 23 and continues.
            val isNight = dateTime.hourOfDay in 21..23
            Logger2.e("check show story lulled sleep pop ,isNight=$isNight")
            if (!isNight) {
                hideStoryPop()
                return@launch
            }

            // Stored entry time in epoch milliseconds, defaulting to -1 when absent.
            val lastEnterTime = withContext(Dispatchers.IO) {
                AniBookUserStorage.getLong("KV_CACHE_STORY_NIGHT_ENTER_TIME", -1L)
            }

            val today = dateTime.toLocalDate()
            // A stored time of -1 (the default) or 0 counts as never entered. The whole date is
            // compared.
            if (lastEnterTime > 0 && today == DateTime(lastEnterTime).toLocalDate()) {
                Logger2.e("check show story lulled sleep pop，在21:00-24:00进入过一次不显示")
                hideStoryPop()
                return@launch
            }

            // Reached only at night when no entry was recorded for today.
            showOrDismissStoryPop(true)
        }
    }

    private fun cancelGuidPopJob() {
        // Only a job that is still active is cancelled; the reference itself is kept.
        guidPopJob?.takeIf {
            it.isActive
        }?.apply {
            cancel()
        }
    }

    private fun hideStoryPop() {
        showOrDismissStoryPop(false)
    }

    private fun showOrDismissStoryPop(isShow: Boolean) {
        if (isShow) {
            // A cabinet that is INVISIBLE or GONE never anchors the popup.
            if (visibility != VISIBLE) {
                Logger2.i("HomeCabinetView is not visible,but show story Pop")
                return
            }

            // Keeps a second popup from stacking over one already showing.
            if (storyPopup?.isShowing == true) {
                return
            }
            storyPopup = HomeStoryLulledSleepPop(context) {

            }
            // Posted on the anchor so the popup is shown on a later main-thread pass rather than
            // inside the resume callback.
            binding.vStoryClick.post {
                showStoryPopAsDropDown()
            }
        } else {
            // Hiding with no popup showing is a no-op; a real dismiss fires the listener that runs
            // onStoryPopDismissed.
            if (storyPopup?.isShowing == true) {
                storyPopup?.dismiss()
            }
        }
    }

    private fun showStoryPopAsDropDown() {
        // Placed relative to the story entry, shifted right by 46.8 and up by 108 after conversion
        // through DensityUtils.floatToPx.
        storyPopup?.showAsDropDown(
            binding.vStoryClick,
            DensityUtils.floatToPx(46.8f),
            DensityUtils.floatToPx(-108f),
            Gravity.TOP or Gravity.START
        )

        // The timer starts only once the popup is on screen: shown at time t, it is dismissed at t
        // + 3000 ms unless something dismisses it first.
        startDelayedCancelGuidPop()
        storyPopup?.setOnDismissListener {
            onStoryPopDismissed()
        }

        AnalyseUtil.appViewScreen {
            put("\$screen_name", "主页")
            put("content_title", "哄睡气泡")
        }
    }

    /**
     * Runs for every dismissal, whether from the timer, an ACTION_DOWN, or the not-night check.
     */
    private fun onStoryPopDismissed() {
        cancelGuidPopJob()
        StoryPlayServiceProvider.getService()?.finishStoryPlay()
    }

    private fun registerLifecycleObserver() {
        (context as? FragmentActivity)?.apply {
            // Removing first avoids a duplicate; adding to an already-resumed lifecycle dispatches
            // onResume at once, so attaching during resume checks the popup immediately.
            lifecycle.removeObserver(lifecycleObserver)
            lifecycle.addObserver(lifecycleObserver)
        }
    }

    private fun unregisterLifecycleObserver() {
        (context as? FragmentActivity)?.lifecycle?.removeObserver(lifecycleObserver)
        // Stops the auto-dismiss timer so it cannot fire after the view leaves the window.
        cancelGuidPopJob()
    }

    private fun scheduleVisibleRectUpdate() {
        // Posted so the bounds are read after the pending layout change has been applied.
        post { updateVisibleRects() }
    }

    private fun startDelayedCancelGuidPop() {
        val fragmentActivity = context as? FragmentActivity
        if (fragmentActivity == null) {
            Logger2.i("startDelayCancelStoryGuidPop,fragmentActivity is null")
            return
        }
        cancelGuidPopJob()
        // Tied to the activity's lifecycleScope, so the timer ends with the activity; after the
        // delay it resumes on the main thread to dismiss.
        guidPopJob = fragmentActivity.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                delay(3000)
            }
            showOrDismissStoryPop(false)
        }
    }

    /**
     * Touches inside any of the four rects are consumed and turned into performClick on that
     * entry; children and super never see them. Rects still empty are measured here on first use.
     * When rects overlap, the first match in the order below wins. The rects are global, so the
     * raw touch point is tested: ev.x/ev.y are local when the view tree delivers the event.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // A null event skips the rect checks and goes straight to super.
        ev?.apply {
            if (bookshelfRect.isEmpty) {
                binding.ivBookshelf.getGlobalVisibleRect(bookshelfRect)
            }

            if (readRecordRect.isEmpty) {
                binding.ivReadRecord.getGlobalVisibleRect(readRecordRect)
            }
            if (storyRect.isEmpty) {
                binding.vStoryClick.getGlobalVisibleRect(storyRect)
            }
            if (videoRect.isEmpty) {
                binding.ivVideo.getGlobalVisibleRect(videoRect)
            }

            when {
                // There is no action filter: each event inside a rect, whether DOWN, MOVE or UP,
                // calls performClick once.
                bookshelfRect.contains(ev.rawX.toInt(), ev.rawY.toInt()) -> {
                    binding.ivBookshelf.performClick()
                    return true
                }

                readRecordRect.contains(ev.rawX.toInt(), ev.rawY.toInt()) -> {
                    binding.ivReadRecord.performClick()
                    return true
                }

                storyRect.contains(ev.rawX.toInt(), ev.rawY.toInt()) -> {
                    binding.vStoryClick.performClick()
                    return true
                }

                videoRect.contains(ev.rawX.toInt(), ev.rawY.toInt()) -> {
                    binding.ivVideo.performClick()
                    return true
                }
            }
        }
        // Touches outside all four rects reach children as usual.
        return super.dispatchTouchEvent(ev)
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with the detach override, so the observer exists only while the view is in a
        // window.
        registerLifecycleObserver()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        unregisterLifecycleObserver()
    }

    /**
     * Any ACTION_DOWN forwarded by the caller hides the popup; other actions are ignored.
     */
    fun handleActionDown(ev: MotionEvent?) {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            hideStoryPop()
        }
    }

    /**
     * Carries the enabled state to the bookshelf, video and read-record views.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.apply {
            ivBookshelf.isEnabled = enabled
            ivVideo.isEnabled = enabled
            ivReadRecord.isEnabled = enabled
        }
    }

    /**
     * A play event with both audioBean and albumPath sets the story icon's cover; if either is
     * null nothing changes. A stop event switches to the paused style, and other event types are
     * ignored.
     */
    fun handleAudioEvent(event: AudioEvent) {
        when {
            AudioEventUtil.isPlayEvent(event.type) -> {
                val bean = event.audioBean ?: return
                binding.storyIcon.setCoverUrl(bean.albumPath ?: return)
            }
            AudioEventUtil.isStopEvent(event.type) -> {
                binding.storyIcon.pauseStyle()
            }
        }
    }

    /**
     * Showing or hiding the entry changes layout, so the rects must be re-measured. When resumed,
     * this is posted now; otherwise repeatOnLifecycle refreshes on every entry into RESUMED until
     * the job is cancelled or the activity is destroyed, and any earlier waiter is cancelled
     * first.
     */
    fun setVideoEntryVisible(show: Boolean) {
        binding.ivVideo.visibility = if (show) {
            View.VISIBLE
        } else {
            View.GONE
        }
        val fragmentActivity = context as? FragmentActivity ?: return
        if (fragmentActivity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            scheduleVisibleRectUpdate()
        } else {
            videoJob?.cancel()
            videoJob = null
            videoJob = fragmentActivity.lifecycleScope.launch {
                fragmentActivity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    scheduleVisibleRectUpdate()
                }
            }
        }
    }

}
