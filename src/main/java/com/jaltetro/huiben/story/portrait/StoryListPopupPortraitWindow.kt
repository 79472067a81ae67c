/*
 * Shows a popup list of the album's audio items and lets the user start one from it. The window
 * spans the full app width and 58% of the display height. All wiring happens once during
 * construction in setUpViews: the adapter is filled from module.getAudioList(), a main-thread
 * coroutine reloads it whenever the provider's play-index flow emits, and EventBus AudioEvents
 * redraw the rows. Dismissing the window unregisters from EventBus and cancels the scope, so no
 * updates arrive after that.
 */
package com.jaltetro.huiben.story.portrait

import android.content.Context
import android.graphics.Point
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ScreenUtils
import com.jaltetro.huiben.base.BasePopupWindow
import com.jaltetro.huiben.service.StoryControllerProvider
import com.jaltetro.huiben.service.StoryControllerService
import com.jaltetro.huiben.story.StoryLayoutIds
import com.jaltetro.huiben.story.StoryStrings
import com.jaltetro.huiben.story.StoryViewIds
import com.jaltetro.huiben.story.audio.StoryAudioPlayer
import com.jaltetro.huiben.story.databinding.StoryDialogPlayListPortraitBinding
import com.jaltetro.huiben.util.AnalyseUtil
import event.AudioEvent
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import viewutil.RecyclerViewUtil

class StoryListPopupPortraitWindow(
    context: Context,
    private val module: StoryPortraitAlbumViewModule
) : BasePopupWindow<StoryDialogPlayListPortraitBinding>(context), View.OnClickListener {

    private lateinit var storyAdapter: StoryListPortraitAdapter
    /**
     * Runs on the main thread; cancelled in release, which stops both the flow collection and the
     * scroll job.
     */
    private val scope = MainScope()
    /**
     * Resolved on first tap; when it is null, taps do nothing after the analytics call.
     */
    private val storyControllerService: StoryControllerService? by lazy {
        StoryControllerProvider.getInstance()
    }

    /**
     * Pairs with the EventBus.register call in setUpViews, so each registration is undone on
     * dismiss.
     */
    private val dismissListener = PopupWindow.OnDismissListener {
        release()
    }

    init {
        setUpViews()
    }

    override fun getLayoutId(): Int {
        return StoryLayoutIds.dialogPlayListPortrait
    }

    private fun setUpViews() {
        setWidth(ScreenUtils.getAppScreenWidth())
        val wm = context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val point = Point()
        wm.defaultDisplay.getSize(point)
        // Width comes from ScreenUtils but height from the display size; a 2000 px tall display
        // gives 1160 px.
        setHeight((point.y * 0.58).toInt())
        binding.closeButton.setOnClickListener(this)
        // Unknown periods fall back to showing albumId as the title.
        binding.titleText.setText(when (module.dayPeriod) {
            "FAST" -> context.getString(StoryStrings.tabFast)
            "NIGHT" -> context.getString(StoryStrings.tabNight)
            "MORNING" -> context.getString(StoryStrings.tabMorning)
            else -> module.albumId
        })

        storyAdapter = StoryListPortraitAdapter()
        refreshAdapterData()
        binding.playList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@StoryListPopupPortraitWindow.storyAdapter
        }
        storyAdapter.notifyDataSetChanged()
        // The count is read once at open time; refreshAdapterData does not update it.
        binding.subtitleText.text = String.format(
            context.getString(StoryStrings.albumCount, module.getAudioList().size.toString())
        )
        storyAdapter.setOnItemClickListener { _, _, position ->
            val data = module.getAudioList()[position]
            AnalyseUtil.appClick {
                put("\$screen_name", "听故事")
                put("\$title", "故事浮层")
                put("\$element_name", "storyName_${data.title}")
            }
            val playingAudio = StoryAudioPlayer.getCurrentAudio()
            // A tap on the item that is already playing is ignored; a paused item with the same
            // audioId is passed to play again.
            if (playingAudio != null && StoryAudioPlayer.isPlaying() && playingAudio.audioId == data.audioId) {
                return@setOnItemClickListener
            }
            storyControllerService?.play(null, data)
        }
        scope.launch {
            // A null provider means nothing is collected. Each emission replaces the adapter data
            // with a fresh copy of the list.
            module.getAudioProvider()?.getPlayIndexFlow()?.collectLatest {
                refreshAdapterData()
            }
        }
        EventBus.getDefault().register(this)
        RecyclerViewUtil.scrollTo(binding.playList, 0)
        setOnDismissListener(dismissListener)
        AnalyseUtil.appViewScreen {
            put("\$screen_name", "听故事")
            put("\$title", "故事浮层")
        }
        // The launch is dispatched after setup finishes, so it overrides the scroll to the top
        // when the current audio is in the list.
        scrollToPlayingItem()
    }

    private fun release() {
        EventBus.getDefault().unregister(this)
        scope.cancel()
    }

    private fun scrollToPlayingItem() {
        scope.launch {
            StoryAudioPlayer.getCurrentAudio()?.let { audio ->
                val position = module.getAudioList().indexOf(audio)
                if (position != -1) {
                    binding.playList.scrollToPosition(position)
                }
            }
        }
    }

    private fun refreshAdapterData() {
        // Hands the adapter its own mutable copy, so the adapter never changes the module's list.
        storyAdapter.setNewData(module.getAudioList().toMutableList())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAudioPlay(event: AudioEvent) {
        // Mode-change events leave rows unchanged; any other event redraws every row so the
        // playing marker moves.
        if (event.type == "ACTION_MODE_CHANGE") {
            return
        }
        storyAdapter.notifyDataSetChanged()
    }

    override fun onClick(v: View?) {
        if (v?.id == StoryViewIds.closeButton) {
            AnalyseUtil.appClick {
                put("\$screen_name", "听故事")
                put("\$title", "故事浮层")
                put("\$element_name", "弹窗关闭按钮")
            }
            dismiss()
        }
    }
}
