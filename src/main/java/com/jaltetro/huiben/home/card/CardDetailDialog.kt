/*
 * Shows the detail dialog for one collected card, opened through the router with a serialized
 * cardItemBean argument. initData injects that argument, then registers the app
 * foreground/background callback, builds the player and subscribes to download events. It then
 * branches on isUnLock: locked cards show the title, background and linked book cover, with an
 * optional guide animation and sound; unlocked cards show content, source and time, play the
 * card's music and wire cover and button to openBook. When openBook has to wait for a download,
 * the dialog stays open and the download callbacks finish the job. dismiss and onDestroyView
 * release the player and unregister the listeners.
 */
package com.jaltetro.huiben.home.card

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.common.AniBookType
import com.jaltetro.huiben.common.BookDownloadListener
import com.jaltetro.huiben.constant.AgeAndCouponCache
import com.jaltetro.huiben.constant.SignStateCache
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.service.AdServiceProvider
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.ClickScope
import com.jaltetro.huiben.util.DateUtils
import com.jaltetro.huiben.util.DensityUtils
import com.jaltetro.huiben.util.DeviceUtils2
import com.jaltetro.huiben.util.ImageLoaders
import com.jaltetro.huiben.util.SoundHelper
import com.jaltetro.huiben.util.SoundResumeManager
import com.jaltetro.huiben.util.setOnDebouncedClick
import com.jaltetro.huiben.widget.AniBookCoverView
import com.jaltetro.huiben.widget.BookBindCallback
import com.jaltetro.huiben.widget.BookServiceHelper
import com.jaltetro.huiben.home.databinding.HomeDialogCardDetailBinding
import com.jaltetro.huiben.service.jservice.DialogServiceProvider
import com.google.android.exoplayer2.upstream.DataSpec
import com.alibaba.android.arouter.launcher.ARouter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger2
import res.CollectConfig
import res.DrawableRes2
import res.LayoutRes2
import res.StringRes2

@Route(path = "/home/card_detail")
class CardDetailDialog : BaseDialogFragment<HomeDialogCardDetailBinding>(), BookDownloadListener {

    /**
     * Built in initData; the lifecycle callback, playCardMusic, playMusic, dismiss and
     * onDestroyView all use it, so it must exist before the state handlers run.
     */
    private lateinit var exoPlayer: ExoPlayer
    /**
     * Saved on background and sought back to on foreground; reset to 0 when card music restarts.
     */
    private var playbackPosition: Long = 0
    /**
     * Set only by openBook when the book must download first; while true the dialog stays open and
     * onCancel finishes opening the book.
     */
    private var downloadPending = false

    @Autowired(name = "cardItemBean")
    lateinit var cardItemBean: CardItemBean
    /**
     * -1 means no guide sound is playing; otherwise holds the id returned by SoundHelper.play, so
     * it can be stopped later.
     */
    private var soundId = -1
    private val downloadService by lazy { SoundResumeManager.service }
    /**
     * Null when no dialog service is available, so every use is null-safe; shared by openBook,
     * listenerAuthDialog, onCancel and dismiss.
     */
    private val loadingDialog by lazy {
        DialogServiceProvider.getService()?.createLoadingDialog(
            DrawableRes2.loading_image
        )
    }


    /**
     * Compares against this dialog's host activity, so other activities changing state do nothing.
     * Playback resumes only if the player was STATE_READY.
     */
    private val activityCallbacks = object : Utils.OnAppStatusChangedListener {
        override fun onForeground(activity: Activity?) {
            if (activity != null && activity == this@CardDetailDialog.activity) {
                if (exoPlayer.playbackState == Player.STATE_READY) {
                    exoPlayer.seekTo(playbackPosition)
                    exoPlayer.play()
                }
            }
        }

        override fun onBackground(activity: Activity?) {
            if (activity != null && activity == this@CardDetailDialog.activity) {
                playbackPosition = exoPlayer.currentPosition
                exoPlayer.pause()
            }
        }
    }


    /**
     * Everything here runs only when the card has a bookBean; a null one is only logged.
     */
    private fun handleLockedState() {
        cardItemBean.bookBean?.let {
            ImageLoaders.loadViewImageByRes(binding.imageOne, context, DrawableRes2.card_detail_bg)
            binding.bubbleText.text = cardItemBean.cardTitle
            ImageLoaders.loadViewImageByUrl(binding.imageTwo, context, cardItemBean.bgImgUrl)

            binding.group2.visibility = View.GONE
            binding.group1.visibility = View.VISIBLE
            binding.svgaAnimation.visibility = View.GONE
            binding.actionButton.visibility = View.GONE
            //注册音效
            if (AgeAndCouponCache.pendingKeys.size == 0) {
                binding.svgaAnimation.visibility = View.VISIBLE
                replaceSoundEffect()
                ImageLoaders.loadSvgaImage(
                    binding.svgaAnimation,
                    context,
                    "file:///android_asset/base_guid_click.svga"
                )
            }

            //AppViewScreen
            AnalyseUtil.appViewScreen {
                this["\$screen_name"] = "我的卡集"
                this["\$title"] = "卡牌详情页弹窗"
            }


            binding.bookCover.bind(it)
            binding.bookCover.setBookClickCallback(object : BookBindCallback {
                override fun bindBook(bookView: AniBookCoverView, bookBean: AniBookBean) {
                    //埋点绘本的点击事件
                    AnalyseUtil.appClick {
                        this["\$screen_name"] = "我的卡集"
                        this["\$title"] = "卡牌绘本关联弹窗"
                        this["\$element_name"] = "绘本阅读按钮"
                    }

                    // ELLA books only close the dialog. Other books close it only when openBook
                    // reports success and otherwise leave it open.
                    if (bookBean.bookType == AniBookType.ELLA) {
                        dismiss()
                        return
                    }
                    if (BookServiceHelper.instance.openBook(bookBean)) {
                        dismiss()
                    }

                }
            })
        } ?: Logger2.i("bookbean 为空")
    }

