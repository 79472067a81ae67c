/*
 * Keeps the home screen's floating play entry (a cover and a close button) in step with audio
 * playback. bind stores the activity, hides the view, sends both clicks to onClick and adds an
 * observer that refreshes the view on each resume; unbind removes that observer and drops the
 * activity. Audio events show the view, bind the album and turn cover rotation on or off. A
 * refresh or a cover click reads StoryAudioPlayer's current audio, or else loads the last stored
 * play record on the IO dispatcher within the activity's lifecycle scope. A cover click opens the
 * album play screen through the play service.
 */
package com.jaltetro.huiben.story.home.play

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.StringUtils
import com.jaltetro.huiben.entity.StoryAlbumAudioBean
import com.jaltetro.huiben.service.ServiceLocator
import com.jaltetro.huiben.service.jservice.StoryPlayServiceProvider
import com.jaltetro.huiben.story.StoryStrings
import com.jaltetro.huiben.story.StoryViewIds
import com.jaltetro.huiben.story.audio.StoryAudioPlayer
import com.jaltetro.huiben.story.home.StoryHomeFloatView
import com.jaltetro.huiben.story.portrait.DayPeriodQualifier
import com.jaltetro.huiben.util.AnalyseUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2
import app.db.dao.StoryPlayRecordDao
import android.view.View
import event.AudioEvent

/**
 * 首页悬浮播放入口：封面 + 关闭按钮。
 */
class FloatPlayHandle(private val floatView: StoryHomeFloatView) : View.OnClickListener {

    /**
     * Lazy, so the database is looked up on first use; if the holder, database or DAO is missing
     * this is null and every record lookup yields null.
     */
    private val playRecordDao: StoryPlayRecordDao? by lazy {
        ServiceLocator.databaseHolder()?.getAppDatabase()?.getStoryPlayRecordDao()
    }

