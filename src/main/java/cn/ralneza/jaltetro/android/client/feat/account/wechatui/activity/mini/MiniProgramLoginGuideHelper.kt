/*
 * Sets up the guide screen of the mini program login activity and plays its guide audio, driven by
 * the activity's lifecycle. Construction registers the helper as a lifecycle observer and finds
 * the mask views and banner. It then posts a sizing pass that runs once the content view has been
 * measured. That pass picks a portrait or landscape layout, sizes the masks from the measured
 * height, and installs the banner indicator and adapter. The guide audio starts in onCreate, stops
 * in onPause and onStop, and the stream that backs it is closed in onDestroy.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatui.activity.mini

import android.content.res.Configuration
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import res.ColorIds
import res.DimenIds
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import cn.ralneza.jaltetro.android.client.feat.account.player.AudioPlayer
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.login.MiniProgramLoginProviderGuideInfo
import com.to.aboomy.pager2banner.Banner
import com.to.aboomy.pager2banner.IndicatorView
import java.io.File
import java.io.FileDescriptor
import java.io.FileInputStream

class MiniProgramLoginGuideHelper(
    private val guideInfo: MiniProgramLoginProviderGuideInfo,
    private val activity: MiniProgramLoginActivity,
) : DefaultLifecycleObserver {
    private var contentView: View? = null
    private var bottomMaskView: View? = null
    internal var middleMastView: View? = null
    private var banner: Banner? = null
    /**
     * Opened in getFileDescriptorFromFile and kept here so that the descriptor handed to
     * AudioPlayer stays valid until onDestroy closes it.
     */
    private var guideAudioStream: FileInputStream? = null

    init {
        activity.lifecycle.addObserver(this)
        initGuideUi()
    }

    /**
     * Returns null when no file is given or when opening it throws, after logging the error, so
     * AudioPlayer.play may receive null.
     */
    private fun getFileDescriptorFromFile(file: File?): FileDescriptor? {
        if (file == null) {
            return null
        }
        return try {
            FileInputStream(file).also { guideAudioStream = it }.fd
        } catch (e: Throwable) {
            AccountLogger.e("微信小程序登录页面", "引导音频文件异常 ${e.message}")
            null
        }
    }

    /**
     * In landscape each mask is 3/14 of the height, and the indicator sits twice that above the
     * bottom. For example, a height of 1400 gives masks of 300 and a bottom margin of 600. With no
     * study config this returns before the masks are resized, while handlePortraitUI resizes them
     * first.
     */
    private fun handleLandUI(maxWidth: Int, maxHeight: Int) {
        val uiConfig = AccountManager.me.accountUiConfig
        val studyConfig = uiConfig.studyConfig ?: return
        val maskHeight = maxHeight * 3 / 14.0
        updateMaskHeight(maskHeight)
        banner?.let {
            val context = it.context
            val indicator = IndicatorView(context)
                .setIndicatorRadius(INDICATOR_RADIUS)
                .setIndicatorColor(ContextCompat.getColor(activity, ColorIds.STORY_TASK_END_LEFT))
                .setIndicatorSelectorColor(ContextCompat.getColor(context, ColorIds.STORY_TASK_END_RIGHT))
                .setIndicatorSelectedRatio(INDICATOR_SELECTED_RATIO)
                .setIndicatorStyle(3)
            val params = indicator.params
            params.bottomMargin = (maskHeight * 2).toInt()
            indicator.setParams(params)
            it.setAutoTurningTime(studyConfig.bannerTime())
            it.setIndicator(indicator)
            banner?.adapter = MiniProgramLoginStudyAdapter(
                studyConfig.getBannerListData() ?: arrayListOf(),
                false,
                maxWidth,
                maxHeight
            )
        }
    }

    /**
     * In portrait each mask is 1/6 of the height, and the indicator margin adds the
     * FONT_SIZE_Middle dimension in pixels. For example, a height of 1800 gives masks of 300 and a
     * margin of 600 plus that dimension.
     */
    private fun handlePortraitUI(maxWidth: Int, maxHeight: Int) {
        val maskHeight = maxHeight / 6.0
        updateMaskHeight(maskHeight)
        val uiConfig = AccountManager.me.accountUiConfig
        val studyConfig = uiConfig.studyConfig ?: return
        banner?.let {
            val context = it.context
            val indicator = IndicatorView(context)
                .setIndicatorRadius(INDICATOR_RADIUS)
                .setIndicatorColor(ContextCompat.getColor(activity, ColorIds.STORY_TASK_END_LEFT))
                .setIndicatorSelectorColor(ContextCompat.getColor(context, ColorIds.STORY_TASK_END_RIGHT))
                .setIndicatorSelectedRatio(INDICATOR_SELECTED_RATIO)
                .setIndicatorStyle(3)
            it.setAutoTurningTime(studyConfig.bannerTime())
            val params = indicator.params
            params.bottomMargin = (maskHeight * 2 + activity.resources.getDimension(
                DimenIds.FONT_SIZE_Middle
            )).toInt()
            indicator.setParams(params)
            it.setIndicator(indicator)
            banner?.adapter = MiniProgramLoginStudyAdapter(
                studyConfig.getBannerListData() ?: arrayListOf(),
                true,
                maxWidth,
                maxHeight
            )
        }
    }

    /**
     * Truncates the height toward zero and skips any mask view that findViewById did not find.
     */
    private fun updateMaskHeight(maskHeight: Double) {
        bottomMaskView?.let { mask ->
            val params = mask.layoutParams
            params.height = maskHeight.toInt()
            mask.layoutParams = params
        }
        middleMastView?.let { mask ->
            val params = mask.layoutParams
            params.height = maskHeight.toInt()
            mask.layoutParams = params
        }
    }

    /**
     * Any view whose id is absent from the layout stays null, and the later steps skip it. post
     * defers the sizing until after layout, so width and height are measured rather than zero.
     */
    fun initGuideUi() {
        contentView = activity.findViewById(android.R.id.content)
        bottomMaskView = activity.findViewById(guideInfo.bottomMaskViewId())
        middleMastView = activity.findViewById(guideInfo.middleMaskViewId())
        banner = activity.findViewById(guideInfo.bannerViewId())
        contentView?.let { view ->
            view.post {
                // The activity's own orientation wins when it is non-null; otherwise the resource
                // configuration decides, and any value other than landscape, including undefined,
                // is laid out as portrait.
                if (activity.getOrientation() != null) {
                    if (activity.getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                        handlePortraitUI(view.width, view.height)
                    } else {
                        handleLandUI(view.width, view.height)
                    }
                } else {
                    if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        handleLandUI(view.width, view.height)
                    } else {
                        handlePortraitUI(view.width, view.height)
                    }
                }
            }
        }
    }

    /**
     * Playback starts only when a study config exists, and the descriptor may be null if the audio
     * file is missing or unreadable.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        val studyConfig = AccountManager.me.accountUiConfig.studyConfig
        if (studyConfig != null) {
            AudioPlayer.play(
                activity.application,
                studyConfig.audioId(),
                getFileDescriptorFromFile(studyConfig.audioFile())
            )
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    /**
     * Stopping here and again in onStop keeps audio from continuing while the screen is not in the
     * foreground.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        AudioPlayer.stopPlayer()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        AudioPlayer.stopPlayer()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // The player has already been stopped by onPause and onStop, so the descriptor is no
        // longer needed; any error from close is swallowed.
        runCatching { guideAudioStream?.close() }
        guideAudioStream = null
    }

    companion object {
        const val INDICATOR_RADIUS = 2.5f
        const val INDICATOR_SELECTED_RATIO = 2f

        /**
         * These static checks read the global config and need no helper instance.
         */
        fun isMainlyByMiniProgram(): Boolean {
            return AccountCoreManager.me.coreConfig.mainlyByMiniProgram.enable
        }

        fun isStudyDevice(): Boolean {
            val studyConfig = AccountManager.me.accountUiConfig.studyConfig
            return studyConfig != null && studyConfig.isStudyDevice()
        }
    }
}
