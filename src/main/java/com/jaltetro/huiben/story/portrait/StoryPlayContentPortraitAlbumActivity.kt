/*
 * Runs a portrait album audio screen: it reads album info from the intent into the view model,
 * hosts the player fragment, and binds the shared StoryAudioPlayer to this screen. initData keeps
 * a fixed order: it reads the intent first because handPlayer and initView depend on dayPeriod and
 * albumType. handPlayer then either keeps the current data provider, when it already plays this
 * album, or releases it and installs a new StoryPortraitAlbumDataProvider. Player progress goes
 * into viewModel.progressFlow, and feature setup waits for the player's ready callback. Timer
 * events arrive over EventBus and replace the title text with the remaining time.
 */
package com.jaltetro.huiben.story.portrait

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.base.BaseActivity
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.IUserService
import com.jaltetro.huiben.service.StoryControllerProvider
import com.jaltetro.huiben.service.StoryControllerService
import com.jaltetro.huiben.storage.UserStorage
import com.jaltetro.huiben.story.StoryLayoutIds
import com.jaltetro.huiben.story.StoryResIdExtras
import com.jaltetro.huiben.story.StoryStrings
import com.jaltetro.huiben.story.StoryTimer
import com.jaltetro.huiben.story.StoryViewIds
import com.jaltetro.huiben.story.audio.AudioFloatManager
import com.jaltetro.huiben.story.audio.ProgressListener
import com.jaltetro.huiben.story.audio.StoryAudioPlayer
import com.jaltetro.huiben.story.audio.StoryPlayerReadyListener
import com.jaltetro.huiben.story.audio.feature.AlbumHistoryFeature
import com.jaltetro.huiben.story.audio.feature.PlayerControllerFeature
import com.jaltetro.huiben.story.audio.feature.ProgressFeature
import com.jaltetro.huiben.story.audio.provider.AlbumAudioProvider
import com.jaltetro.huiben.story.audio.provider.StoryPortraitAlbumDataProvider
import com.jaltetro.huiben.story.databinding.StoryActivityPortraitAlbumBinding
import com.jaltetro.huiben.story.task.AudioAttachment
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.BackgroundAudioHelper
import com.jaltetro.huiben.util.DensityUtils
import com.jaltetro.huiben.util.DeviceUtils2
import com.jaltetro.huiben.util.EventBusHelper
import com.jaltetro.huiben.util.TimeFormatUtil
import com.jaltetro.huiben.util.ToastUtil
import com.jaltetro.huiben.util.click
import event.TimerEvent
import org.greenrobot.eventbus.Subscribe
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2
import org.greenrobot.eventbus.ThreadMode
import java.lang.ref.WeakReference

class StoryPlayContentPortraitAlbumActivity : BaseActivity<StoryActivityPortraitAlbumBinding>() {
    private val viewModel: StoryPortraitAlbumViewModule by viewModels()
    private var timerPopup: StoryTimerPortraitPopupWindow? = null
    private var listPopup: StoryListPopupPortraitWindow? = null
    private var authToastShown = false
    /**
     * onProgress is not a suspend function, so each callback launches a coroutine on
     * lifecycleScope to call the suspending emit. setupFeatures registers this listener and
     * onDestroy removes it.
     */
    private val mAudioPlayProgressListener: ProgressListener = object : ProgressListener {
        override fun onProgress(currentProgress: Long, duration: Long) {
            lifecycleScope.launch {
                viewModel.progressFlow.emit(
                    Pair(
                        currentProgress, duration
                    )
                )
            }
        }
    }

    /**
     * Created once per activity on first use. handPlayer attaches it to the data provider, then
     * reads and clears its pending audio bean.
     */
    private val mAttachObject by lazy {
        AudioAttachment(this)
    }
    /**
     * May be null; onStartTimer reaches it only through a safe call.
     */
    private val storyControllerService: StoryControllerService? by lazy {
        StoryControllerProvider.get()
    }
    private val userService: IUserService by lazy {
        (RouterFitProxy.createService(ServiceRoute::class.java)).userService
    }
    /**
     * readIntent sets this from the "referrer" extra, or to empty when the extra is missing. It is
     * sent with the screen-view analytics event.
     */
    private var referrer = ""

    override fun setLayoutId() = StoryLayoutIds.story_activity_portrait_album

    override fun initData(savedInstanceState: Bundle?) {
        readIntent()
        viewModel.cacheStoryTask()
        AudioFloatManager.instance.hideView()
        EventBusHelper.registerActivity(this)
        initView()
        handPlayer()
        // handPlayer installs a provider whenever none exists, so this block normally runs and
        // passes the provider to the view model before the playlist is refreshed.
        StoryAudioPlayer.dataProvider?.apply {
            viewModel.setStoryDataProvider(this)
            viewModel.getAudioProvider()?.refreshPlayList()
        }
        // If a timer is already counting down when the screen opens, this shows the remaining time
        // right away. Passing isFinished = false means the call only updates the title.
        if (StoryTimer.remainingSeconds != 0L) {
            onStartTimer(TimerEvent(StoryTimer.remainingSeconds, false))
        }
        checkAndroidShowToast()
        AnalyseUtil.appViewScreen {
            put("\$screen_name", "听故事")
            put("custom_state", viewModel.getPageTitle())
            put("\$referrer", referrer)
        }
    }

