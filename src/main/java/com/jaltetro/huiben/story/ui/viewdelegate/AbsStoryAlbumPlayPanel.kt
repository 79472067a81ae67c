/*
 * Drives a story audio playback panel bound to a root view and a StoryAlbumViewModule: onCreate
 * binds views, wires click and seek handlers, subscribes to player readiness and view-model flows,
 * then draws the initial UI. Playback itself lives in StoryAudioManager. The panel reacts to its
 * audio, timer and item events, and to play-mode and progress listeners that are registered once
 * the player reports ready and removed in stop. A progressLocked flag is released 900 ms after a
 * play, skip or seek, and keeps listener progress from overwriting the seek bar while the user
 * drags or a new track starts. Ad and free-count areas are recomputed when the data provider's
 * change flow emits, swapping between an image ad and the QW banner. Subclasses supply the divider
 * color, state tag and list adapter, and may override the icons and refreshUi.
 */
package com.jaltetro.huiben.story.ui.viewdelegate

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.TimeUtils
import com.google.android.material.divider.MaterialDividerItemDecoration
import com.google.android.material.imageview.ShapeableImageView
import com.jaltetro.huiben.ad.bean.FullAdBean
import com.jaltetro.huiben.bean.WxH5AdBean
import com.jaltetro.huiben.entity.IAudioBean
import com.jaltetro.huiben.service.PlayModeMapping
import com.jaltetro.huiben.service.StoryControllerService
import com.jaltetro.huiben.service.jservice.AdServiceProvider
import com.jaltetro.huiben.service.jservice.AnalyseServiceHolder
import com.jaltetro.huiben.service.jservice.bean.BusinessParams
import com.jaltetro.huiben.storage.UserStorage
import com.jaltetro.huiben.story.R
import com.jaltetro.huiben.story.StoryTimer
import com.jaltetro.huiben.story.adapter.StoryPlayListAdapter
import com.jaltetro.huiben.story.audio.PlayerReadyListener
import com.jaltetro.huiben.story.audio.ProgressListener
import com.jaltetro.huiben.story.audio.StoryAudioManager
import com.jaltetro.huiben.story.audio.feature.AudioFeature
import com.jaltetro.huiben.story.audio.feature.PlayModeListener
import com.jaltetro.huiben.story.audio.feature.ProgressFeature
import com.jaltetro.huiben.story.dialog.StoryTimerPopupWindow
import com.jaltetro.huiben.story.task.PlayAuthenticationCache
import com.jaltetro.huiben.story.task.QWUnLockFreeAlbumTask
import com.jaltetro.huiben.story.task.QWUnlockCallback
import com.jaltetro.huiben.story.task.StoryAdFetch
import com.jaltetro.huiben.story.ui.widget.StoryMarqueeTextView
import com.jaltetro.huiben.story.viewmodel.StoryAlbumViewModule
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.DensityUtil
import com.jaltetro.huiben.util.DeviceUtil
import com.jaltetro.huiben.util.ImageLoader
import com.jaltetro.huiben.util.TimeFormatter
import com.jaltetro.huiben.util.ToastUtil
import com.jaltetro.huiben.util.singleClick
import com.jaltetro.lib.widgets.image.power.PowerfulImageView
import app.db.dao.StoryPlayRecordDao
import event.AudioItemsEvent
import event.AudioEvent as AudioPlayEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import logging.Logger2 as Logger
import org.libpag.PAGView
import event.TimerEvent
import kotlin.coroutines.resume
import java.util.Locale

/**
 * 音频播放面板
 */
internal abstract class AbsStoryAlbumPlayPanel : StoryAlbumPlayer {

    protected lateinit var btnPre: AppCompatImageView
    protected lateinit var btnNext: AppCompatImageView
    private lateinit var btnModel: AppCompatImageView
    private lateinit var btnPlay: AppCompatImageView
    //故事封面
    private lateinit var ivCover: ShapeableImageView
    //广告
    private lateinit var adView: PowerfulImageView
    private lateinit var storyTitle: StoryMarqueeTextView
    /**
     * Holds whole seconds: max is the duration in seconds and progress the position in seconds,
     * both set in setProgress.
     */
    protected lateinit var progressBar: SeekBar
    protected lateinit var tvTimeCurrent: TextView
    protected lateinit var tvTimeTotal: TextView
    /**
     * Shows the timer countdown; it is hidden with empty text once a TimerEvent reports finish.
     */
    protected lateinit var tvStoryTimer: TextView
    private lateinit var playListTitle: StoryMarqueeTextView
    private lateinit var playListNum: TextView
    private lateinit var ivAddQwAd: AppCompatImageView
    private lateinit var btnTimer: AppCompatImageView
    private lateinit var playListView: RecyclerView