    private fun adjustCoverMargin() {
        // Phones keep the layout margins; tablets get a 15-unit top margin converted to pixels,
        // and the other sides are set to 0.
        if (!DeviceUtils2.isTablet()) return
        (binding.bookCover.layoutParams as ConstraintLayout.LayoutParams).setMargins(
            0, DensityUtils.dimenIntToPx(15), 0, 0
        )
    }

    private fun handleUnLockState() {
        ImageLoaders.loadViewImageByRes(binding.imageOne, context, DrawableRes2.card_detail_bg)
        binding.bubbleText.setText(getString(StringRes2.card_unlocked_title))
        ImageLoaders.loadViewImageByUrl(binding.imageTwo, context, cardItemBean.fgImgUrl)
        binding.group2.visibility = View.VISIBLE

        binding.scrollText.text = cardItemBean.cardContent
        binding.textOne.text = activity?.getString(StringRes2.card_from,cardItemBean.cardFrom)
        // cardTime is in seconds; e.g. "60" becomes 60000 ms for formatChineseDate.
        val cardTime = cardItemBean.cardTime.toLong() * 1000
        binding.textTwo.text = activity?.getString(StringRes2.card_time,DateUtils.formatChineseDate(cardTime))
        binding.group1.visibility = View.GONE

        playCardMusic()

        //AppViewScreen
        AnalyseUtil.appViewScreen {
            this["\$screen_name"] = "我的卡集"
            this["\$title"] = "卡牌绘本关联弹窗"
        }

        //7天任务卡的处理
        binding.actionButton.visibility =
            if (cardItemBean.is7DayAcCard()) View.GONE else View.VISIBLE

        // Both the cover and the button call openBook; only the analytics element name differs.
        binding.imageTwo.setOnDebouncedClick(playSound = false, scope = ClickScope.SYS) {
            openBook()
            readClick("卡牌封面")
        }
        binding.actionButton.setOnDebouncedClick(playSound = false, scope = ClickScope.SYS) {
            openBook()
            readClick("立即阅读")
        }
    }

    private fun listenerAuthDialog(){
        // Runs on the fragment's lifecycleScope; each emission of refreshFlow closes the loading
        // dialog, with collectLatest cancelling any earlier handler that is still running.
        lifecycleScope.launch {
            SignStateCache.refreshFlow.collectLatest {
                loadingDialog?.dismiss()
            }
        }
    }

    private fun playCardMusic(){
        // Maps card ids "1" to "10" to their CollectConfig music; any other id gives -1, and
        // nothing plays.
        val musicId = when(cardItemBean.cardId){
            "1"->{
                CollectConfig.card_music_1
            }
            "2"->{
                CollectConfig.card_music_2
            }
            "3"->{
                CollectConfig.card_music_3
            }
            "4"->{
                CollectConfig.card_music_4
            }
            "5"->{
                CollectConfig.card_music_5
            }
            "6"->{
                CollectConfig.card_music_6
            }
            "7"->{
                CollectConfig.card_music_7
            }
            "8"->{
                CollectConfig.card_music_8
            }
            "9"->{
                CollectConfig.card_music_9
            }
            "10"->{
                CollectConfig.card_music_10
            }
           else->{
                -1
            }
        }

        if (musicId != -1){
            // Stops anything already playing and resets the saved position, so a later foreground
            // resume starts the new track at 0.
            if (exoPlayer.isPlaying || exoPlayer.isLoading){
                playbackPosition = 0
                exoPlayer.stop()
            }
            playMusic(musicId)
        }
    }
    private fun replaceSoundEffect(){
        // Stops the previous effect first, so repeated calls never overlap two click sounds.
        if (soundId != -1){
            SoundHelper.stop(soundId)
        }
        soundId = SoundHelper.play(CollectConfig.guide_click)
    }

