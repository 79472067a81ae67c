/*
 * Plays a header row of a home list from the "FAST" album through the shared StoryAudioPlayer
 * singleton, with a remote config switch that gates all of it. attach registers a resume observer,
 * sets up a data provider through setupPlayer and reInitPlayDataProvider, and starts collecting
 * user events. onAudioEvent then copies the current bean into the adapter item and toggles the
 * button. The play button's drawable level is the UI state: 1 shows playing and 0 shows paused,
 * and the click handlers read it back to choose their action. bindHolder must run before audio
 * events can reach a view.
 */
package com.jaltetro.huiben.story.home.play

import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.ad.bean.FunSwitch
import com.jaltetro.huiben.entity.IAudioBean
import com.jaltetro.huiben.entity.StoryAlbumAudioBean
import com.jaltetro.huiben.event.UserState
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.AdConfigServiceLocator
import com.jaltetro.huiben.service.IUserService
import com.jaltetro.huiben.service.ServiceLocator
import com.jaltetro.huiben.service.jservice.StoryPlayServiceProvider
import com.jaltetro.huiben.storage.UserStorage
import com.jaltetro.huiben.story.StoryLayoutIds
import com.jaltetro.huiben.story.StoryViewIds
import com.jaltetro.huiben.story.adapter.StoryHomeAdapter
import com.jaltetro.huiben.story.audio.StoryAudioPlayer
import com.jaltetro.huiben.story.audio.StoryPlayerReadyListener
import com.jaltetro.huiben.story.audio.feature.AlbumHistoryFeature
import com.jaltetro.huiben.story.audio.feature.PlayerControllerFeature
import com.jaltetro.huiben.story.audio.provider.AbsStoryPortraitDataProvider
import com.jaltetro.huiben.story.audio.provider.AlbumAudioProvider
import com.jaltetro.huiben.story.audio.provider.StoryPortraitAlbumDataProvider
import com.jaltetro.huiben.story.task.AudioAttachment
import com.jaltetro.huiben.util.AnalyseUtil
import app.db.dao.StoryPlayRecordDao
import event.AudioEvent
import com.jaltetro.huiben.event.UserStateEvent as UserEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 极速播放头处理：负责播放头的展示、点击、与播放器交互以及登录事件监听。
 */