    protected lateinit var rootView: View
    private lateinit var viewModel: StoryAlbumViewModule
    /**
     * Ad config last fetched by rendererNormalAd; onAdClick does nothing while it is null or has
     * no image URL.
     */
    private var adBean: WxH5AdBean? = null
    /**
     * Created in bindViews from the title views, the record icon and the PAG view; the ?. calls
     * skip it until then.
     */
    private var playStateHelper: PlayStateHelper? = null
    /**
     * Replaced by a new popup on every timer click.
     */
    private var timerPopup: StoryTimerPopupWindow? = null

    private var playListAdapter: StoryPlayListAdapter? = null
    /**
     * Holds the unlock task started from the QW banner; replaced on every banner click.
     */
    private var qwUnlockTask: QWUnLockFreeAlbumTask? = null
    private lateinit var tvFreeNum: TextView
    /**
     * While true, onProgressChanged drops progress from the player, so the seek bar keeps what the
     * user or a reset set; only the job in resetProgressLock clears it.
     */
    private var progressLocked = false
    /**
     * Pending unlock job; cancelled whenever a new lock starts, so an older 900 ms timer cannot
     * unlock early.
     */
    private var progressLockJob: Job? = null

    /**
     * Created lazily on the first history query; a null DAO makes queryAndSetAlbumHistory find no
     * record.
     */
    private val playRecordDao: StoryPlayRecordDao? by lazy {
        createStoryPlayRecordDao()
    }

    /**
     * Kept as a field so stop() can remove the same instance that addPlayListeners registered.
     */
    private val playModeListener = object : PlayModeListener {
        override fun onPlayModeChanged(oldPlayMode: Int, newPlayMode: Int) {
            setPlayModeIcon(newPlayMode)
        }
    }

    /**
     * Forwards player progress into onProgressChanged, which honours progressLocked; stored so
     * stop() can remove it.
     */
    private val progressListener: ProgressListener = object : ProgressListener {
        override fun onProgress(currentProgress: Long, duration: Long) {
            onProgressChanged(currentProgress, duration)
        }
    }

    /**
     * Resolved lazily; when null, list taps and timer-finish stops are skipped without effect.
     */
    private val storyControllerService: StoryControllerService? by lazy {
        createStoryControllerServiceInstance()
    }

    /**
     * Formats milliseconds as minutes:seconds with no hour field, e.g. 3725000 ms gives 3725 s and
     * "62:05".
     */
    private fun setTotalTimeText(duration: Long) {
        val totalSec = duration / 1000
        tvTimeTotal.text = String.format(Locale.US, "%02d:%02d", totalSec / 60, totalSec % 60)
    }

    /**
     * Updates cover, title and total time. The current-position text and seek bar change only when
     * resetProcess is true, which zeroes the position and sets the seek bar max from
     * audioTotalTime.
     */
    private fun setInfo(
        iconUrl: String,
        title: String = "",
        audioTotalTime: Long,
        resetProcess: Boolean = false,
    ) {
        Logger.e("iconUrl = $iconUrl")
        ImageLoader.loadImage(ivCover, ivCover.context, iconUrl)
        storyTitle.text = title
        if (resetProcess) {
            setProgress(0, audioTotalTime)
        }
        setTotalTimeText(audioTotalTime)
    }

    private suspend fun getAdData(): FullAdBean<WxH5AdBean>? {
        // Suspends until the ad service answers. When AdServiceProvider.get() returns null the
        // callback never runs and the coroutine stays suspended until its scope is cancelled.
        return suspendCancellableCoroutine { cont ->
            AdServiceProvider.get()?.getAdConfig("StoryHomeAD", WxH5AdBean::class.java) {
                cont.resume(it)
            }
        }
    }

    /**
     * Mode 1 shows the loop icon; every other value falls back to the order icon.
     */
    private fun setPlayModeIcon(playMode: Int) {
        if (playMode == 1) {
            btnModel.setImageResource(R.drawable.story_ic_mode_loop)
        } else {
            btnModel.setImageResource(R.drawable.story_ic_mode_order)
        }
    }

    /**
     * Converts milliseconds to whole seconds for the seek bar and the current-time text, e.g.
     * progress 125300 and duration 300000 give "02:05", max 300 and progress 125. A zero duration
     * disables the seek bar, which is how a track switch blocks seeking until real values arrive.
     */
    private fun setProgress(progress: Long, duration: Long) {
        setSeekBarEnabled(duration != 0L)
        tvTimeCurrent.text = String.format(Locale.US, "%02d:%02d", progress / 1000 / 60, progress / 1000 % 60)

        val durationSec = (duration / 1000).toInt()
        val progressSec = (progress / 1000).toInt()
        // max is reassigned only when it changes, so per-tick updates touch just the progress.
        if (progressBar.max != durationSec) {
            progressBar.max = durationSec
        }
        progressBar.progress = progressSec
    }

