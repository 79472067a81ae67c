/*
 * Hosts the story album player screen. bind stores the root view and view model, registers with
 * EventBusHelper, then builds the UI and picks a player implementation from the view model's
 * albumType. Audio, timer and audio-item events arrive on the main thread and are forwarded to
 * that player once it exists. release should follow bind to unregister and stop the player.
 */
package com.jaltetro.huiben.story.ui.viewdelegate

import android.view.View
import androidx.fragment.app.FragmentActivity
import event.AudioItemsEvent
import event.AudioEvent as AudioPlayEvent
import com.jaltetro.huiben.story.R
import com.jaltetro.huiben.story.viewmodel.StoryAlbumViewModule
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.AppActivityScreenValidAnalyse
import com.jaltetro.huiben.util.EventBusHelper
import com.jaltetro.huiben.util.singleClick
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import event.TimerEvent

/**
 * 听故事专辑播放器容器（分发至不同模板播放器与分析）。
 */
class StoryAlbumPlayContentViewDelegate {

    private lateinit var mRootView: View
    private lateinit var mStoryAlbumViewModel: StoryAlbumViewModule
    private val mAppActivityScreenValidAnalyse by lazy { AppActivityScreenValidAnalyse() }
    /**
     * Null until iniView assigns it; the handlers use safe calls, so an event arriving earlier is
     * ignored.
     */
    private var player: StoryAlbumPlayer? = null

    private fun iniView() {
        mRootView.findViewById<View>(R.id.ivBack).singleClick {
            onBackCLick()
        }
        // "MORNING" selects MorningAlbumPlayer and "NIGHT" selects NightAlbumPlayer; any other
        // value falls back to DefaultAlbumPlayer.
        val delegate = when (mStoryAlbumViewModel.albumType) {
            "MORNING" -> MorningAlbumPlayer()
            "NIGHT" -> NightAlbumPlayer()
            else -> DefaultAlbumPlayer()
        }
        player = delegate
        delegate.bind(mRootView, mStoryAlbumViewModel)

        // The root view's context must be a FragmentActivity here, because this hard cast throws
        // otherwise, while onBackCLick uses a safe cast.
        mAppActivityScreenValidAnalyse.attach(
            hashMapOf(
                "\$screen_name" to "听故事",
                "custom_state" to "有效浏览"
            ),
            mRootView.context as FragmentActivity
        )

        postPlayAfterLayout()
    }

    private fun onBackCLick() {
        AnalyseUtil.appClick {
            put("\$screen_name", "听故事")
            put("custom_state", mStoryAlbumViewModel.pageTitle)
            put("\$element_name", "返回按钮")
        }
        (mRootView.context as? FragmentActivity)?.finish()
    }


    private fun postPlayAfterLayout() {
        // post defers enableReport to a later pass of the UI thread's message queue, so it runs
        // after bind has returned.
        mRootView.post {
            mAppActivityScreenValidAnalyse.enableReport()
        }
    }

    fun bind(rootView: View, storyAlbumViewModel: StoryAlbumViewModule) {
        this.mRootView = rootView
        this.mStoryAlbumViewModel = storyAlbumViewModel
        // Registering before iniView means subscriber methods are already live, but they only act
        // once player is set.
        EventBusHelper.register(this)
        iniView()
    }

    fun release() {
        EventBusHelper.unregister(this)
        // Unregistering first stops new events from reaching the player while it is being stopped.
        player?.stop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAudioPlay(event: AudioPlayEvent) {
        player?.onAudioPlay(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStartTimer(event: TimerEvent) {
        player?.onStartTimer(event)
    }

    /**
     * This shares its name with the AudioPlayEvent handler; EventBus tells the two apart by
     * parameter type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAudioPlay(event: AudioItemsEvent) {
        player?.onAudioItems(event)
    }
}