class FastCarPlayHandle(
    private val adapter: StoryHomeAdapter,
    private val albumId: String,
    private val albumName: String,
    private val activity: FragmentActivity
) {
    companion object {
        /**
         * 极速播放头的布局
         */
        @LayoutRes
        fun getLayoutId(): Int = StoryLayoutIds.HOME_ITEM_FAST_PLAYER
    }

    /**
     * Set in reInitPlayDataProvider and null until attach runs with the switch on, so
     * requestFastPlayData and user events do nothing before then.
     */
    private var dataProvider: AbsStoryPortraitDataProvider? = null
    /**
     * The last holder given to bindHolder; audio events and isPlaying read only this one.
     */
    private var viewHolder: BaseViewHolder? = null
    /**
     * Only one auto-play collector is kept; each reinit cancels the previous one before launching
     * a new one.
     */
    private var loginAutoPlayJob: Job? = null

    /**
     * One attachment per handler, shared by every provider attach and by the login auto-play path,
     * which reads and clears its stored bean.
     */
    private val mAttachObject: AudioAttachment by lazy { AudioAttachment(activity) }

    // ==================== 依赖项（委托） ====================
    private val userService: IUserService by lazy {
        RouterFitProxy.createService(ServiceRoute::class.java).userService
    }

    /**
     * Null when the database holder or database is missing, and the history lookup then yields
     * null.
     */
    private val mStoryPlayRecordDao: StoryPlayRecordDao? by lazy {
        ServiceLocator.getDatabaseHolder()?.getAppDatabase()?.getStoryPlayRecordDao()
    }

    /**
     * 由线上开关决定 极速播放 开启和关闭
     */
    private val mFastSwitch: Boolean by lazy {
        // Read once on first access. A missing service, config entry or field gives false, which
        // turns off attach, onAudioEvent and requestFastPlayData for the handler's lifetime.
        AdConfigServiceLocator.getAdConfigService()
            ?.getAdBean("AnibookStoryQuickPlayerSwitch", FunSwitch::class.java)?.funSwitch
            ?: false
    }

    /**
     * Re-attaches the shared attachment to the handler's provider on every resume of the activity.
     */
    private val mLifecycleObserver = object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            updateProviderTask()
        }
    }

    // ==================== 公共 API ====================

    /**
     * 绑定到 [BaseViewHolder]。ViewHolder 由适配器创建并管理；
     * 当前处理器只保存引用以便与播放器交互。
     */
    fun bindHolder(holder: BaseViewHolder, item: IAudioBean?) {
        viewHolder = holder
        // The holder is stored even for a null item, so later audio events can still update it.
        item ?: return
        // The button shows playing only if the player runs the FAST provider and is playing; audio
        // from any other source leaves it at level 0.
        val isPlaying = isFastProviderActive() && StoryAudioPlayer.isPlaying()
        bindItemView(holder, item, isPlaying)
    }

    /**
     * 为播放头设置点击事件。
     */
    fun onCreateViewHolder(holder: BaseViewHolder) {
        // 播放按钮点击
        holder.getView<ImageView>(StoryViewIds.HOME_ITEM_FAST_PLAY_BTN).apply {
            setOnClickListener {
                onPlayClick(it as ImageView)
            }
        }

        // 点击整个Ui进行页面跳转
        holder.itemView.setOnClickListener {
            // Level 0 means the button shows the play icon, so a paused header reports state "播放".
            val isPause = (holder.getView<ImageView>(StoryViewIds.HOME_ITEM_FAST_PLAY_BTN)
                .drawable.level == 0)
            AnalyseUtil.appClick {
                put("\$screen_name", "听故事")
                put("\$element_name", "播放器")
                put("custom_state", if (isPause) "播放" else "暂停")
            }
            StoryPlayServiceProvider.getStoryPlayService()?.apply {
                startStoryPlayAlbumActivity(it.context, "FAST")
            }
        }
    }

    /**
     * 初始化播放器绑定并监听登录事件。
     */
    fun attach(activity: FragmentActivity) {
        // With the switch off, no observer, provider or user-event collector is set up.
        if (!isFastEnabled()) return
        activity.lifecycle.addObserver(mLifecycleObserver)
        setupPlayer()
        listenerLogin()
    }

    /**
     * 处理播放器事件，更新播放头 UI。
     */
    fun onAudioEvent(event: AudioEvent) {
        if (!isFastEnabled()) return
        // These actions are dropped before any view or adapter update.
        if (event.action in setOf(
                "ACTION_MODE_CHANGE",
                "ACTION_AUDIO_ITEM_LABEL_CHANGE",
                "ACTION_UNKNOWN",
            )
        ) return
        if (!isFastProviderActive()) {
            // Another source owns the player, so a button still at level 1 is reset to 0 and stops
            // showing playing for audio it does not own.
            if (isPlaying()) viewHolder?.getView<ImageView>(StoryViewIds.HOME_ITEM_FAST_PLAY_BTN)?.drawable?.level = 0
            return
        }
        val holder = viewHolder ?: return
        // Skips the update while the item view has no parent, for example after it has left the
        // list.
        holder.itemView.parent ?: return
        val audioBean = event.bean ?: return
        // Writing the bean into the first item whose getType() returns 4 keeps the adapter data in
        // step, so a later rebind shows the new title.
        val pos = adapter.data.indexOfFirst { it.getType() == 4 }
        if (pos < 0) return
        adapter.data[pos].setData(audioBean)
        // Only these six actions set the state; any other action gives null and leaves the view
        // untouched, though the adapter item is already updated.
        val isPlaying = when (event.action) {
            "ACTION_PRE",
            "ACTION_RESUME",
            "ACTION_NEXT",
            "ACTION_PLAY" -> true

            "ACTION_PAUSE",
            "ACTION_RELEASE" -> false

            else -> null
        }
        viewHolder?.let { if (isPlaying != null) bindItemView(it, audioBean, isPlaying) }
    }

    fun release() {
    }

    // ==================== 点击处理 ====================

    private fun onPlayClick(ivPlay: ImageView) {
        // 获取当前状态：播放中或暂停
        val isWillPlay = ivPlay.drawable.level == 0
        // The click handler reads the drawable level first: 0 means the button shows play, so the
        // click starts playback, and the tracked state records that intent.
        AnalyseUtil.appClick {
            put("\$screen_name", "听故事")
            put("\$element_name", "播放器按钮")
            put("custom_state", if (isWillPlay) "播放" else "暂停")
        }

        val playService = StoryAudioPlayer
        val currentAudioBean = playService.getCurrentAudio()

        if (isWillPlay) {
            // 切换到极速播放源
            prepareFastPlay()
            // Audio from this album is already the current item, so it is resumed instead of
            // loaded again.
            if (currentAudioBean is StoryAlbumAudioBean && currentAudioBean.albumId == albumId) {
                // 当前播放的是本专辑音频
                playService.resume(null)
            } else {
                // 未播放极速音频，尝试播放极速音频
                playCurrentAudio()
            }
        } else {
            // Pause is called only while the player is playing.
            if (playService.isPlaying())
                playService.pause()
        }
    }

    /**
     * 点击使用，切换回极速音频播放源
     */
    private fun prepareFastPlay() {
        // When the FAST provider already runs, nothing is switched and the resume or load goes to
        // it.
        if (!isFastProviderActive()) {
            val currentPlayDataProvider = StoryAudioPlayer.getDataProvider()
            // Releases the running source only when it isn't already playing this album.
            if (currentPlayDataProvider != null &&
                (currentPlayDataProvider as? AlbumAudioProvider)?.isPlayingAlbum(albumId) != true
            ) {
                // 释放当前播放源的内容
                StoryAudioPlayer.release()
            }
            // 切换到极速音频播放
            dataProvider?.let {
                // Installs the handler's own provider, which reInitPlayDataProvider then
                // initialises and attaches again.
                StoryAudioPlayer.setDataProvider(it)
            }
            reInitPlayDataProvider()
        }
    }

    // ==================== 内部实现 ====================

    private fun setupPlayer() {
        // When another source owns the player, its provider is not given the attachment; only the
        // handler's own provider is rebuilt.
        if (StoryAudioPlayer.getDataProvider() != null && !isFastProviderActive()) {
            reInitPlayDataProvider()
            return
        }
        // Otherwise the current provider, FAST or none, receives the attachment before the
        // rebuild.
        StoryAudioPlayer.getDataProvider()?.attach(mAttachObject)
        reInitPlayDataProvider()
    }

    private fun reInitPlayDataProvider() {
        // Makes sure the player has some provider before the cast below.
        if (StoryAudioPlayer.getDataProvider() == null) {
            StoryAudioPlayer.setDataProvider(StoryPortraitAlbumDataProvider())
        }
        val existing = StoryAudioPlayer.getDataProvider() as? AbsStoryPortraitDataProvider
        // Unless the FAST provider is active, a fresh provider is built and kept only in
        // dataProvider; prepareFastPlay installs it on the player when the user taps play.
        val target = if (!isFastProviderActive()) {
            StoryPortraitAlbumDataProvider()
        } else {
            existing
        }
        // Each target is initialised and attached; an album provider also receives this handler's
        // album id and name.
        target?.apply {
            init()
            attachPlayer(mAttachObject)
            (this as? StoryPortraitAlbumDataProvider)?.setAlbum(albumId, albumName)
        }
        dataProvider = target

        // Replaces the player's ready listener, so features are configured each time the player
        // reports ready.
        StoryAudioPlayer.setReadyListener(object : StoryPlayerReadyListener {
            override fun onReady() {
                initFeatures()
            }
        })

        // 监听登录后自动播放
        loginAutoPlayJob?.cancel()
        // Launched in the activity's lifecycle scope, so it ends when that scope is cancelled.
        loginAutoPlayJob = activity.lifecycleScope.launch { listenLoginAutoPlay() }
    }

    private fun initFeatures() {
        StoryAudioPlayer.getFeature(PlayerControllerFeature::class.java)?.let {
            // Applies the stored play mode to the controller feature once the player is ready.
            it.setPlayMode(UserStorage.storyPlayMode)
        }
        if (StoryAudioPlayer.getFeature(AlbumHistoryFeature::class.java) == null) {
            StoryAudioPlayer.removeFeature(AlbumHistoryFeature::class.java)
        }
    }

    private fun playCurrentAudio() {
        // Loads the bean the player's current provider points at; after prepareFastPlay this is
        // the provider it installed.
        StoryAudioPlayer.getDataProvider()?.getCurrentAudioBean()?.let {
            StoryAudioPlayer.load(audioBean = it)
        }
    }

    suspend fun requestFastPlayData(): IAudioBean? {
        if (!isFastEnabled()) {
            return null
        }
        // 请求刷新极速播放数据
        dataProvider?.loadPlayList(1)
        // Runs after loadPlayList(1). A current index of 3, for example, returns that bean with no
        // history read; an index of 0 or -1 falls through to the history record.
        if ((dataProvider?.getCurrentPlayIndex() ?: -1) > 0) {
            // 已加载数据，不重复置换
            return dataProvider?.getCurrentAudioBean()
        }
        // 初始化未播放，使用历史记录
        val lastPlayAudioId =
            withContext(Dispatchers.IO) { mStoryPlayRecordDao?.getLastRecordByAlbumId("FAST")?.audioId }
        // The history record is looked up by the key "FAST" on the IO dispatcher, and its audio id
        // is matched against this play list.
        val playList = dataProvider?.getPlayList()
        if (lastPlayAudioId != null) {
            val index = playList?.indexOfFirst { it.audioId == lastPlayAudioId } ?: -1
            // A history id found at index 5 calls setPlayIndex(null, 5); a match at 0 or no match
            // leaves the index as it was.
            if (index > 0) {
                dataProvider?.setPlayIndex(null, index)
            }
        }
        return dataProvider?.getCurrentAudioBean()
    }

    private fun bindItemView(holder: BaseViewHolder?, item: IAudioBean, isPlaying: Boolean) {
        holder ?: return
        holder.getView<TextView>(StoryViewIds.HOME_ITEM_FAST_TITLE).apply { text = item.title }
        holder.getView<ImageView>(StoryViewIds.HOME_ITEM_FAST_PLAY_BTN).apply {
            // Level 1 shows playing and level 0 shows paused; the click handlers and isPlaying
            // read this value back.
            drawable.level = if (isPlaying) 1 else 0
        }
    }

    private fun isFastProviderActive(): Boolean {
        // The FAST provider must be an AlbumAudioProvider that reports album "FAST"; any other
        // provider type counts as inactive.
        return (StoryAudioPlayer.getDataProvider() as? AlbumAudioProvider)?.isPlayingAlbum(
            "FAST"
        ) ?: false
    }

    /**
     * Reports the button's shown state, not the player's, and gives false when no holder is bound.
     */
    private fun isPlaying(): Boolean = viewHolder?.let {
        it.getView<ImageView>(StoryViewIds.HOME_ITEM_FAST_PLAY_BTN).drawable?.level == 1
    } ?: false

    private fun isFastEnabled(): Boolean = mFastSwitch

    // ==================== 登录/数据监听 ====================

    private fun listenerLogin() {
        activity.lifecycleScope.launch {
            // collectLatest cancels an unfinished handler when a newer user event arrives.
            userService.observeUserEvent().collectLatest { userEvent ->
                handleUserEvent(userEvent)
            }
        }
    }

    private fun updateProviderTask() {
        dataProvider?.attachPlayer(mAttachObject)
    }

    private fun handleUserEvent(userEvent: UserEvent) {
        val provider = dataProvider ?: return
        // A refresh happens only when the provider needs init and the event is a login or logout
        // success, with load type 2 for login and 3 for logout.
        if (provider.needsInit() && (userEvent.state == UserState.EVENT_LOGIN_SUCCESS || userEvent.state == UserState.EVENT_LOGINOUT_SUCCESS)) {
            dataProvider?.refreshPlayList(
                when (userEvent.state) {
                    UserState.EVENT_LOGIN_SUCCESS -> 2
                    UserState.EVENT_LOGINOUT_SUCCESS -> 3
                    else -> 1
                }
            )
        }
    }

    private suspend fun listenLoginAutoPlay() {
        // Collects from the provider on the player at launch time, which may differ from
        // dataProvider.
        val provider = StoryAudioPlayer.getDataProvider() ?: return
        provider.getPlayIndexFlow()?.collectLatest { loadType ->
            // 登录成功后播放暂存的音频
            if (loadType == 2) {
                // Load type 2 plays the bean stored in the attachment and then clears it, so the
                // same bean is not loaded again by a later emission.
                mAttachObject.getAudioBean()?.let {
                    StoryAudioPlayer.load(audioBean = it)
                    mAttachObject.onAudioBeanChanged(null)
                }
            }
        }
    }
}
