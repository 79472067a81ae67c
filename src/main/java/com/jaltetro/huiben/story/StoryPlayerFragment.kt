/*
 * Drives one story playlist page, either morning or night according to the isDark argument,
 * through a shared activity-scoped view model, a controller service and the global
 * StoryAudioPlayer. initData reads the arguments, registers for EventBus, starts collecting
 * loadingFlow and wires the controller buttons. Button presses pass the unlock check and then ask
 * the service to play, pause or skip, sending playStyle in a bundle. The service's results come
 * back as AudioEvents on the main thread, which update the controller view and record this page as
 * the last one played. refreshPlayState brings the view in line with the player whenever data
 * loads or refresh() is called.
 */
package com.jaltetro.huiben.story

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.jaltetro.huiben.base.BaseFragment
import com.jaltetro.huiben.entity.IAudioBean
import com.jaltetro.huiben.entity.StoryMNItemBean
import com.jaltetro.huiben.service.StoryControllerProvider
import com.jaltetro.huiben.story.audio.StoryAudioPlayer
import com.jaltetro.huiben.story.databinding.StoryFragmentPlayBinding
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.EventBusHelper
import event.AudioEvent
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger2
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.StoryViewModule

/**
 * 播放页面 fragment
 */
class StoryPlayerFragment : BaseFragment<StoryFragmentPlayBinding>() {
    /**
     * The view model is scoped to the activity, so every page in that activity shares its
     * lastPlayType and playlists.
     */
    private val storyModule by lazy {
        ViewModelProvider(requireActivity()).get(StoryViewModule::class.java)
    }

    /**
     * Every use goes through ?., so when no service is returned the presses only log analytics or
     * show the unlock dialog.
     */
    private val controllerService by lazy { StoryControllerProvider.getService() }

    // 0: 早安, 1: 晚安
    private var playStyle = 0

    /**
     * Identifies this page. It is compared with storyModule.lastPlayType to decide whether the
     * player's current audio belongs to this page's list, and it defaults to 0 when the argument
     * is absent.
     */
    private var curPosition = 0

    private var needsRefresh: Boolean = true

    override fun setLayoutId(): Int {
        return R.layout.story_fragment_play
    }

    /**
     * Carries playStyle under "play_style" so the service knows which list the request concerns.
     */
    private fun createPlayArgs(): Bundle {
        val args = Bundle()
        args.putInt("play_style", playStyle)
        return args
    }

    private fun bindAudioControls() {
        binding.audioController.playBtnClickListener = (object : StoryAudioControllerView.PlayBtnClickListener {
            override fun onPlayToggle(isPlay: Boolean) {
                AnalyseUtil.appClick {
                    put("\$screen_name", "听故事")
                    put(
                        "custom_state", if (playStyle == 1) {
                            "晚安页面"
                        } else {
                            "早安页面"
                        }
                    )
                    put("\$element_name", if (isPlay) "播放" else "暂停")
                }
                val audioBean = StoryAudioPlayer.getCurrentAudio()
                // When this page owns the current list, play resumes the loaded audio, or starts
                // the list head if nothing is loaded. The returns stop the lower block from
                // restarting playback.
                if (curPosition == storyModule.lastPlayType) {
                    if (isPlay) {
                        if (audioBean == null) {
                            playCurrentAudio()
                        } else {
                            if (storyModule.isAdEnabled()) {
                                controllerService?.resume()
                            } else {
                                storyModule.showUnLockDialog(requireContext())
                            }
                        }
                        return
                    } else if (StoryAudioPlayer.isPlaying()) {
                        controllerService?.pause()
                        return
                    }
                }
                // Reached when another page owns the player. For example, with lastPlayType 1,
                // curPosition 0 and isPlay true, the audio switches to this page's first item.
                if (isPlay) {
                    playCurrentAudio()
                } else if (StoryAudioPlayer.isPlaying()) {
                    controllerService?.pause()
                }
            }

            override fun onPrevClick() {
                if (storyModule.isAdEnabled()) {
                    controllerService?.playPrevious(createPlayArgs())
                } else {
                    storyModule.showUnLockDialog(requireContext())
                }
            }

            override fun onNextClick() {
                if (storyModule.isAdEnabled()) {
                    controllerService?.playNext(createPlayArgs())
                } else {
                    storyModule.showUnLockDialog(requireContext())
                }
            }

        })
    }