    private fun setSeekBarEnabled(enable: Boolean) {
        progressBar.isEnabled = enable
    }

    /**
     * Prefers the live mode from the player's AudioFeature and falls back to the stored user
     * setting when no feature is available.
     */
    private fun currentPlayMode(): Int {
        val audioFeature = StoryAudioManager.getFeature(AudioFeature::class.java)
        return audioFeature?.getPlayMode() ?: UserStorage.getPlayMode()
    }

    /**
     * Shows the data provider's current audio in the paused state with its position reset to zero;
     * it runs before playCurrentBean starts playback. With no current audio, only the paused state
     * is shown.
     */
    private fun showAlbumAudio() {
        showPausedState()
        val audioBean = viewModel.dataProvider?.getCurrentAudio()
        if (audioBean != null) {
            setInfo(
                iconUrl = audioBean.albumPath,
                title = audioBean.title,
                audioTotalTime = audioBean.audioTime?.toLong() ?: 0L,
                resetProcess = true,
            )
        }
    }

    /**
     * Syncs the panel to an audio the player already holds. Progress always comes from the player.
     * Info and state change only when it is playing or fully idle, so while it is preparing the
     * previous title and play state stay on screen.
     */
    private fun showAudioBean(audioBean: IAudioBean) {
        setProgress(StoryAudioManager.getCurrentPosition(), StoryAudioManager.getDuration())
        if (StoryAudioManager.isPlaying()) {
            showPlayingState()
            setInfo(
                iconUrl = audioBean.albumPath,
                title = audioBean.title,
                audioTotalTime = audioBean.audioTime?.toLong() ?: 0L,
            )
        } else if (!StoryAudioManager.isPreparing()) {
            setInfo(
                iconUrl = audioBean.albumPath,
                title = audioBean.title,
                audioTotalTime = audioBean.audioTime?.toLong() ?: 0L,
            )
            showPausedState()
        }
    }

    /**
     * Advances to the next mode. Without an AudioFeature the choice is saved to UserStorage and
     * the icon is set directly; with one, the icon follows through playModeListener. Returns the
     * mode from before the change.
     */
    private fun togglePlayMode(): Int {
        val currentPlayMode = currentPlayMode()
        val audioFeature = StoryAudioManager.getFeature(AudioFeature::class.java)
        val nextPlayMode = PlayModeMapping.nextMode(currentPlayMode)
        if (audioFeature == null) {
            UserStorage.setPlayMode(nextPlayMode)
            setPlayModeIcon(nextPlayMode)
        } else {
            audioFeature.setPlayMode(PlayModeMapping.nextMode(currentPlayMode))
        }
        return currentPlayMode
    }

    /**
     * Chooses between the QW banner and the image ad: non-VIP users on a QW free album get the
     * banner, everyone else gets the ad. tvFreeNum is re-anchored each time, either after the
     * banner with an 8 dp margin or to ad_anchor with none, and the opposite constraint is cleared
     * so both never apply.
     */
    private suspend fun refreshAddQwAd() {
        val params = tvFreeNum.layoutParams as? ConstraintLayout.LayoutParams
        val isVip = PlayAuthenticationCache.isVip2()
        if (!isVip && viewModel.dataProvider?.isQwFreeAlbum() == true) {
            adView.visibility = View.GONE
            ivAddQwAd.visibility = View.VISIBLE
            if (params != null) {
                params.endToEnd = View.NO_ID
                params.startToEnd = R.id.ivAddQwAd
                params.marginStart = DensityUtil.dp2px(8)
                tvFreeNum.layoutParams = params
            }
            rendererAddQwAd()
        } else {
            adView.visibility = View.VISIBLE
            ivAddQwAd.visibility = View.GONE
            if (params != null) {
                params.startToEnd = View.NO_ID
                params.endToEnd = R.id.ad_anchor
                params.marginStart = 0
                tvFreeNum.layoutParams = params
            }
            rendererNormalAd()
        }
    }

    /**
     * The free-count label is hidden when the daily free switch is off or the user is VIP.
     * Otherwise it shows validUnlockNum, or 0 when the provider or its info is missing.
     */
    private suspend fun refreshFreeNum() {
        if (!StoryAdFetch.isDayTenFreeAudioSwitchOn()) {
            //隐藏
            tvFreeNum.visibility = View.GONE
            return
        }
        if (PlayAuthenticationCache.isVip2()) {
            //隐藏
            tvFreeNum.visibility = View.GONE
            return
        }
        val freeAudioNum = viewModel.dataProvider?.getAuthenticationInfo()?.validUnlockNum ?: 0
        tvFreeNum.visibility = View.VISIBLE
        tvFreeNum.text = tvFreeNum.context.resources.getString(R.string.story_free_num,
            freeAudioNum.toString())
    }

