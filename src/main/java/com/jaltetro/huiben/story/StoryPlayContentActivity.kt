/*
 * Hosts a two-page story player, with a daytime page at index 0 and a night page at index 1. It
 * keeps the tab labels, bubbles, background mode and view model playStyle in step with the
 * selected page. initData wires things in a fixed order: it creates the audio data provider and
 * binds it, builds the pager, attaches click handlers, listens for sign-state updates and replays
 * any running story timer. One onClick dismisses open popups, then opens the list or timer popup,
 * switches pages, leaves or opens an ad target, reporting an analytics event each time. Timer
 * updates arrive over EventBus on the main thread.
 */
package com.jaltetro.huiben.story

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.jaltetro.huiben.base.BaseActivity
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.constant.SignStateCache
import com.jaltetro.huiben.service.StoryControllerProvider
import com.jaltetro.huiben.service.jservice.AdServiceProvider
import com.jaltetro.huiben.service.jservice.bean.OnBtnClickCallback
import com.jaltetro.huiben.service.jservice.bean.TaskHintEnterDialogParams
import com.jaltetro.huiben.story.adapter.VPAdapter
import com.jaltetro.huiben.story.audio.AudioFloatManager
import com.jaltetro.huiben.story.audio.StoryAudioListener
import com.jaltetro.huiben.story.audio.StoryAudioPlayer
import com.jaltetro.huiben.story.audio.provider.StoryMNDataProvider
import com.jaltetro.huiben.story.databinding.StoryActivityPlayBinding
import com.jaltetro.huiben.story.utils.StoryGuildTimeUtils
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.AnalyticsUtils
import com.jaltetro.huiben.util.BackgroundAudioHelper
import com.jaltetro.huiben.util.DensityUtils
import com.jaltetro.huiben.util.EventBusHelper
import com.jaltetro.huiben.util.SoundHelper
import com.jaltetro.huiben.util.TimeFormatUtil
import com.jaltetro.huiben.widget.BubbleTextView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import dialogfactory.DialogFactoryProvider
import org.greenrobot.eventbus.Subscribe
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger2 as Logger
import org.greenrobot.eventbus.ThreadMode
import event.TimerEvent
import unnamed.StoryViewModule

class StoryPlayContentActivity : BaseActivity<StoryActivityPlayBinding>(), View.OnClickListener {

    /**
     * Icon padding for the tab labels, converted from 20 once per activity instance through
     * DensityUtils and shared by both page-styling methods.
     */
    private val drawablePadding = DensityUtils.dimenIntToPx(20)

    /**
     * Assigned in initData; the pager listener, click handlers, follow dialog and page selection
     * all read it, so none of them may run before initData.
     */
    private lateinit var storyPlayModule: StoryViewModule

    /**
     * Kept so onClick and onDestroy can dismiss whichever popup is showing; each opening click
     * replaces the reference with a new instance.
     */
    private var listPopupWindow: StoryListPopupWindow? = null
    private var timerPopupWindow: StoryTimeSettingDialog? = null

    /**
     * Created in initDataProvider and handed to both StoryAudioPlayer and the view model.
     */
    private var dataProvider: StoryMNDataProvider? = null

    /**
     * Listener given to the data provider through attachPlayer; its only member exposes this
     * activity as the FragmentActivity context.
     */
    private val audioCallback = object : StoryAudioListener {
        override val context: FragmentActivity
            get() = this@StoryPlayContentActivity
    }

    private fun initPlaceholder() {
    }