    private fun refreshPlayState() {
        // Touching the binding here would be unsafe, so the method returns quietly. A hidden page
        // stays stale until refresh() is called again.
        if (isDetached || isHidden || isRemoving || !isAdded || isStateSaved) {
            Logger2.debug("fragment 已经分离")
            return
        }
        val player = StoryAudioPlayer
        val audioBean: IAudioBean? = player.getCurrentAudio()
        // The play type is updated from the current audio before the comparison, so lastPlayType
        // matches what the player holds.
        storyModule.updatePlayType(audioBean)
        // If this page owns audio that is neither playing nor ready, the view is left untouched. A
        // page that does not own the audio shows its first item as paused.
        if (curPosition == storyModule.lastPlayType && audioBean != null) {
            if (player.isPlaying()) {
                binding.audioController.play()
                binding.audioController.bindStory(audioBean.albumPath, audioBean.title, playStyle)
            } else if (!player.isNotReady()) {
                binding.audioController.bindStory(audioBean.albumPath, audioBean.title, playStyle)
                binding.audioController.pause()
            }
        } else {
            binding.audioController.pause()
            showFirstAudio()
        }
    }

    private fun observeData() {
        lifecycleScope.launch {
            // Every loadingFlow emission re-syncs the view. lifecycleScope ends the collection
            // when the fragment is destroyed.
            storyModule.loadingFlow.collectLatest {
                refreshPlayState()
                needsRefresh = false
            }
        }
    }

    private fun playCurrentAudio() {
        if (storyModule.isAdEnabled().not()) {
            storyModule.showUnLockDialog(requireContext())
            return
        }
        // getOrNull(0) passes null as data when this style's list is empty.
        controllerService?.play(createPlayArgs(), data = storyModule.loadPlayList(playStyle).getOrNull(0))
    }

    private fun showFirstAudio() {
        // An empty list is logged, and the controller keeps its previous content.
        val list = storyModule.loadPlayList(playStyle)
        if (list.isEmpty()) {
            Logger2.e("列表数据为空")
            return
        }
        list[0].let {
            binding.audioController.bindStory(it.albumPath, it.title, playStyle)
            binding.audioController.pause()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Only an explicit true selects night (1). A missing or false flag keeps morning (0).
        if (arguments?.getBoolean("isDark") == true) {
            playStyle = 1
        }
        curPosition = arguments?.getInt("curPosition") ?: 0
        // Events reach onAudioPlay only after this registration, which is undone in onDestroy.
        EventBusHelper.registerFragment(this)
        observeData()
        bindAudioControls()
    }

    fun refresh() {
        refreshPlayState()
    }

    /**
     * MAIN delivery lets the handler touch binding views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAudioPlay(event: AudioEvent) {
        val audioBean = event.bean
        // Beans of any other type, or of the other style, are dropped, so the morning and night
        // pages never update each other's controller.
        if (audioBean is StoryMNItemBean) {
            // 只处理与当前播放风格一致的音频
            if (playStyle != audioBean.playStyle) return
        } else {
            return
        }
        when (event.action) {
            "ACTION_PAUSE" -> {
                binding.audioController.pause()
            }
            "ACTION_RESUME",
            "ACTION_PLAY",
            "ACTION_PRE",
            "ACTION_NEXT" -> {
                // Each play-like action rebinds the album and title, shows the playing state and
                // marks this page as owner for later toggles.
                binding.audioController.bindStory(audioBean.mAlbumPath, audioBean.mTitle, playStyle)
                binding.audioController.play()
                // 记录当前播放过的列表
                storyModule.lastPlayType = curPosition
            }
            "ACTION_RELEASE" -> {
                binding.audioController.pause()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregisterFragment(this)
    }

    override fun onResume() {
        super.onResume()
        Logger2.e("onResume, curPage = $curPosition")
    }
}