    /**
     * Hands the adapter a new mutable copy of the list, so adapter edits don't touch
     * viewModel.audioList, which item clicks index by position.
     */
    private fun refreshPlayList() {
        val audioList = viewModel.audioList
        playListAdapter?.setNewData(audioList.toMutableList())

        val albumType = viewModel.albumType
        // MORNING and NIGHT albums show a fixed label instead of a count.
        val playListDesc = if (
            albumType == "MORNING"
            || albumType == "NIGHT"
        ) {
            //早安、晚安故事不显示数量
            playListNum.context.getString(R.string.story_play_list_single)
        } else {
            playListNum.context.getString(R.string.story_play_list_num, audioList.size.toString())
        }
        playListNum.text = playListDesc
        scrollToPositionLater()
    }

    /**
     * Decides what to play when the list changes. A playable request plays the audio with
     * viewModel.albumAudioId; if that id is empty or absent, it opens the story home screen and
     * finishes the activity. Otherwise an audio already held by the player is just shown. With no
     * audio held, the album's last history record picks the start index before playback begins.
     */
    private fun handlePlayerState() {
        val bean = StoryAudioManager.getPlayingAudio()
        if (viewModel.isPlayable) {
            Logger.d("need play album audio by audio id")
            viewModel.dismiss()
            val target = queryAndSetAlbumStoryAudio(audioId = viewModel.albumAudioId)
            if (!target) {
                val activity = rootView.context as FragmentActivity
                AnalyseServiceHolder.get()?.toStoryHomeActivity(activity)
                activity.finish()
                MainScope().launch {
                }
                return
            }
            showAlbumAudio()
            playCurrentBean()
        } else if (bean != null) {
            showAudioBean(bean)
        } else {
            viewModel.viewModelScope.launch {
                queryAndSetAlbumHistory()
                showAlbumAudio()
                playCurrentBean()
            }
        }
    }

    /**
     * Must run after rootView and viewModel are set, because it ends with refreshPlayList, which
     * reads the view model.
     */
    private fun bindViews(rootView: View) {
        btnPre = rootView.findViewById(R.id.btnPre)
        btnNext = rootView.findViewById(R.id.btnNext)
        btnModel = rootView.findViewById(R.id.btnModel)
        btnPlay = rootView.findViewById(R.id.btnPlay)
        ivCover = rootView.findViewById(R.id.iv_cover)
        adView = rootView.findViewById(R.id.iv_ad)
        storyTitle = rootView.findViewById(R.id.tv_title)
        progressBar = rootView.findViewById(R.id.fcvStoryProgress)
        tvTimeCurrent = rootView.findViewById(R.id.tvTimeCurrent)
        tvTimeTotal = rootView.findViewById(R.id.tvTimeTotal)
        tvStoryTimer = rootView.findViewById(R.id.tvStoryTimer)
        btnTimer = rootView.findViewById(R.id.btnTimer)
        playListTitle = rootView.findViewById(R.id.tv_play_list_title)
        playListNum = rootView.findViewById(R.id.tv_play_list_num)
        ivAddQwAd = rootView.findViewById(R.id.ivAddQwAd)
        tvFreeNum = rootView.findViewById(R.id.tv_free_num)
        val ivPlayRecord: ImageView = rootView.findViewById(R.id.iv_play_record)
        val pagView: PAGView = rootView.findViewById(R.id.pag_imageView)
        playStateHelper = PlayStateHelper(storyTitle, playListTitle, ivPlayRecord, pagView, playStateTag())


        playListView = rootView.findViewById(R.id.rv_audio_list)
        val context = playListView.context
        val dividerItemDecoration =
            MaterialDividerItemDecoration(context, LinearLayoutManager.VERTICAL).apply {
                isLastItemDecorated = false
                // Pads get wider insets (66/15 dp) than phones (44/10 dp); the last row has no
                // divider.
                setDividerInsetStart(DensityUtil.dp2px(if (DeviceUtil.isPad()) 66 else 44))
                setDividerInsetEnd(DensityUtil.dp2px(if (DeviceUtil.isPad()) 15 else 10))
                dividerColor = dividerColor()
                dividerThickness = DensityUtil.dp2px(1)
            }
        playListView.addItemDecoration(dividerItemDecoration)
        val adapter = createPlayListAdapter()
        playListAdapter = adapter
        playListView.adapter = adapter
        // The position indexes viewModel.audioList, which matches the adapter rows as long as
        // refreshPlayList has copied the latest list.
        adapter.setOnItemClickListener { _, _, position ->
            val clickItem = viewModel.audioList[position]
            AnalyseUtil.appClick {
                put("\$screen_name", "音频播放页")
                put("\$element_name", "播放列表")
                put("custom_state", clickItem.title)
            }
            //判断是否同一个等待播放的音频
            val currentStoryBean = StoryAudioManager.getPlayingAudio()
            // Tapping the audio that is already playing does nothing; the same audio while paused
            // is sent to playAudio again.
            if (currentStoryBean != null
                && StoryAudioManager.isPlaying()
                && currentStoryBean.audioId == clickItem.audioId
            ) {
                return@setOnItemClickListener
            }
            storyControllerService?.playAudio(audioBean = clickItem)
        }
        refreshPlayList()
    }