    private fun playMusic(id:Int) {
        if (exoPlayer.isPlaying || exoPlayer.isLoading) {
            exoPlayer.stop()
        }

        // Opens the raw resource to get its URI for the MediaItem. The progressive source's
        // factory then hands back this same data source instance.
        val assetDataSource = RawResourceDataSource(ActivityUtils.getTopActivity())
        assetDataSource.open(DataSpec(RawResourceDataSource.buildRawResourceUri(id)))


        val mediaItem = MediaItem.fromUri(assetDataSource.uri!!)
        assetDataSource.close()
        val mediaSource = ProgressiveMediaSource.Factory {assetDataSource}.createMediaSource(mediaItem)

        // Plays once with no repeat; passing true to setMediaSource resets the position, and
        // playback starts as soon as it is prepared.
        exoPlayer.setRepeatMode(Player.REPEAT_MODE_OFF)
        exoPlayer.setMediaSource(mediaSource, true)
        exoPlayer.prepare()
        exoPlayer.setPlayWhenReady(true)
    }

    //打开绘本
    private fun openBook() {
        if (cardItemBean.is7DayAcCard()) {
            Logger2.e("7天打卡获得的卡牌，不支持打开绘本")
            return
        }

        // A non-ELLA book counts as not downloaded when isDownloaded is false or no ad service
        // exists. It then shows the loader, sets downloadPending and keeps the dialog open;
        // otherwise the dialog closes at once. playBook is called in both cases.
        cardItemBean.bookBean?.let { bookBean ->
            if (bookBean.bookType != AniBookType.ELLA && !(AdServiceProvider.getService()?.isDownloaded(bookBean) ?: false)) {
                loadingDialog?.show(childFragmentManager, "card_download_loading")
                downloadPending = true
            }
            if (!downloadPending) {
                dismiss()
            }
            AdServiceProvider.getService()?.playBook(ActivityUtils.getTopActivity(), bookBean)
        }
        Logger2.i("bookbean 为空")
    }

    private fun readClick(title: String) {
        AnalyseUtil.appClick {
            this["\$screen_name"] = "我的卡集"
            this["\$title"] = "卡牌详情页弹窗"
            this["\$element_name"] = title
        }
    }

    override fun setLayoutId(): Int = LayoutRes2.home_dialog_card_detail

    fun refreshDownloadProgress(localBook: LocalBookInfo) {
        // Reacts only to events whose localBook matches this card's book according to
        // isDownloading.
        if (cardItemBean.bookBean?.isDownloading(localBook) == true) {
            binding.bookCover.updateDownloadProgress()
        }
    }

    /**
     * Each download callback only refreshes the cover progress; onCancel also completes a pending
     * open.
     */
    override fun onStart(
        taskId: String,
        localBook: LocalBookInfo
    ) {
        refreshDownloadProgress(localBook)
    }

    override fun onSuccess(
        taskId: String,
        localBook: LocalBookInfo
    ) {
        refreshDownloadProgress(localBook)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A back press, an outside touch or the host's destroy closes the dialog without dismiss().
        exoPlayer.release()
        downloadService?.removeDownloadListener(this)
        com.blankj.utilcode.util.AppUtils.unregisterAppStatusChangedListener(activityCallbacks)
    }

    override fun onCancel(
        taskId: String,
        localBook: LocalBookInfo
    ) {
        refreshDownloadProgress(localBook)

        // The download service reports a finished download through onCancel. Runs only for this
        // card's download started from openBook: closes the loader and the dialog, then plays the
        // book unless one is already running.
        if (downloadPending && cardItemBean.bookBean?.isDownloading(localBook) == true) {
            loadingDialog?.dismiss()
            dismiss()
            if (AdServiceProvider.getService()?.isRunning() == true) {
                Logger2.i("已经有绘本正在播放")
                return
            }

            cardItemBean.bookBean?.let {
                AdServiceProvider.getService()?.playBook(ActivityUtils.getTopActivity(), it)
            }
        }
    }

    override fun onFailure(
        taskId: String,
        localBook: LocalBookInfo
    ) {
        refreshDownloadProgress(localBook)
    }

    /**
     * Teardown order: stop the guide sound, close the loader, stop and release the player, detach
     * both listeners, then close the fragment.
     */
    override fun dismiss() {
        if (soundId != -1){
            SoundHelper.stop(soundId)
        }
        loadingDialog?.dismiss()
        exoPlayer.stop()
        exoPlayer.release()
        downloadService?.removeDownloadListener(this)
        com.blankj.utilcode.util.AppUtils.unregisterAppStatusChangedListener(activityCallbacks)
        super.dismiss()
    }

    override fun onProgress(
        taskId: String,
        localBook: LocalBookInfo,
        per: Double
    ) {
        // per is not used; the refresh goes through refreshDownloadProgress like the other
        // callbacks.
        refreshDownloadProgress(localBook)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Must run first, because cardItemBean is lateinit and is only filled by injection.
        ARouter.getInstance().inject(this)
        com.blankj.utilcode.util.AppUtils.registerAppStatusChangedListener(activityCallbacks)
        exoPlayer = ExoPlayer.Builder(ActivityUtils.getTopActivity()).build()
        downloadService?.addDownloadListener(this)
        // The close button closes the dialog and then logs the click.
        binding.imageThree.setOnDebouncedClick {
            dismiss()
            readClick("关闭")
        }

        adjustCoverMargin()
        listenerAuthDialog()
        // Exactly one of the two state handlers runs, chosen by isUnLock.
        if (cardItemBean.isUnLock){
            handleUnLockState()
        }else{
            handleLockedState()
        }
    }
}
