/*
 * Drives a floating story-player badge that shows the current album cover, spins it while audio
 * plays and opens the album page when tapped. attach() must run first. It checks the view type,
 * registers for EventBus audio events, wires the click and show listeners, and adds a lifecycle
 * observer whose onResume calls refreshFloatView. destroy() removes the registration and observer
 * and clears the activity. Both event handling and refreshes read StoryAudioManager, and clicks
 * fall back to the last saved play record when that player is released.
 */
package com.jaltetro.huiben.story.floating

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.jaltetro.huiben.entity.StoryAlbumAudioBean
import com.jaltetro.huiben.service.DatabaseServiceLocator
import com.jaltetro.huiben.service.jservice.AnalyseServiceHolder
import com.jaltetro.huiben.story.StoryFloatingPlayer
import com.jaltetro.huiben.story.StoryViewIds
import com.jaltetro.huiben.story.audio.StoryAudioManager
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.EventBusHelper
import com.jaltetro.huiben.widget.story.StoryFloatingView
import app.db.dao.StoryPlayRecordDao
import event.AudioEvent as AudioPlayEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2 as Logger
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class AbsStoryFloatingPlayer(private val storyFloatView: View) : StoryFloatingPlayer,
    View.OnClickListener {
    protected var activity: FragmentActivity? = null
        private set

    /**
     * Resolved once on first use. It stays null when the database service or database is
     * unavailable, so every caller uses safe calls.
     */
    protected val storyPlayRecordDao: StoryPlayRecordDao? by lazy {
        DatabaseServiceLocator.getService()?.getAppDatabase()?.getStoryPlayRecordDao()
    }

    private var screenName: String? = null

    /**
     * Checked on every access: throws IllegalArgumentException when getView() is null or another
     * View type, which is why attach() repeats the check before any other setup.
     */
    protected val storyFloatingView: StoryFloatingView
        get() {
            if (getView() !is StoryFloatingView) {
                throw IllegalArgumentException("storyFloatView must be StoryFloatingView")
            }
            return getView() as StoryFloatingView
        }

    // 页面恢复时刷新悬浮窗
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            this@AbsStoryFloatingPlayer.refreshOnResume()
        }
    }

    /**
     * 刷新播放悬浮
     */
    override fun refreshFloatView() {
        // Once the close flag is set, neither the player state nor the subclass hook is applied,
        // so the badge keeps its current state.
        if (GuideChain.isClickClose()) {
            Logger.info("isClickClose:true,not refresh float view")
            return
        }
        // Player state is applied first, then the subclass hook, so a subclass can show the badge
        // even when updateFloatView left it untouched.
        updateFloatView()
        onRefreshFloatView()
    }

    /**
     * 附着
     */
    override fun attach(activity: FragmentActivity, screenName: String) {
        if (getView() !is StoryFloatingView) {
            throw IllegalArgumentException("storyFloatView must be StoryFloatingView")
        }
        EventBusHelper.register(this)
        this.screenName = screenName
        this.activity = activity
        // The badge starts hidden and reappears only through a play or resume event,
        // updateFloatView or the subclass hook.
        storyFloatingView.hide()
        setListener()
        // The observer calls refreshFloatView on each resume of the activity.
        activity.lifecycle.addObserver(lifecycleObserver)
    }

    /**
     * 处理生命周期销毁
     */
    override fun destroy() {
        EventBusHelper.unregister(this)
        activity?.lifecycle?.removeObserver(lifecycleObserver)
        // With the activity cleared, gotoStoryPlayActivity returns early and the cover click no
        // longer launches a database lookup.
        this.activity = null
    }

    open fun onRefreshFloatView() {
    }

    open fun getView(): View? {
        return storyFloatView
    }

    private fun isPlayAction(playAction: String?): Boolean {
        return playAction == "ACTION_PLAY" || playAction == "ACTION_RESUME"
    }

    /**
     * 显示播放器悬浮按钮
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAudioPlay(event: AudioPlayEvent) {
        // Only play and resume reveal the badge. For example, an ACTION_NEXT while hidden sets the
        // cover and rotation but leaves the badge hidden.
        if (isPlayAction(event.playAction) && !storyFloatingView.isShowing()) {
            storyFloatingView.show()
        }
        when (event.playAction) {
            "ACTION_PRE", "ACTION_NEXT", "ACTION_PLAY", "ACTION_RESUME" -> {
                val audio = event.audioBean
                // Other audio bean types leave the cover and rotation unchanged.
                if (audio is StoryAlbumAudioBean) {
                    // 显示专辑封面
                    storyFloatingView.setInfo(audio.albumPath)
                    storyFloatingView.resumeRotation()
                }
            }

            "ACTION_RELEASE", "ACTION_PAUSE" -> {
                storyFloatingView.pauseRotation()
            }

            else -> {

            }
        }
    }

    private fun refreshOnResume() {
        refreshFloatView()
    }

    private fun gotoStoryPlayActivity(albumId: String?, albumName: String?,albumType: String?) {
        if (activity == null) {
            return
        }
        // At least one of id or type is needed. Id null with type empty logs and returns, while id
        // empty with type set still navigates.
        if (albumId.isNullOrEmpty()&&albumType.isNullOrEmpty()) {
            Logger.error("gotoStoryPlayActivity parameter exception，albumId:$albumId,albumType:$albumType")
            return
        } else {
            AnalyseServiceHolder.getService()?.toStoryPlayAlbumActivity(activity!!, albumType, albumId, albumName)
        }
    }

    private fun onCloseClick() {
        storyFloatingView.hide()
        // Records the close in GuideChain, whose isClickClose flag refreshFloatView checks before
        // refreshing.
        GuideChain.markClickClose()

        val audioManager = StoryAudioManager
        // Closing pauses playback only when audio is playing; it does not release the player.
        if (audioManager.isPlaying()) {
            audioManager.pause()
        }
        AnalyseUtil.appClick {
            this["\$screen_name"] = screenName ?: ""
            this["\$element_name"] = "后台播放关闭按钮"
        }
    }

    private fun onCoverClick() {
        AnalyseUtil.appClick {
            this["\$screen_name"] = screenName ?: ""
            this["\$element_name"] = "后台播放图标"
        }
        val audioManager = StoryAudioManager
        val lastAudioBean = audioManager.getLastAudioBean()
        // A live player with a last bean uses the in-memory album, and nothing happens if that
        // bean is not an album bean. Otherwise, the last database record is read on the IO
        // dispatcher and navigation continues in the activity's scope.
        if (!audioManager.isReleased() && lastAudioBean != null) {
            if (lastAudioBean is StoryAlbumAudioBean) {
                val albumId = lastAudioBean.albumId
                val albumName = lastAudioBean.albumName
                val albumType = lastAudioBean.albumType
                Logger.info("lastAudioBean.albumId : $albumId , albumName : $albumName,albumType:$albumType")
                gotoStoryPlayActivity(albumId, albumName,albumType)
            }
        } else {
            activity?.lifecycleScope?.launch {
                val lastPlayRecord = withContext(Dispatchers.IO) {
                    storyPlayRecordDao?.getLastPlayRecord()
                }
                gotoStoryPlayActivity(
                    lastPlayRecord?.albumId,
                    lastPlayRecord?.albumName ?: "",
                    lastPlayRecord?.albumType
                )
            }
        }
    }

    private fun updateFloatView() {
        val audioManager = StoryAudioManager
        val lastAudioBean = audioManager.getLastAudioBean()
        // When the player is released or has no bean, the badge is left as it is for the subclass
        // hook to decide.
        if (!audioManager.isReleased() && lastAudioBean != null) {
            // 显示专辑封面
            if (lastAudioBean !is StoryAlbumAudioBean) {
                storyFloatingView.hide()
                return
            }
            storyFloatingView.show()
            storyFloatingView.setInfo(lastAudioBean.albumPath)
            // Rotation follows the live playing state, so resuming a page while audio is paused
            // shows a still cover.
            if (audioManager.isPlaying()) {
                storyFloatingView.resumeRotation()
            } else {
                storyFloatingView.pauseRotation()
            }
        }
    }

    private fun setListener() {
        storyFloatingView.setOnCloseClickListener(this@AbsStoryFloatingPlayer)
        storyFloatingView.setOnCoverClickListener(this@AbsStoryFloatingPlayer)
        // Sends a view-screen analytics event each time the view invokes its show callback.
        storyFloatingView.setShowCallback {
            AnalyseUtil.appViewScreen {
                this["\$screen_name"] = screenName ?: ""
                this["\$element_name"] = "后台播放图标"
            }
        }
    }

    override fun onClick(v: View) {
        // Clicks are routed by view id; any other id is ignored.
        when (v.id) {
            StoryViewIds.ID_FLOAT_ICON -> onCoverClick()
            StoryViewIds.ID_FLOAT_CLOSE -> onCloseClick()
        }
    }
}