    /**
     * Play-mode and progress listeners are attached only once the player reports ready. Both flows
     * are collected in the activity's lifecycleScope, and collectLatest lets a new data change
     * cancel an ad or free-count refresh that is still suspended.
     */
    private fun listenPlayer() {
        StoryAudioManager.addReadyListener(object : PlayerReadyListener {
            override fun onReady() {
                addPlayListeners()
            }
        })
        val activity = rootView.context as? FragmentActivity
        activity?.lifecycleScope?.launch {
            // Each list change redraws the list first and then re-evaluates what to play.
            viewModel.playListChangeFlow.collectLatest {
                refreshPlayList()
                handlePlayerState()
            }
        }
        activity?.lifecycleScope?.launch {
            viewModel.dataProvider?.dataChangeFlow()?.collectLatest {
                refreshAddQwAd()
                refreshFreeNum()
            }
        }
    }

    /**
     * Mode changes leave the list untouched. A play event also scrolls to the playing row, and
     * every other event redraws all rows.
     */
    private fun onStateEvent(event: AudioPlayEvent) {
        if (event.action == "ACTION_MODE_CHANGE") {
            return
        }
        if (event.action == "ACTION_PLAY") {
            scrollToPositionLater()
        }
        playListAdapter?.notifyDataSetChanged()
    }

