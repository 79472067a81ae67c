/*
 * Shows the current play list in a popup 300.toPx() wide and 70% of the screen height, lets the
 * user pick a story, and sends analytics for the screen view and for each item click. The list
 * comes from StoryViewModule.loadPlayList for its playStyle, and playback is requested through
 * StoryControllerService. The window registers on EventBus during construction and unregisters in
 * dismiss(); between the two, each AudioEvent rebinds every row, which moves the playing
 * highlight.
 */
package com.jaltetro.huiben.story

import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.jaltetro.huiben.base.BasePopupWindow
import com.jaltetro.huiben.service.StoryControllerProvider
import com.jaltetro.huiben.service.StoryControllerService
import com.jaltetro.huiben.story.audio.StoryAudioPlayer
import com.jaltetro.huiben.story.databinding.StoryDialogPlayListBinding
import com.jaltetro.huiben.util.AnalyticsUtils
import com.jaltetro.huiben.util.toPx
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import event.AudioEvent

import logging.Logger2

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import viewutil.RecyclerViewUtil

import unnamed.StoryViewModule

class StoryListPopupWindow(context: Context, module: StoryViewModule) : BasePopupWindow<StoryDialogPlayListBinding>(context), View.OnClickListener {

    /**
     * Lazy and nullable: if the provider returns null, item clicks silently skip the playAudio
     * call.
     */
    private val storyControllerService: StoryControllerService? by lazy {
        StoryControllerProvider.getService()
    }

    private lateinit var storyAdapter: StoryListAdapter

    /**
     * Must stay declared above the init block, because property initializers run in declaration
     * order and initView reads this field.
     */
    private val storyViewModule = module

    init {
        initView()
    }

    private fun initView() {
        width = 300.toPx()
        val point = Point()
        var manager: WindowManager =
            context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        manager.defaultDisplay.getSize(point)
        // For example, a 2400 px tall display gives a popup 1680 px high.
        height = (point.y * 0.7).toInt()

        binding.closeButton.setOnClickListener(this)
        // The title follows the loop mode: single loop shows the good-night list title, otherwise
        // the good-morning one.
        binding.titleText.text = if (storyViewModule.isSingleLoop()) {
            "晚安故事"
        } else{
            "早安故事"
        }

        val storyData = storyViewModule.loadPlayList(storyViewModule.playStyle)

        storyAdapter = StoryListAdapter()
        storyAdapter.setNewData(storyData.toMutableList())
        binding.playList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@StoryListPopupWindow.storyAdapter
        }

        storyAdapter.notifyDataSetChanged()
        storyAdapter.setOnItemClickListener{ _: BaseQuickAdapter<*, *>, _: View, position: Int ->
            val audioBean = storyData[position]
            val currentPlay =
                StoryAudioPlayer.getCurrentAudio()
            val customMap = HashMap<String,String?>()
            customMap["\$screen_name"]="听故事"
            if (storyViewModule.isSingleLoop()){
                customMap["custom_state"]="晚安页面"
            }else{
                customMap["custom_state"]="早安页面"
            }
            customMap["\$title"] = "故事浮层"
            // The story fields in this event describe the audio playing before the click, not the
            // clicked item.
            currentPlay?.let {
                customMap["story_id"] = it.audioId
                customMap["story_name"] = it.title
            }
            AnalyticsUtils.trackEvent("\$AppClick",customMap)

            // When ads are not enabled, a click only shows the unlock dialog and never starts
            // playback.
            if (!storyViewModule.isAdEnabled()) {
                Logger2.e("未解锁，显示公众号解锁对话框")
                storyViewModule.showUnLockDialog(context)
                return@setOnItemClickListener
            }
            // Clicking the story that is already playing does nothing; a paused current story is
            // still passed to playAudio again.
            if (currentPlay != null && StoryAudioPlayer.isPlaying() && currentPlay.audioId == audioBean.audioId) {
                return@setOnItemClickListener
            }
            storyControllerService?.playAudio(Bundle().apply {
                putInt("play_style",storyViewModule.playStyle)
            }, audioBean)
        }
        // Paired with the unregister in dismiss(); a window that is built but never dismissed
        // stays registered.
        EventBus.getDefault().register(this)

        val customMap = HashMap<String,String?>()
        customMap["\$screen_name"]="听故事"
        if (storyViewModule.isSingleLoop()){
            customMap["custom_state"]="晚安页面"
        }else{
            customMap["custom_state"]="早安页面"
        }
        customMap["\$title"] = "故事浮层"
        AnalyticsUtils.trackEvent("\$AppViewScreen",customMap)

        RecyclerViewUtil.scrollToPosition(binding.playList, 0)
    }

    override fun dismiss() {
        super.dismiss()
        EventBus.getDefault().unregister(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.story_dialog_play_list
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAudioPlay(event: AudioEvent) {
        storyAdapter.notifyDataSetChanged()
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.closeButton -> {
                dismiss()
            }
            else -> {
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
