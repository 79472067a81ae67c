/*
 * Drives the portrait album player screen: it mirrors the state of the shared StoryAudioPlayer
 * onto the audioController view and turns that view's button and seek-bar callbacks into player
 * calls. State arrives by three routes: the activity-scoped view model's indexFlow and
 * progressFlow, and EventBus AudioEvent and TimerEvent posts delivered on the main thread. When
 * nothing is loaded, the fragment restores the last played track of the album from the play-record
 * database and starts playback. The shared seekPending flag suppresses progressFlow updates while
 * the user drags or a track changes, and a delayed coroutine clears it.
 */
package com.jaltetro.huiben.story.portrait

import android.os.Bundle
import android.widget.SeekBar
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.jaltetro.huiben.base.BaseFragment
import com.jaltetro.huiben.entity.IAudioBean
import com.jaltetro.huiben.service.PlayMode
import com.jaltetro.huiben.service.ServiceLocator
import com.jaltetro.huiben.storage.UserStorage
import com.jaltetro.huiben.story.R
import com.jaltetro.huiben.story.StoryStrings
import com.jaltetro.huiben.story.audio.StoryAudioPlayer
import com.jaltetro.huiben.story.audio.feature.PlayerControllerFeature
import com.jaltetro.huiben.story.databinding.StoryFragmentPlayPortraitAlbumBinding
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.EventBusHelper
import com.jaltetro.huiben.util.ToastUtil
import org.greenrobot.eventbus.Subscribe
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import event.TimerEvent
import org.greenrobot.eventbus.ThreadMode
import event.AudioEvent
import logging.Logger2

