/*
 * Header strip on the home page with a story entry and three shortcut items. Each click opens a
 * screen through the host HomeActivity's subFunctionModule or a web page, and records an analytics
 * click event. While attached, the view observes the hosting FragmentActivity's lifecycle and, on
 * every resume, picks a night or day look from the current hour. That choice is kept in styleMode
 * and later reported with the story entry click. Audio events passed in from outside drive the
 * story icon's cover and pause state.
 */
package com.jaltetro.huiben.home.content

import android.content.Context
import android.content.pm.ActivityInfo
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.jaltetro.huiben.constant.UrlConstant
import com.jaltetro.huiben.home.databinding.HomeContentHeadBinding
import com.jaltetro.huiben.home.widget.doClick
import com.jaltetro.huiben.service.jservice.WebNavigationServiceProvider
import com.jaltetro.huiben.util.AnalyseUtil
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import logging.Logger2
import org.joda.time.DateTime
import event.AudioEvent
import event.AudioEventUtil
import res.ColorRes
import res.DrawableRes

class HomePopHeadView: ConstraintLayout {
    /**
     * Inflated straight into this layout with attachToParent true. It must stay above the init
     * block, because Kotlin runs property initializers and init blocks in source order and init
     * already uses the binding.
     */
    private val binding: HomeContentHeadBinding = HomeContentHeadBinding.inflate(LayoutInflater.from(context), this, true)
    // elementType 1=常规 2=哄睡
    private var styleMode = 1

    /**
     * Recomputed from styleMode on every read, so the label sent with the story click matches the
     * look chosen at the last resume; for example, styleMode 2 gives 哄睡.
     */
    private val analyseElementType:String get() {
        return if(styleMode==2){
            "哄睡"
        } else {
            "常规"
        }
    }


    /**
     * Only the XML-inflation constructor exists, so the view can only be built from a layout file.
     */
    constructor(context: Context,attr: AttributeSet):super(context,attr)

    init {
        // Tapping divider acts as the story entry and goes through onEntryClick, so the Sensors
        // helper receives the clicked view.
        binding.divider.setOnClickListener {
            onEntryClick(context, it)
        }
        binding.itemOne.doClick {
            AnalyseUtil.appClick {
                put("\$screen_name", "主页")
                put("content_title", "书架icon")
            }
            (context as HomeActivity).subFunctionModule.showPopupOnTop()
        }
        binding.itemTwo.doClick {
            // Opens the video list page in user landscape with no title bar; if the navigation
            // service is missing, nothing opens but the click event is still recorded.
            WebNavigationServiceProvider.get()?.startPayOrderActivity(UrlConstant.LOOK_VIDEO_LIST_URL, orientation = ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE, hideTitleBar = true)
            AnalyseUtil.appClick {
                put("\$screen_name", "主页")
                put("\$element_name", "看视频入口")
            }
        }
        binding.itemThree.doClick {
            Logger2.e("HomePopHeadView read record is clicked")
            (context as HomeActivity).subFunctionModule.toReadRecord(context)
            AnalyseUtil.appClick {
                put("\$screen_name", "主页")
                put("\$element_name", "阅读记录")
            }
        }
    }

    /**
     * Kept in a field so the same instance can be removed and re-added; a fresh object each time
     * could never be removed.
     */
    private val mLifecycleObserver: DefaultLifecycleObserver = object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
            this@HomePopHeadView.showStoryPlayView()
        }
    }

    private fun showStoryPlayView(){
        // Uses the device-local hour. Hours 21, 22 and 23 count as night: at 22:30 hourOfDay is
        // 22, so styleMode becomes 2 with the night icon and a white title, while at 0:15 the hour
        // is 0 and the day look returns.
        val hour = DateTime.now().hourOfDay
        val result = hour in 21..23
        Logger2.e("HomePopHeadView check show style view,isNight=$result")
        if(result){
            styleMode = 2
            binding.iconImage.setImageResource(DrawableRes.storyNight)
            binding.titleText.setTextColor(ContextCompat.getColor(context, android.R.color.white))
        } else {
            styleMode = 1
            binding.iconImage.setImageResource(DrawableRes.storyDay)
            binding.titleText.setTextColor(ContextCompat.getColor(context, ColorRes.headTitle))
        }
    }


    private fun registerLifecycleObserver() {
        val activity = context as? FragmentActivity
        activity?.lifecycle?.apply {
            // Removing first keeps a single registration if the view is attached again. Adding to
            // a lifecycle that is already resumed replays events up to the current state, so
            // onResume, and with it showStoryPlayView, runs at once.
            removeObserver(mLifecycleObserver)
            addObserver(mLifecycleObserver)
        }
    }

    private fun unregisterLifecycleObserver() {
        val activity = context as? FragmentActivity
        // Detaching drops the observer, so a detached view is no longer restyled on later resumes.
        activity?.lifecycle?.removeObserver(mLifecycleObserver)
    }

    /**
     * Playing events set the story icon's cover from the album path, and the event is dropped if
     * audioBean or albumPath is null. Stopped events pause the icon, and all other event types are
     * ignored.
     */
    fun onAudioEvent(event: AudioEvent){
        if(AudioEventUtil.isPlaying(event.type)){
            val data = event.audioBean ?: return
            binding.storyIcon.setCoverUrl(data.albumPath ?: return)
        } else if(AudioEventUtil.isStopped(event.type)){
            binding.storyIcon.pause()
        }
    }

    fun setVideoVisible(show: Boolean) {
        // GONE rather than INVISIBLE, so the hidden video item takes no space in the constraint
        // layout.
        binding.itemTwo.visibility = if (show) VISIBLE else GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        registerLifecycleObserver()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        unregisterLifecycleObserver()
    }

    /**
     * The app's own click event is sent first, and trackViewOnClick then reports the view to the
     * Sensors SDK.
     */
    @SensorsDataInstrumented
    private fun onEntryClick(context: Context, view: View?) {
        (context as HomeActivity).subFunctionModule.openPage(context)
        AnalyseUtil.appClick {
            put("\$screen_name", "主页")
            put("\$element_name", "听故事入口")
            put("\$element_type", analyseElementType)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun setEnabled(enabled: Boolean) {
        // ViewGroup.setEnabled does not cascade to children, so each clickable child wired in init
        // is switched by hand.
        super.setEnabled(enabled)
        binding.itemOne.isEnabled = enabled
        binding.divider.isEnabled = enabled
        binding.itemTwo.isEnabled = enabled
        binding.itemThree.isEnabled = enabled
    }
}