    /**
     * Runs only from the ready listener in handPlayer, and only while the activity is not
     * destroyed. It also removes AlbumHistoryFeature from the player while this screen drives
     * playback.
     */
    private fun setupFeatures() {
        StoryAudioPlayer.getFeature(ProgressFeature::class.java)
            ?.addPlayProgressListener(mAudioPlayProgressListener)
        StoryAudioPlayer.getFeature(PlayerControllerFeature::class.java)?.setPlayMode(UserStorage.storyPlayMode)
        StoryAudioPlayer.removeFeature(AlbumHistoryFeature::class.java)
    }

    override fun onResume() {
        super.onResume()
        // Background music is paused on every resume but resumed only in onDestroy.
        BackgroundAudioHelper.pauseBgm()
    }

    override fun onDestroy() {
        super.onDestroy()
        StoryAudioPlayer.getFeature(ProgressFeature::class.java)
            ?.removePlayProgressListener(mAudioPlayProgressListener)
        EventBusHelper.unregisterActivity(this)
        BackgroundAudioHelper.resumeBgm()
        timerPopup?.dismiss()
        listPopup?.dismiss()
    }


    private fun onBackCLick() {
        dismissPopups()
        AnalyseUtil.appClick {
            put("\$screen_name", "听故事")
            put("custom_state", viewModel.getPageTitle())
            put("\$element_name", "返回按钮")
        }
        finish()
    }