class StoryPlayerPortraitAlbumFragment :
    BaseFragment<StoryFragmentPlayPortraitAlbumBinding>() {
    private val viewModel: StoryPortraitAlbumViewModule by activityViewModels()
    /**
     * While true, progressFlow values are dropped so they cannot overwrite the seek bar. It is set
     * on touch start, track change or album start, and cleared 900 ms later by
     * resetStopPlayProcessLister.
     */
    private var seekPending = false
    /**
     * Nullable because every link of the ServiceLocator chain is optional; a null DAO makes the
     * history lookup yield nothing.
     */
    private val mStoryPlayRecordDao by lazy {
        ServiceLocator.getDatabaseHolder()?.getAppDatabase()?.getStoryPlayRecordDao()
    }
    /**
     * Forwards each callback of the controller view to the matching private handler, so the view
     * carries no player logic itself.
     */
    private val controllerListener: StoryAudioControllerPortraitView.PlayControlListener =
        object : StoryAudioControllerPortraitView.PlayControlListener {
            override fun onPreviousClick() {
                onPreBtnClick()
            }

            override fun onNextClick() {
                onNextBtnClick()
            }

            override fun onPlayStateChanged(isPlay: Boolean) {
                onPlayBtnClick(isPlay)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                markSeekStart()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                seekTo(seekBar)
            }

            override fun onListClick() {
                onListBtnClick()
            }
            override fun onModelChanged(oldPlayModel:Int,nextStoryPlayModel: Int) {
                onModelBtnClick(oldPlayModel,nextStoryPlayModel)
            }
        }

    override fun setLayoutId(): Int = R.layout.story_fragment_play_portrait_album

    /**
     * The play mode stored from an earlier choice is applied to the view at start, matching what
     * onModelBtnClick persists.
     */
    override fun initData(savedInstanceState: Bundle?) {
        EventBusHelper.registerFragment(this)
        listenerGetData()
        bindPlayBtnListener()
        //初始化播放模式
        binding.audioController.setModel(UserStorage.storyPlayMode)
    }

    private fun listenerGetData() {
        lifecycleScope.launch {
            // collectLatest cancels the handling of an older index when a new one arrives. Value 2
            // only reveals the view model's visible state, 3 is ignored, and every other value
            // refreshes or starts playback.
            viewModel.indexFlow.collectLatest {
                if (it == 2) {
                    hanPlayContinueOnLogin()
                } else if (it == 3) {
                    //不处理
                } else {
                    handPlayerState()
                }
            }
        }
        lifecycleScope.launch {
            viewModel.progressFlow.collectLatest {
                if (seekPending) return@collectLatest
                updateProgress(it.first, it.second)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregisterFragment(this)
    }

    private fun hanPlayContinueOnLogin() {
        lifecycleScope.launch {
            viewModel.visibleFlow.emit(true)
        }
    }
    private fun handPlayerState() {
        // Skips UI work when the fragment is not attached and showing, or its state is already
        // saved, because binding access and launching playback are unsafe then.
        if (isDetached || isHidden || isAdded.not() || isRemoving || isStateSaved) {
            Logger2.d("fragment 已经分离")
            return
        }
        val audioBean = StoryAudioPlayer.getCurrentAudio()
        // An already loaded track only needs its UI shown. With none loaded, the coroutine runs in
        // order: restore the history index, bind that track, then play it, so playback starts from
        // the restored position in the list.
        if (audioBean != null) {
            updateAudioUi(audioBean)
        } else {
            lifecycleScope.launch {
                queryAndSetAlbumHistory()
                refreshAudioInfo()
                startPlayingAlbum()
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAudioPlay(event: AudioEvent) {
        when (event.action) {
            "ACTION_AUDIO_ITEM_LABEL_CHANGE" -> {
                // Guards the toast's getString call against a fragment whose lifecycle has not
                // reached CREATED.
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED).not()) {
                    return
                }
                val unlockNum =
                    viewModel.getAudioProvider()?.getPlayAuthentication()?.authInfo?.validUnlockNum ?: 0
                if (unlockNum > 0) {
                    ToastUtil.show(
                        getString(
                            StoryStrings.TIP_UNLOCK_TIME_REMAIN,
                            unlockNum.toString()
                        )
                    )
                }
            }

            "ACTION_RELEASE",
            "ACTION_PAUSE" -> {
                binding.audioController.pause()
            }

            "ACTION_RESUME",
            "ACTION_PLAY",
            "ACTION_NEXT",
            "ACTION_PRE" -> {
                val audioBean = event.audioBean ?: return
                // A skip to another track zeroes the bar and holds back progressFlow for 900 ms,
                // so the previous track's last position does not flash onto the new one.
                if (event.action == "ACTION_PRE" || event.action == "ACTION_NEXT") {
                    seekPending = true
                    binding.audioController.updateProgress(0, 0)
                    resetStopPlayProcessLister()
                }
                // Missing path or title become empty strings and a missing audioTime becomes 0.
                binding.audioController.bind(audioBean.albumPath.orEmpty(), audioBean.title.orEmpty(), audioBean.audioTime?.toLong()?:0)
                binding.audioController.play()
            }
        }
    }
    private fun updateAudioUi(audioBean: IAudioBean) {
        // Progress is always refreshed. A loaded but not-ready player gets no bind or play state,
        // so the view keeps its current title and cover.
        binding.audioController.updateProgress(StoryAudioPlayer.getCurrentPosition(), StoryAudioPlayer.getDuration())
        if (StoryAudioPlayer.isPlaying()) {
            binding.audioController.play()
            binding.audioController.bind(
                audioBean.albumPath.orEmpty(),
                audioBean.title.orEmpty(),
                audioBean.audioTime?.toLong()?:0
            )
        } else if (StoryAudioPlayer.isNotReady().not()) {
            binding.audioController.bind(
                audioBean.albumPath.orEmpty(),
                audioBean.title.orEmpty(),
                audioBean.audioTime?.toLong()?:0
            )
            binding.audioController.pause()
        }
    }

    private fun refreshAudioInfo() {
        binding.audioController.pause()
        // The view is paused before the null check, so it shows paused even when the provider has
        // no current track.
        val audioBean = viewModel.getAudioProvider()?.getCurrentAudioBean() ?: return
        binding.audioController.bind(
            audioBean.albumPath.orEmpty(),
            audioBean.title.orEmpty(),
            audioBean.audioTime?.toLong()?:0,
            true,
        )
    }

    private fun startPlayingAlbum() {
        seekPending = true
        // Nothing is played when the provider or its current bean is null, yet the 900 ms progress
        // hold is still scheduled.
        viewModel.getAudioProvider()?.getCurrentAudioBean()?.let {
            StoryAudioPlayer.play(audioBean = it)
        }
        resetStopPlayProcessLister()
    }

    private fun resetStopPlayProcessLister() {
        // A background dispatcher is used only to wait; the flag is written from there and read by
        // the main-thread progress collector.
        lifecycleScope.launch(Dispatchers.IO) {
            delay(900)
            seekPending = false
        }
    }

    private suspend fun queryAndSetAlbumHistory() {
        // dayPeriod serves as the album id for the record lookup; an empty value leaves the play
        // index unchanged.
        val albumId = viewModel.dayPeriod
        if (albumId.isEmpty()) {
            Logger2.d("albumId is empty")
            return
        }
        val lastAlbumHistoryRecord = withContext(Dispatchers.IO) {
            mStoryPlayRecordDao?.getLastRecordByAlbumId(albumId)
        } ?: return
        // Matches the last recorded audioId against the current list; if the track is no longer
        // present, indexOfFirst returns -1 and the provider's index is left alone.
        val index = viewModel.getAudioList().indexOfFirst { it.audioId == lastAlbumHistoryRecord.audioId }
        if (index >= 0) {
            viewModel.getAudioProvider()?.setPlayIndex(playIndex = index)
        }
    }

    private fun markSeekStart() {
        seekPending = true
    }

    private fun seekTo(seekBar: SeekBar) {
        // The seek-bar progress counts seconds and the player takes milliseconds, so progress 75
        // seeks to 75000.
        StoryAudioPlayer.seekTo(seekBar.progress.toLong() * 1000)
        binding.audioController.updateProgress(
            StoryAudioPlayer.getCurrentPosition(),
            StoryAudioPlayer.getDuration(),
        )
        resetStopPlayProcessLister()
    }

    private fun bindPlayBtnListener() {
        binding.audioController.playBtnClickListener = controllerListener
    }

    private fun updateProgress(current: Long, duration: Long) {
        binding.audioController.updateProgress(current, duration)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStartTimer(event: TimerEvent) {
        // Only timer events that ask for a pause change the view; the player itself is not called
        // here.
        if (event.needPause) {
            binding.audioController.pause()
        }
    }
    private fun onPlayBtnClick(isPlay: Boolean) {
        AnalyseUtil.appClick {
            put("\$screen_name", "听故事")
            put("\$element_name", if (isPlay) "播放图标" else "暂停图标")
        }
        val audioRead =  StoryAudioPlayer.getCurrentAudio()

        // Play with no loaded track starts the album from the provider's current bean; otherwise
        // the paused track resumes. Pause calls the player only when it reports playing.
        if (isPlay){
            if (audioRead == null){
                startPlayingAlbum()
            }else{
                StoryAudioPlayer.resume(null)
            }
        }else{
            if (StoryAudioPlayer.isPlaying()){
                StoryAudioPlayer.pause()
            }
        }
    }

    private fun onPreBtnClick() {
        StoryAudioPlayer.playPrevious()
        AnalyseUtil.appClick {
            put("\$screen_name", "听故事")
            put("\$element_name", "上一曲")
        }
    }

    private fun onNextBtnClick() {
        StoryAudioPlayer.playNext()
        AnalyseUtil.appClick {
            put("\$screen_name", "听故事")
            put("\$element_name", "下一曲")
        }
    }

    private fun onListBtnClick() {
        // The list popup is owned by the hosting activity, so the click does nothing on any other
        // host but is still reported.
        if (activity is StoryPlayContentPortraitAlbumActivity) {
            (activity as StoryPlayContentPortraitAlbumActivity).showListPopup()
        }
        AnalyseUtil.appClick {
            put("\$screen_name", "听故事")
            put("\$element_name", "故事列表图标")
        }
    }

    private fun onModelBtnClick(oldPlayModel:Int,nextStoryPlayModel: Int) {
        // The toast names the new mode while the analytics event records the old one. The mode is
        // applied to the player's controller feature if it exists and always persisted for the
        // next initData.
        ToastUtil.show(PlayMode.run { nextStoryPlayModel.playModeName() })
        val controlFeature =
            StoryAudioPlayer.getFeature(PlayerControllerFeature::class.java)
        controlFeature?.setPlayMode(nextStoryPlayModel)
        UserStorage.storyPlayMode = nextStoryPlayModel
        AnalyseUtil.appClick {
            put("\$screen_name", "听故事")
            put("\$element_name", PlayMode.run { oldPlayModel.playModeName() })
        }
    }

}