    /**
     * Re-syncs the view whenever the bound activity resumes, so playback changes made elsewhere
     * appear on return.
     */
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            refresh()
        }
    }

    /**
     * Null before bind and after unbind; while null, the record fallbacks and navigation do
     * nothing.
     */
    private var activity: FragmentActivity? = null

    /**
     * 绑定 activity：先隐藏浮窗，注册点击与生命周期监听。
     */
    fun bind(activity: FragmentActivity) {
        this.activity = activity
        floatView.hide()
        // 关闭按钮：隐藏浮窗，播放中则暂停
        floatView.setOnCloseClickListener(this)
        // 封面点击：跳转当前播放专辑
        floatView.setOnCoverClickListener(this)
        activity.lifecycle.addObserver(lifecycleObserver)
    }

    fun unbind() {
        activity?.lifecycle?.removeObserver(lifecycleObserver)
        activity = null
    }

    fun onPlayEvent(event: AudioEvent) {
        // Only play and resume make a hidden view appear; previous, next, pause and release never
        // show it.
        if (isPlayAction(event.action) && !floatView.isShowing()) {
            floatView.show()
        }
        when (event.action) {
            "ACTION_PRE",
            "ACTION_RESUME",
            "ACTION_NEXT",
            "ACTION_PLAY" -> {
                // Audio that is not an album bean returns early and leaves binding and rotation
                // unchanged.
                val bean = event.bean as? StoryAlbumAudioBean ?: return
                floatView.bindAlbum(bean.albumPath.orEmpty(), bean.albumId)
                floatView.resumeRotation()
            }
            "ACTION_RELEASE",
            "ACTION_PAUSE" -> {
                floatView.pauseRotation()
            }
        }
    }

    override fun onClick(v: View) {
        // Both listeners are this object, so the clicked view's id chooses the branch.
        if (v.id == StoryViewIds.floatClose) {
            floatView.hide()
            // 关闭悬浮入口时暂停播放
            if (StoryAudioPlayer.isPlaying()) {
                StoryAudioPlayer.pause()
            }
            AnalyseUtil.appClick {
                put("\$screen_name", StringUtils.getString(StoryStrings.screenName))
                put("\$element_name", "后台播放关闭按钮")
            }
        } else if (v.id == StoryViewIds.floatCover) {
            AnalyseUtil.appClick {
                put("\$screen_name", StringUtils.getString(StoryStrings.screenName))
                put("\$element_name", "后台播放图标")
            }
            val lastAudioBean = StoryAudioPlayer.currentAudio
            if (StoryAudioPlayer.isNotReady() || lastAudioBean == null) {
                // 无可用的当前音频时，按最近一次播放记录跳转
                activity?.lifecycleScope?.launch {
                    val record = withContext(Dispatchers.IO) {
                        playRecordDao?.getLastPlayRecord()
                    }
                    // If no record exists, albumId is null and gotoStoryPlay stops after logging a
                    // warning.
                    gotoStoryPlay(record?.albumId, record?.albumName.orEmpty())
                }
                return
            }
            // Current audio that is not an album bean makes a cover click do nothing.
            if (lastAudioBean !is StoryAlbumAudioBean) {
                return
            }
            val albumId = lastAudioBean.albumId
            val albumName = lastAudioBean.albumName
            Logger2.debug("lastAudioBean.albumId : $albumId , albumName : $albumName")
            gotoStoryPlay(albumId, albumName)
        }
    }

    private fun gotoStoryPlay(albumId: String?, albumName: String?) {
        // Without an album id there is nothing to open, so navigation is skipped with a warning.
        if (albumId.isNullOrEmpty()) {
            Logger2.warn("gotoStoryPlayActivity albumId isNullOrEmpty")
            return
        }
        val activity = this.activity ?: return
        // Ids that DayPeriodQualifier reports as day or night open the screen by type alone; any
        // other id is passed as albumId together with albumName.
        if (with(DayPeriodQualifier) { albumId.isDayOrNight() }) {
            StoryPlayServiceProvider.storyPlayService()
                ?.startStoryPlayAlbumActivity(activity, type = albumId)
        } else {
            StoryPlayServiceProvider.storyPlayService()
                ?.startStoryPlayAlbumActivity(activity, albumId = albumId, albumName = albumName)
        }
    }

    /**
     * ACTION_PRE and ACTION_NEXT do not count here, even though onPlayEvent binds albums for them.
     */
    private fun isPlayAction(playAction: String?): Boolean {
        return playAction == "ACTION_PLAY" || playAction == "ACTION_RESUME"
    }

    /**
     * The resume observer calls this method.
     */
    private fun refresh() {
        refreshFloatView()
    }

    private fun refreshFloatView() {
        val float = this.floatView
        val currentAudio = StoryAudioPlayer.currentAudio
        val isNotReady = StoryAudioPlayer.isNotReady()
        // In the fallback, a found record shows and binds the view but leaves rotation unchanged;
        // no record leaves the view as it was.
        if (isNotReady || currentAudio == null) {
            // 无可用的当前音频时，用最近一次播放记录展示浮窗
            activity?.lifecycleScope?.launch {
                val lastPlayRecord = withContext(Dispatchers.IO) {
                    playRecordDao?.getLastPlayRecord()
                }
                if (lastPlayRecord != null) {
                    float.show()
                    float.bindAlbum(lastPlayRecord.albumPath, lastPlayRecord.albumId)
                }
            }
        } else {
            // A playing item that is not an album hides the entry instead of showing a stale
            // cover.
            if (currentAudio !is StoryAlbumAudioBean) {
                float.hide()
            } else {
                float.show()
                float.bindAlbum(currentAudio.albumPath.orEmpty(), currentAudio.albumId)
                if (StoryAudioPlayer.isPlaying()) {
                    float.resumeRotation()
                } else {
                    float.pauseRotation()
                }
            }
        }
    }
}