    private fun onTimerClick() {
        AnalyseUtil.appClick {
            put("\$screen_name", "听故事")
            put("\$element_name", "定时图标")
        }
        dismissPopups()
        timerPopup = StoryTimerPortraitPopupWindow(this)
        timerPopup?.apply {
            animationStyle = StoryResIdExtras.resId
            showAtLocation(this@StoryPlayContentPortraitAlbumActivity.binding.albumBack, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
        }
    }

    private fun dismissPopups() {
        timerPopup?.dismiss()
        listPopup?.dismiss()
    }

    /**
     * Returns early for logged-out users. For index 1, authToastShown is set before the one-second
     * wait, so a toast cancelled during that wait still counts as shown. Toasts are chosen in this
     * order: VIP user, album VIP, then unlock count. For example, a null authInfo gives pointCount
     * 0, so no toast appears.
     */
    private suspend fun showToastByPlayAuthentication(index: Int) {
        if (!userService.isLogin()) return
        // reason 1 only toasts once per page
        if (index == 1) {
            if (authToastShown) {
                return
            }
            authToastShown = true
        }
        withContext(Dispatchers.IO) {
            delay(1000)
        }
        if (userService.isVip()) {
            ToastUtil.showToastRes(StoryStrings.story_toast_vip)
            return
        }
        val authInfo = viewModel.getAudioProvider()?.getPlayAuthentication()?.authInfo
        if (authInfo?.isStoryVip() == true) {
            ToastUtil.showToastRes(StoryStrings.story_toast_album_vip)
            return
        }
        val pointCount = authInfo?.allUnlockNum?:0
        if (pointCount > 0) {
            ToastUtil.showToast(getString(StoryStrings.story_toast_unlock_num, pointCount.toString()))
        }
    }

    private fun readIntent() {
        val albumId = intent.getStringExtra("album_id").orEmpty()
        val type = intent.getStringExtra("type").orEmpty()
        val albumName = intent.getStringExtra("album_name").orEmpty()
        // An empty album_id falls back to type. For example, album_id "" with type "NIGHT" gives
        // dayPeriod "NIGHT" and albumType "NIGHT", while album_id "123" gives albumType "ALBUM".
        // Any value other than MORNING or NIGHT, including empty, maps to "ALBUM".
        val id: String = if (albumId.isEmpty()) {
            type.orEmpty()
        } else {
            albumId.orEmpty()
        }
        viewModel.dayPeriod = id
        viewModel.albumId = albumName
        viewModel.albumType =
            when (viewModel.dayPeriod) {
                "MORNING" -> "MORNING"
                "NIGHT" -> "NIGHT"
                else -> "ALBUM"
            }
        referrer = intent.getStringExtra("referrer").orEmpty()
    }

    private fun checkAndroidShowToast() {
        lifecycleScope.launch {
            // collectLatest cancels a toast that is still in its one-second wait when a new index
            // arrives. Only indexes 1 and 2 lead to a toast.
            viewModel.indexFlow.collectLatest {
                when (it) {
                    1, 2 -> {
                        showToastByPlayAuthentication(it)
                    }
                }
            }
        }

        lifecycleScope.launch {
            // If no audio provider exists yet, the flow is null and this coroutine ends without
            // collecting. Each emission checks data validity and shows a toast when the data is
            // invalid.
            viewModel.getAudioProvider()?.getPlayEnableFlow()?.collectLatest {
                if (viewModel.getAudioProvider()?.isDataValid() == false) {
                    ToastUtil.showToastRes(StoryStrings.story_toast_data_invalid)
                }
            }
        }
    }

    private fun handPlayer() {
        val dataProvider = StoryAudioPlayer.dataProvider
        if (dataProvider != null) {
            // Releases the player when the current provider is not an AlbumAudioProvider or is
            // playing a different dayPeriod. isResumeBgm = false keeps background music paused
            // while this screen is open.
            if (dataProvider !is AlbumAudioProvider || !dataProvider.isPlayingAlbum(viewModel.dayPeriod)) {
                //非当前播放的专辑
                StoryAudioPlayer.release(isResumeBgm = false)
            }
        }
        StoryAudioPlayer.dataProvider?.attach(mAttachObject)
        // A fresh provider is created and initialized only when none is set after the check above.
        if (StoryAudioPlayer.dataProvider == null) {
            StoryAudioPlayer.dataProvider = StoryPortraitAlbumDataProvider().apply {
                init()
            }
        }
        // attachPlayer runs for whichever provider is set. setAlbum is called only when that
        // provider is a StoryPortraitAlbumDataProvider.
        StoryAudioPlayer.dataProvider?.apply {
            attachPlayer(mAttachObject)
            (this as? StoryPortraitAlbumDataProvider)?.setAlbum(
                viewModel.dayPeriod,
                viewModel.albumId
            )
        }
        // The player holds this listener, so it keeps only a weak reference to the activity. The
        // isDestroyed check skips setupFeatures if the ready callback arrives after the activity
        // is destroyed.
        val activityRef = WeakReference(this)
        StoryAudioPlayer.setReadyListener(object : StoryPlayerReadyListener {
            override fun onReady() {
                activityRef.get()?.takeIf { !it.isDestroyed }?.setupFeatures()
            }
        })
        lifecycleScope.launch {
            // On each visibility emission, any pending audio bean is loaded and then cleared, so
            // the next emission does not load the same bean again.
            viewModel.visibleFlow.collectLatest {
                mAttachObject.getAudioBean()?.let {
                    StoryAudioPlayer.load(audioBean = it)
                    mAttachObject.onAudioBeanChanged(null)
                }
            }
        }
    }

    private fun initView() {
        val fragment = StoryPlayerPortraitAlbumFragment()
        // commitAllowingStateLoss lets the fragment be added even if activity state has already
        // been saved.
        supportFragmentManager.beginTransaction().replace(StoryViewIds.fragment_container, fragment)
            .commitAllowingStateLoss()
        binding.albumBgView.bindAlbumType(viewModel.albumType)
        // MORNING albums get a dark back icon; every other album type gets a light one.
        val color = if (viewModel.albumType == "MORNING") {
            "#3b372c"
        } else {
            "#e6e9ea"
        }
        binding.albumBack.apply {
            setColorFilter(Color.parseColor(color));
            val lp = layoutParams as ViewGroup.MarginLayoutParams
            // Pushes the back button below the status bar. On tablets this margin is later
            // overwritten with 60 converted to pixels.
            lp.topMargin = com.blankj.utilcode.util.BarUtils.getStatusBarHeight()
        }

        // albumClose opens the timer popup. Its click is registered with needLogin = false, while
        // the back button uses the default.
        binding.albumClose.click(needLogin = false) {
            onTimerClick()
        }
        binding.albumBack.click {
            onBackCLick()
        }

        if (DeviceUtils2.isTablet()) {
            binding.albumClose.scaleX = 1.25f
            binding.albumClose.scaleY = 1.25f
            binding.albumTitle.scaleX = 1.25f
            binding.albumTitle.scaleY = 1.25f
            (binding.albumBack.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                DensityUtils.intToPx(60)
            (binding.albumTitle.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, 0, 0, 0)
        }
    }

    /**
     * Unlike onTimerClick, this does not dismiss open popups first. The reference is kept so
     * dismissPopups and onDestroy can close the popup.
     */
    fun showListPopup() {
        listPopup = StoryListPopupPortraitWindow(this, viewModel)
        listPopup?.apply {
            animationStyle = StoryResIdExtras.resId
            showAtLocation(this@StoryPlayContentPortraitAlbumActivity.binding.albumBack, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
        }
    }

    /**
     * Also called directly from initData. A finished event stops playback through the controller
     * service only when leftTime is not -1. For example, isFinished true with leftTime -1 only
     * resets the title to story_timer_text. An unfinished event shows leftTime formatted by
     * TimeFormatUtil.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStartTimer(event: TimerEvent) {
        if (event.isFinished && event.leftTime != -1L) {
            storyControllerService?.stop()
        }
        if (event.isFinished) {
            binding.albumTitle.text = resources.getString(StoryStrings.story_timer_text)
            return
        }
        Logger2.log("leftTime = ${event.leftTime}")
        binding.albumTitle.text = TimeFormatUtil.format(event.leftTime)
    }
}