    private fun setActions() {
        btnModel.singleClick(withAnim = false) {
            onModelClick()
        }
        btnPre.singleClick(withAnim = false) {
            onPreClick()
        }
        btnNext.singleClick(withAnim = false) {
            onNextClick()
        }
        btnPlay.setOnClickListener {
            onPlayClick()
        }
        btnTimer.singleClick(withAnim = false) {
            onTimerClick()
        }
        adView.singleClick {
            onAdClick()
        }
        // Dragging only locks progress. The seek happens when the thumb is released, so positions
        // in between never reach the player.
        progressBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean,
            ) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                lockProgress()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                onSeekStop(seekBar)
            }
        })
        ivAddQwAd.singleClick {
            onAddQwAdClick()
        }
    }

    /**
     * The early return ensures adBean is non-null with an image URL before the !! below. The click
     * is still tracked when the top activity is not a FragmentActivity and the ad service is
     * skipped.
     */
    private fun onAdClick() {
        if (adBean?.imageUrl.isNullOrEmpty()) {
            return
        }
        val currentActivity = ActivityUtils.getTopActivity()
        if (currentActivity is FragmentActivity) {
            val adService = AdServiceProvider.get()
            adService?.handleAdClick(
                currentActivity,
                currentActivity.lifecycle,
                adBean!!,
                BusinessParams({ it["\$screen_name"] = "听故事" }),
            )
        }
        AnalyseUtil.appClick {
            put("\$screen_name", "听故事")
            put("custom_state", viewModel.customState)
            put("\$element_name", "听故事VIP入口")
        }
    }

    /**
     * The "unlocked" tag written by rendererAddQwAd selects which analytics label is sent.
     */
    private fun onAddQwAdClick() {
        AnalyseUtil.appClick {
            put("\$screen_name", "音频播放页")
            if (ivAddQwAd.getTag(R.id.tag_add_qw_state) == "unlocked") {
                put("\$element_name", "领更多福利")
            } else {
                put("\$element_name", "添加企微免费看")
            }
        }
        (ivAddQwAd.context as? FragmentActivity)?.also {
            // The previous task is cancelled before a new one is attached.
            qwUnlockTask?.cancel()
            qwUnlockTask = QWUnLockFreeAlbumTask()
            qwUnlockTask?.attach(QWUnlockCallback(it))
        }
    }

    /**
     * Analytics get the mode from before the toggle, while the toast uses the mode read
     * afterwards. For example, a toggle from mode 1 reports 1 but announces the next mode.
     */
    private fun onModelClick() {
        val playMode = togglePlayMode()
        val newPlayMode = currentPlayMode()
        ToastUtil.show(PlayModeMapping.getModeTip(newPlayMode))
        AnalyseUtil.appClick {
            put("\$screen_name", "音频播放页")
            put("\$element_name", "播放模式选择")
            put("custom_state", playMode.toString())
        }
    }

    private fun onPreClick() {
        StoryAudioManager.previous()
        AnalyseUtil.appClick {
            put("\$screen_name", "音频播放页")
            put("\$element_name", "上一个语音")
        }
    }

    private fun onNextClick() {
        StoryAudioManager.next()
        AnalyseUtil.appClick {
            put("\$screen_name", "音频播放页")
            put("\$element_name", "下一个语音")
        }
    }

    /**
     * isPlay is read once, so the analytics label and the branch agree. With nothing loaded in the
     * player, the provider's current audio is started; otherwise the loaded audio resumes.
     */
    private fun onPlayClick() {
        val isPlay = !StoryAudioManager.isPlaying()
        AnalyseUtil.appClick {
            put("\$screen_name", "音频播放页")
            put("\$element_name", if (isPlay) "播放语音" else "暂停语音")
        }
        val currentStoryBean = StoryAudioManager.getPlayingAudio()
        if (isPlay) {
            if (currentStoryBean == null) {
                playCurrentBean()
            } else {
                StoryAudioManager.resume()
            }
        } else if (StoryAudioManager.isPlaying()) {
            StoryAudioManager.pause()
        }
    }

    /**
     * A new popup is created on every click and shown centred vertically at the end edge of the
     * window.
     */
    private fun onTimerClick() {
        AnalyseUtil.appClick {
            put("\$screen_name", "音频播放页")
            put("\$element_name", "设置倒计时")
        }
        timerPopup = StoryTimerPopupWindow(rootView.context)
        timerPopup?.setAnimationStyle(R.style.StoryTimerPopupAnim)
        timerPopup?.showAtLocation(rootView, Gravity.END or Gravity.CENTER_VERTICAL, 0, 0)
    }

    /**
     * Locks progress before starting, so the zeroed position shown by showAlbumAudio is not
     * overwritten by player ticks, then schedules the 900 ms unlock. Nothing plays when the
     * provider has no current audio, but the lock cycle still runs.
     */
    private fun playCurrentBean() {
        progressLocked = true
        viewModel.dataProvider?.getCurrentAudio()?.also {
            StoryAudioManager.play(audioBean = it)
        }
        resetProgressLock()
    }

    /**
     * ALBUM and FREE_ALBUM albums need an album id; other types query with whatever id is set. The
     * DAO is read on the IO dispatcher. A missing record, or an audio id that is no longer in the
     * list, leaves the current index unchanged.
     */
    private suspend fun queryAndSetAlbumHistory() {
        if (viewModel.albumType == "ALBUM"
            || viewModel.albumType == "FREE_ALBUM"
        ) {
            if (viewModel.albumId.isEmpty()) {
                Logger.w("albumId is empty, albumType = ${viewModel.albumType}")
                return
            }
        }

        val lastAlbumHistoryRecord = withContext(Dispatchers.IO) {
            playRecordDao?.getLastRecordByAlbumId(viewModel.albumId)
        }
        Logger.d("lastAlbumHistoryRecord = $lastAlbumHistoryRecord")
        if (lastAlbumHistoryRecord == null) {
            return
        }
        val targetIndex = viewModel.audioList.indexOfFirst {
            it.audioId == lastAlbumHistoryRecord.audioId
        }
        if (targetIndex >= 0) {
            viewModel.dataProvider?.setCurrentIndex(index = targetIndex)
        } else {
            Logger.i("queryAndSetAlbumHistory,audioId=${lastAlbumHistoryRecord.audioId} is not find")
        }
    }

    /**
     * Moves the provider to the audio with this id. Returns false when the id is empty or not in
     * the list, and handlePlayerState then leaves the screen.
     */
    private fun queryAndSetAlbumStoryAudio(audioId: String): Boolean {
        if (audioId.isEmpty()) {
            Logger.i("audioId is empty")
            return false
        }
        val targetIndex = viewModel.audioList.indexOfFirst {
            it.audioId == audioId
        }
        if (targetIndex >= 0) {
            viewModel.dataProvider?.setCurrentIndex(index = targetIndex)
        } else {
            Logger.i("queryAndSetAlbumStoryAudio,audioId=$audioId is not find")
            return false
        }
        return true
    }

    /**
     * Scrolls only when the playing audio is outside the inner visible rows. The range leaves out
     * both the first and the last visible positions, which may be only partly shown. For example,
     * with rows 3 to 8 visible, targets 4 to 7 stay put, while 3 or 8 trigger scrollToPosition.
     */
    private fun scrollToPlayingItem() {
        // Needs a LinearLayoutManager. The checks below also skip the scroll while nothing is laid
        // out, when the visible positions are -1.
        val layoutManager = playListView.layoutManager as? LinearLayoutManager ?: return

        val firstVisibleItemPos = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPos = layoutManager.findLastVisibleItemPosition()
        // Matches rows by audio id; the index is -1 when no row matches.
        val targetIndex = playListAdapter?.data?.indexOfFirst {
            TextUtils.equals(it.audioId, StoryAudioManager.getPlayingAudio()?.audioId)
        } ?: -1
        //如果目标不在可见范围内，则滚动
        if (targetIndex >= 0
            && firstVisibleItemPos >= 0
            && lastVisibleItemPos >= 0
        ) {
            val inVisibleRange =
                targetIndex in (firstVisibleItemPos + 1) until lastVisibleItemPos
            //目标在可见范围
            if (inVisibleRange) {
                return
            }
            playListView.scrollToPosition(targetIndex)
        }
    }

    /**
     * Launched in viewModelScope, so the scroll is dropped once the view model is cleared.
     */
    private fun scrollToPositionLater() {
        viewModel.viewModelScope.launch {
            scrollToPlayingItem()
        }
    }

    /**
     * Called from the ready callback; when getFeature returns null, that listener is not added.
     */
    private fun addPlayListeners() {
        val audioFeature = StoryAudioManager.getFeature(AudioFeature::class.java)
        audioFeature?.addPlayModeListener(playModeListener)
        val progressFeature = StoryAudioManager.getFeature(ProgressFeature::class.java)
        progressFeature?.addProgressListener(progressListener)
    }

    /**
     * playIconRes(true) puts the play icon on the button while paused, and the state helper and
     * adapter get the same paused flag.
     */
    private fun showPausedState() {
        btnPlay.setImageResource(playIconRes(true))
        playStateHelper?.showPaused()
        playListAdapter?.setPlaying(false)
    }

    private fun showPlayingState() {
        btnPlay.setImageResource(playIconRes(false))
        playStateHelper?.showPlaying()
        playListAdapter?.setPlaying(true)
    }

    /**
     * Subclass hooks: the divider color for list rows, the tag passed to PlayStateHelper, and the
     * adapter created once in bindViews.
     */
    @ColorInt
    abstract fun dividerColor(): Int

    abstract fun playStateTag(): String

    abstract fun createPlayListAdapter(): StoryPlayListAdapter

    /**
     * Fetches the ad in the activity's lifecycleScope, where getAdData may stay suspended until
     * that scope ends. The result replaces adBean even when it is null, which makes later ad
     * clicks do nothing. The image is loaded only when a URL is present.
     */
    private fun rendererNormalAd() {
        val activity = rootView.context as? FragmentActivity
        activity?.lifecycleScope?.launch {
            val fullAdBean = getAdData()
            Logger.d("story home ad bean: $fullAdBean")
            adBean = fullAdBean?.configValue
            val imageUrl = adBean?.imageUrl
            if (!imageUrl.isNullOrEmpty()) {
                adView.load(imageUrl)
            }
        }
    }

    /**
     * Users who have already added QW get the unlocked image, 252 dp wide on pad and 256 dp on
     * phone, plus an "unlocked" tag. Others get the add image at 284/288 dp and a cleared tag;
     * onAddQwAdClick reads this tag.
     */
    private suspend fun rendererAddQwAd() {
        val bean = viewModel.dataProvider?.getAuthenticationInfo()
        val isAddQw = bean?.isAddQw ?: false
        val device = DeviceUtil.isPad()
        if (isAddQw) {
            ivAddQwAd.layoutParams = ivAddQwAd.layoutParams.apply {
                width = DensityUtil.dp2px(if (device) 252 else 256)
            }
            ivAddQwAd.setImageResource(R.drawable.story_ic_add_qw_unlocked)
            ivAddQwAd.setTag(R.id.tag_add_qw_state, "unlocked")
        } else {
            ivAddQwAd.layoutParams = ivAddQwAd.layoutParams.apply {
                width = DensityUtil.dp2px(if (device) 284 else 288)
            }
            ivAddQwAd.setImageResource(R.drawable.story_ic_add_qw)
            ivAddQwAd.setTag(R.id.tag_add_qw_state, null)
        }
    }

    /**
     * Order matters: rootView and viewModel are lateinit and are read by bindViews and
     * listenPlayer, and setActions needs the bound views. Reordering these calls throws
     * UninitializedPropertyAccessException.
     */
    final override fun onCreate(rootView: View, vieModel: StoryAlbumViewModule) {
        this.rootView = rootView
        viewModel = vieModel
        bindViews(rootView)
        setActions()
        listenPlayer()
        refreshUi()
    }

    /**
     * Overrides must call super. The play button starts on the play icon. A running timer is
     * redrawn from StoryTimer's remaining time through a non-finished TimerEvent. The list title
     * comes from the album type, or from the page title for other types.
     */
    @CallSuper
    open fun refreshUi() {
        setPlayModeIcon(currentPlayMode())
        btnPlay.setImageResource(playIconRes(true))
        if (StoryTimer.getLeftTime() != 0L) {
            onTimerEvent(TimerEvent(StoryTimer.getLeftTime(), false))
        } else {
            btnTimer.setImageResource(timerIconRes(true))
        }
        val albumType = viewModel.albumType
        val topic = when (albumType) {
            "MORNING" -> {
                playListTitle.context.getString(R.string.story_morning_title)
            }

            "NIGHT" -> {
                playListTitle.context.getString(R.string.story_night_title)
            }
            else -> {
                viewModel.pageTitle
            }
        }
        playListTitle.text = topic
    }

    /**
     * A finished event stops playback unless leftTime is -1, and in both cases it hides the
     * countdown. While the timer runs, the icon switches only on the tick that first makes the
     * label visible; later ticks just update the text.
     */
    override fun onTimerEvent(event: TimerEvent) {
        if (event.isFinish && event.leftTime != -1L) {
            storyControllerService?.stopPlay()
        }
        if (event.isFinish) {
            tvStoryTimer.text = ""
            tvStoryTimer.visibility = View.GONE
            btnTimer.setImageResource(timerIconRes(true))
        } else {
            if (tvStoryTimer.visibility != View.VISIBLE) {
                btnTimer.setImageResource(timerIconRes(false))
            }
            tvStoryTimer.visibility = View.VISIBLE
            Logger.e("leftTime = " + event.leftTime)
            tvStoryTimer.text = TimeFormatter.format(event.leftTime)
        }
    }

    /**
     * onStateEvent runs first for every action. Play, resume, previous and next redraw the info
     * and show the playing state; events without an audio bean return early. Previous and next
     * also zero the progress with a duration of 0, which disables the seek bar, and lock progress
     * for 900 ms.
     */
    override fun onAudioPlayEvent(event: AudioPlayEvent) {
        onStateEvent(event)
        when (event.action) {
            "ACTION_PRE",
            "ACTION_RESUME",
            "ACTION_NEXT",
            "ACTION_PLAY" -> {
                val bean = event.audioBean ?: return
                //重置progress
                if (event.action == "ACTION_PRE"
                    || event.action == "ACTION_NEXT"
                ) {
                    progressLocked = true
                    setProgress(progress = 0, duration = 0)
                    resetProgressLock()
                }
                setInfo(
                    iconUrl = bean.albumPath,
                    title = bean.title,
                    audioTotalTime = bean.audioTime?.toLong() ?: 0L,
                )
                showPlayingState()
            }

            "ACTION_PAUSE",
            "ACTION_RELEASE" -> {
                showPausedState()
            }
        }
    }

    /**
     * Only the free-count change refreshes the free label; other item actions are ignored.
     */
    override fun onAudioDataChangeEvent(event: AudioItemsEvent) {
        if (event.action == "ACTION_AUDIO_ITEMS_FREE_CHANGE") {
            viewModel.viewModelScope.launch {
                refreshFreeNum()
            }
        }
    }

    /**
     * Removes the listeners attached in addPlayListeners; overrides must call super.
     */
    @CallSuper
    override fun stop() {
        val audioFeature = StoryAudioManager.getFeature(AudioFeature::class.java)
        audioFeature?.removePlayModeListener(playModeListener)
        val progressFeature = StoryAudioManager.getFeature(ProgressFeature::class.java)
        progressFeature?.removeProgressListener(progressListener)
    }

    /**
     * Cancels any pending unlock, so a 900 ms timer started earlier cannot release the lock
     * mid-drag.
     */
    private fun lockProgress() {
        progressLockJob?.cancel()
        progressLocked = true
    }

    /**
     * The seek bar holds seconds, so progress 90 seeks to 90000 ms. The display is then set from
     * the player's position at once, and ticks resume 900 ms later.
     */
    private fun onSeekStop(seekBar: SeekBar) {
        StoryAudioManager.seekTo(seekBar.progress.toLong() * 1000)
        setProgress(StoryAudioManager.getCurrentPosition(), StoryAudioManager.getDuration())
        resetProgressLock()
    }

    /**
     * Only the newest job unlocks, because the previous one is cancelled. The job lives in
     * viewModelScope, so it is dropped together with the view model.
     */
    private fun resetProgressLock() {
        //900ms 后恢复进度刷新
        progressLockJob?.cancel()
        progressLockJob = viewModel.viewModelScope.launch {
            delay(900)
            progressLocked = false
        }
    }

    /**
     * true gives the play icon, which is shown in the paused state; false gives the pause icon.
     */
    open fun playIconRes(isPlay: Boolean): Int {
        return if (isPlay) R.drawable.story_ic_play else R.drawable.story_ic_pause
    }

    /**
     * true gives the empty icon used when no countdown is running.
     */
    open fun timerIconRes(isEmpty: Boolean): Int {
        return if (isEmpty) R.drawable.story_ic_timer_empty else R.drawable.story_ic_timer_running
    }

    private fun onProgressChanged(currentProgress: Long, duration: Long) {
        if (progressLocked) {
            return
        }
        setProgress(currentProgress, duration)
    }

    companion object
}