    private fun handleViewPage() {
        // List index equals pager position: 0 is the light player and 1 the dark one, which
        // onPageSelected relies on when it indexes this list.
        val fragments = arrayListOf(
            createPlayerFragment(false, 0),
            createPlayerFragment(true, 1)
        )

        val adapter = VPAdapter(fragments, supportFragmentManager)
        val playPager = binding.playPager.apply {
            // With only two pages, a limit of 2 keeps both fragments held by the pager.
            offscreenPageLimit = 2
            this.adapter = adapter
        }

        playPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Runs only when the selected position actually changes; it refreshes that fragment,
            // then restyles the screen and reports a page view.
            override fun onPageSelected(position: Int) {
                fragments[position].refresh()
                when (position) {
                    0 -> {
                        applyDaytimeState()
                    }
                    1 -> {
                        applyNighttimeState()
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // Deferred with post so the adapter is attached before the first page is chosen; the
        // callback may run after the activity ends, which selectStoryStyleFromIntent checks.
        playPager.post {
            selectStoryStyleFromIntent(this@StoryPlayContentActivity,playPager)
        }
    }

    private fun setupClickListeners() {
        binding.run {
            leftBubble.setOnClickListener(this@StoryPlayContentActivity)
            rightBubble.setOnClickListener(this@StoryPlayContentActivity)
            leftTextView.setOnClickListener(this@StoryPlayContentActivity)
            rightTextView.setOnClickListener(this@StoryPlayContentActivity)
            ivPlayBack.setOnClickListener(this@StoryPlayContentActivity)
            ivPlayCover.setOnClickListener(this@StoryPlayContentActivity)

            // Icon taps reach onClick only when the event type equals BubbleTextView.iconIndex();
            // other event types are ignored.
            leftBubble.setOnIconClickListener(object : BubbleTextView.OnIconClickListener {
                override fun onIconClick(view: BubbleTextView, eventType: Int) {
                    if (eventType == BubbleTextView.iconIndex())
                        this@StoryPlayContentActivity.onClick(view)
                }
            })

            rightBubble.setOnIconClickListener(object : BubbleTextView.OnIconClickListener {
                override fun onIconClick(view: BubbleTextView, eventType: Int) {
                    if (eventType == BubbleTextView.iconIndex())
                        this@StoryPlayContentActivity.onClick(view)
                }
            })
        }
    }

    private fun listenQrDialog() {
        // Collection is tied to lifecycleScope, so it stops when the activity is destroyed.
        lifecycleScope.launch {
            SignStateCache.updateFlow.collectLatest {
                // Each emission offers the follow dialog without its return button and reports a
                // close click.
                showFollowEnterDialog(false)
                AnalyseUtil.appClick{
                    put("\$screen_name", "听故事")
                    put("\$title", "二维码弹窗")
                    put("\$element_name", "关闭")
                }
            }
        }
    }

    /**
     * Each page fragment learns its theme and position only from these arguments.
     */
    private fun createPlayerFragment(isDark: Boolean, position: Int) = StoryPlayerFragment().apply {
        arguments = Bundle().apply {
            putBoolean("isDark", isDark)
            putInt("curPosition", position)
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.story_activity_play
    }

    /**
     * Order matters: the provider must exist before it is bound, and storyPlayModule must be set
     * before handleViewPage, whose listener and posted callback read it.
     */
    override fun initData(savedInstanceState: Bundle?) {
        AudioFloatManager.hideView()
        EventBusHelper.registerActivity(this)
        initDataProvider()
        storyPlayModule = ViewModelProvider(this).get(StoryViewModule::class.java)
        dataProvider?.let {
            storyPlayModule.bindDataProvider(it)
        }
        handleViewPage()
        setupClickListeners()
        initPlaceholder()
        listenQrDialog()
        // A timer still running in StoryTimer is replayed as a non-stopped TimerEvent, so the
        // right bubble shows its remaining time on reopen; 0 means no timer.
        StoryTimer.run {
            if (remainingSeconds != 0L) {
                onStartTimer(TimerEvent(remainingSeconds, false))
            }
        }
        StoryGuildTimeUtils.updateGuildFinishTime(lifecycleScope)
    }

    /**
     * Any open popup is dismissed first, so at most one of the list and timer popups shows, and a
     * click on any other handled view also closes them.
     */
    override fun onClick(v: View?) {
        timerPopupWindow?.dismiss()
        listPopupWindow?.dismiss()
        when (v?.id) {
            R.id.left_bubble -> {
                listPopupWindow = StoryListPopupWindow(this, storyPlayModule)
                // Placed with END and CENTER_VERTICAL gravity in the back button's window, offset
                // 12 converted units on x and half the cover height on y; a 400px cover gives a
                // 200px offset.
                listPopupWindow?.showAtLocation(
                    binding.ivPlayBack, Gravity.END or Gravity.CENTER_VERTICAL,
                    DensityUtils.dimenIntToPx(12), binding.ivPlayCover.height / 2
                )

                val properties = HashMap<String, String>()
                properties["\$screen_name"] = "听故事"
                // custom_state follows isSingleLoop(): true is reported as the night page and
                // false as the day page, the same rule as in the timer, back and icon branches.
                if (storyPlayModule.isSingleLoop()) properties["custom_state"] =
                    "晚安页面"
                else properties["custom_state"] = "早安页面"
                properties["\$element_name"] = "故事列表"
                AnalyticsUtils.trackEvent(
                    "\$AppClick",
                    properties
                )
            }

            R.id.right_view -> {
                timerPopupWindow =
                    StoryTimeSettingDialog(this, storyPlayModule.isSingleLoop())
                timerPopupWindow?.showAtLocation(
                    binding.ivPlayBack,
                    Gravity.END or Gravity.CENTER_VERTICAL,
                    DensityUtils.dimenIntToPx(12),
                    binding.ivPlayCover.height / 2
                )

                val properties = HashMap<String, String>()
                properties["\$screen_name"] = "听故事"
                if (storyPlayModule.isSingleLoop()) properties["custom_state"] =
                    "晚安页面"
                else properties["custom_state"] = "早安页面"
                properties["\$element_name"] = "定时关闭"
                AnalyticsUtils.trackEvent(
                    "\$AppClick",
                    properties
                )
            }

            R.id.left_text_view -> {
                // Setting currentItem fires onPageSelected only if the page changes, and that
                // listener applies the styling.
                binding.playPager.currentItem = 0

                val properties = HashMap<String, String>()
                properties["\$screen_name"] = "听故事"
                properties["\$element_name"] = "早安"
                AnalyticsUtils.trackEvent(
                    "\$AppClick",
                    properties
                )
            }

            R.id.right_text_view -> {
                binding.playPager.currentItem = 1

                val properties = HashMap<String, String>()
                properties["\$screen_name"] = "听故事"
                properties["\$element_name"] = "晚安"
                AnalyticsUtils.trackEvent(
                    "\$AppClick",
                    properties
                )
            }

            R.id.iv_play_back -> {
                AnalyseUtil.appClick {
                    put("\$screen_name", "听故事")
                    put("custom_state",
                        if (storyPlayModule.isSingleLoop()) "晚安页面" else "早安页面")
                    put("\$element_name", "返回按钮")
                }
                SoundHelper.playClickSound()
                // Finishing leads to onDestroy, which resumes the background music and dismisses
                // popups.
                finishActivity()
            }

            R.id.iv_icon -> {
                val properties = HashMap<String, String>()
                properties["\$screen_name"] = "听故事"

                properties["custom_state"] = if (storyPlayModule.isSingleLoop()) {
                    "晚安页面"
                } else "早安页面"

                properties["\$element_name"] = "运营位"

                AnalyticsUtils.trackEvent(
                    "\$AppClick",
                    properties
                )

                // The ad target opens only when adConfigLiveData already holds a value and
                // AdServiceProvider returns a service; otherwise the tap only reports the event.
                storyPlayModule.adConfigLiveData.value?.let {
                    AdServiceProvider.get()
                        ?.turnToBussiness(this,lifecycle,it)
                }
            }
        }
        // Reported for every click, including ids that match no branch and a null view.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Undoes setup: unregistering from EventBus stops further TimerEvents, and the background
     * music paused in onResume is resumed.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregisterActivity(this)
        BackgroundAudioHelper.resumeBgm()
        timerPopupWindow?.dismiss()
        listPopupWindow?.dismiss()
    }

    override fun onResume() {
        super.onResume()
        // Paused on every resume but resumed only in onDestroy, so it stays paused while the
        // activity is merely stopped.
        BackgroundAudioHelper.pauseBgm()
    }

    override fun onStart() {
        super.onStart()
        // Offered with the return button on every start, including returns from other apps.
        showFollowEnterDialog(true)
    }

    /**
     * Returns early unless followUnlocked is true; otherwise it reports a screen view and shows a
     * dialog built from three string resources, with the return button as requested.
     */
    private fun showFollowEnterDialog(showReturnBtn: Boolean) {
        val isUnLocked = storyPlayModule.followUnlocked
        if (!isUnLocked) {
            return
        }

        AnalyseUtil.appViewScreen {
            put("\$screen_name", "听故事")
            put("\$title", "确认关注弹窗")
        }

        val townHintParam = TaskHintEnterDialogParams(
            getString(R.string.widget_follow_enter),
            getString(R.string.widget_follow_already),
            getString(R.string.widget_follow_return),
            showReturnBtn
        )
        // The dialog is shown only when both the factory provider and create return non-null.
        DialogFactoryProvider.get()?.create(townHintParam, object : OnBtnClickCallback {
            override fun onBtnClick(view: View, dialog: BaseDialogFragment<*>) {
                when (view.id) {
                    R.id.followReturn -> {
                        trackFollowButtonClick("返回关注")
                        // Fetches ad data and opens its target when present, leaving the dialog
                        // open.
                        storyPlayModule.getAdData { wxH5AdBean ->
                            wxH5AdBean?.let {
                                AdServiceProvider.get()
                                    ?.turnToBussiness(this@StoryPlayContentActivity, lifecycle, wxH5AdBean)
                            }
                        }
                    }

                    R.id.followDone -> {
                        trackFollowButtonClick("已关注")
                        // The dialog closes only when unLock reports true; on false it stays up.
                        storyPlayModule.unLock {
                            if (it) {
                                dialog.dismiss()
                            }
                        }
                    }
                }
            }
        })?.show()
    }

    /**
     * 订阅定时播放，停止定时的消息时间
     *  @param timerEvent 时间
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStartTimer(timerEvent: TimerEvent) {
        // A stopped event stops the controller's timer unless leftTime is -1; a stopped event with
        // -1 skips that call but still shows the end text.
        if (timerEvent.isStopped && timerEvent.leftTime != -1L) {
            val storyControllerService = getStoryControllerService()
            storyControllerService?.stopTimer()
        }
        if (timerEvent.isStopped) {
            binding.rightBubble.setText(resources.getString(com.jaltetro.huiben.story.R.string.StoryTimerEnd))
        } else {
            // Running events put leftTime, formatted by TimeFormatUtil, into the right bubble.
            Logger.e("leftTime = " + timerEvent.leftTime)
            binding.rightBubble.text =
                TimeFormatUtil.format(timerEvent.leftTime)
        }
    }

    /**
     * Runs onInit before attaching the listener, then installs the provider as StoryAudioPlayer's
     * data provider.
     */
    private fun initDataProvider() {
        dataProvider = StoryMNDataProvider().apply {
            onInit()
            attachPlayer(audioCallback)
        }
        StoryAudioPlayer.setDataProvider(dataProvider)
    }

    private fun trackFollowButtonClick(elementName: String) {
        AnalyseUtil.appClick {
            put("\$screen_name", "听故事")
            put("\$title", "确认关注弹窗")
            put("\$element_name", elementName)
        }
    }

    /**
     * Sets playStyle 0, enlarges and whitens the left label with the day icon, dims and shrinks
     * the right one, deselects both bubbles and sets background mode 1.
     */
    private fun applyDaytimeState() {
        storyPlayModule.playStyle = 0
        binding.leftTextView.run {
            isSelected = true
            textSize = 22f
            setTextColor(Color.parseColor("#ffffff"))
            setDrawable(
                0,
                resources.getDrawable(R.drawable.selectedDayIcon),
                drawablePadding,
                drawablePadding
            )
        }
        binding.rightTextView.run {
            isSelected = false
            textSize = 18F
            setTextColor(Color.parseColor("#80ffffff"))
            setDrawable(
                0,
                resources.getDrawable(R.drawable.unselectedIcon),
                drawablePadding,
                drawablePadding
            )
        }
        binding.leftBubble.isSelected = false
        binding.rightBubble.isSelected = false
        binding.playBgView.applyMode(1)
        val properties = HashMap<String, String>()
        properties["\$screen_name"] = "听故事"
        properties["custom_state"] = "早安页面"
        // The referrer extra is read and then removed, so only the first page view carries it;
        // later ones send an empty string.
        properties["\$referrer"] = intent.getStringExtra("referrer") ?: ""
        intent.removeExtra("referrer")
        AnalyticsUtils.trackEvent(
            "\$AppViewScreen",
            properties
        )
    }

    /**
     * Night styling: playStyle 1, the right label emphasised with the night icon, both bubbles
     * selected and background mode 2.
     */
    private fun applyNighttimeState() {
        storyPlayModule.playStyle = 1
        binding.leftTextView.run {
            isSelected = false
            textSize = 18F
            setTextColor(Color.parseColor("#80ffffff"))
            setDrawable(
                0,
                resources.getDrawable(R.drawable.unselectedIcon),
                drawablePadding,
                drawablePadding
            )
        }
        binding.rightTextView.run {
            isSelected = true
            textSize = 22f
            setTextColor(Color.parseColor("#ffffff"))
            setDrawable(
                0,
                resources.getDrawable(R.drawable.selectedNightIcon),
                drawablePadding,
                drawablePadding
            )
        }
        binding.leftBubble.isSelected = true
        binding.rightBubble.isSelected = true
        binding.playBgView.applyMode(2)
        val properties = HashMap<String, String>()
        properties["\$screen_name"] = "听故事"
        properties["custom_state"] = "晚安页面"
        properties["\$referrer"] = intent.getStringExtra("referrer") ?: ""
        intent.removeExtra("referrer")
        AnalyticsUtils.trackEvent(
            "\$AppViewScreen",
            properties
        )
    }

    private fun finishActivity() {
        finish()
    }

    /**
     * StoryControllerProvider is queried once, on the first stopped timer event that needs it, and
     * that result, even null, is reused.
     */
    private val storyControllerServiceLazy = lazy { StoryControllerProvider.get() }
    private fun getStoryControllerService() = storyControllerServiceLazy.value


    /**
     * Picks the first page from the storyStyle extra and falls back to selectInitialPage for any
     * other value or none.
     */
    private fun selectStoryStyleFromIntent(
        activity: StoryPlayContentActivity,
        playPager: ViewPager,
    ) {
        // Needed because this runs from a posted callback that can fire after the activity is
        // finishing or destroyed.
        if (activity.isFinishing || activity.isDestroyed) return

        when (intent.getStringExtra("storyStyle")) {
            "daytime" -> {
                // The pager starts on page 0, so setCurrentItem(0) fires no onPageSelected, and
                // the day styling is applied directly instead.
                activity.storyPlayModule.lastPlayType = 0
                applyDaytimeState()
                playPager.setCurrentItem(0, false)
            }

            "night" -> {
                // Moving from page 0 to 1 fires onPageSelected, which applies the night styling,
                // so no direct call is made here.
                activity.storyPlayModule.lastPlayType = 1
                playPager.setCurrentItem(1, false)
            }

            else -> {
                selectInitialPage()
            }
        }
    }

    /**
     * 选中对应的播放内容
     */
    private fun selectInitialPage() {
        // With nothing playing, the page follows isNightTime(); otherwise it follows the type the
        // view model derives from the current audio.
        val currentAudio = StoryAudioPlayer.getCurrentAudio()

        if (currentAudio == null) {
            val defaultPage = if (storyPlayModule.isNightTime()) {
                1.also {
                    storyPlayModule.lastPlayType = 1
                }
            } else {
                0.also {
                    storyPlayModule.lastPlayType = 0
                    // Page 0 is already current, so day styling is applied directly; the night
                    // page gets its styling from onPageSelected.
                    applyDaytimeState()
                }
            }
            binding.playPager.setCurrentItem(defaultPage, false)
        } else {
            // The result is used as the page index; 0 takes the day styling and any other value
            // takes the night styling.
            val mediaType = storyPlayModule.updatePlayType(currentAudio)
            if (mediaType == 0) {
                applyDaytimeState()
            } else {
                applyNighttimeState()
            }
            binding.playPager.setCurrentItem(mediaType, false)
        }
    }

    companion object
}
