/*
 * Holds the state for the story listening screen: whether stories are unlocked, the play mode, and
 * the play type of the last item. Binding a StoryMNDataProvider starts collecting its play index
 * flow, at most once per module. Each change fetches the ad config: a missing bean unlocks by
 * default, otherwise the server's unlock info decides, and loadingFlow then emits true. unLock
 * asks the server to unlock and sets the flag. showUnLockDialog fetches the same ad config and,
 * when present, shows a dialog whose confirm button sets followUnlocked and opens the follow page.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.story.StoryApi
import com.blankj.utilcode.util.EncodeUtils
import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.ad.DialogCallback
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.base.BaseModule
import com.jaltetro.huiben.bean.WxH5AdBean
import com.jaltetro.huiben.entity.IAudioBean
import com.jaltetro.huiben.entity.StoryMNItemBean
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.AdConfigServiceLocator
import com.jaltetro.huiben.service.jservice.AdServiceProvider
import com.jaltetro.huiben.service.jservice.ShareServiceProvider
import com.jaltetro.huiben.story.StoryStrings
import com.jaltetro.huiben.story.audio.provider.StoryMNDataProvider
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.AniBookUtil
import com.jaltetro.huiben.util.ToastUtil
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger2
import java.util.Calendar

class StoryViewModule : BaseModule() {

    /** 是否已点击关注公众号 */
    var followUnlocked: Boolean = false

    /** 是否已解锁 */
    private var adEnabled: Boolean = false

    /** 播放模式 */
    var playStyle = 0

    /**
     * This class never writes it; StoryAdConfigCallback posts into it with postValue.
     */
    val adConfigLiveData = MutableLiveData<WxH5AdBean>()

    private val userService by lazy {
        RouterFitProxy.createService(ServiceRoute::class.java).userService
    }

    /**
     * Replay size 1, so a collector that subscribes late still receives the last emitted true.
     */
    val loadingFlow: MutableSharedFlow<Boolean> = MutableSharedFlow(1)

    /** 记录上一个绘本的播放类型 */
    var lastPlayType = 0

    /** 当前播放列表 */
    private var dataProvider: StoryMNDataProvider? = null

    /**
     * Fetches the ad config and decides adEnabled: no bean means unlocked, a bean triggers
     * tracking info setup and a server query for the unlock state.
     */
    private fun requestAdData() {
        viewModelScope.launch {

            getAdData { adBean ->
                if (adBean == null) {
                    adEnabled = true
                    Logger2.log("拉取不到广告，默认已经解锁")
                    // Leaves only the callback lambda; the emit below still runs.
                    return@getAdData
                }
                viewModelScope.launch(CoroutineExceptionHandler { _, exception ->
                    Logger2.logException(exception)
                }) {
                    // Builds a query such as source=…&campaign=…&deviceId=…&channel=…; only the
                    // source and campaign values are URL-encoded, and failures are only logged.
                    adBean.addXcxPointInfo(
                        buildString {
                            append("source=")
                            append(EncodeUtils.urlEncode("绘本听故事"))
                            append("&campaign=")
                            append(EncodeUtils.urlEncode("引导公众号文章"))
                            append("&deviceId=")
                            append(AniBookUtil.getDeviceId())
                            append("&channel=")
                            append(adBean.channel)
                        }
                    )
                }

                val handler = CoroutineExceptionHandler { _, exception ->
                    NetManager.getScope().launch {
                        Logger2.logError(exception)
                    }
                }
                // Runs on IO in NetManager's scope, which is not viewModelScope, so it is not tied
                // to this module's lifetime.
                NetManager.getScope().launch(Dispatchers.IO + handler) {
                    val result = NetManager.getRetrofit().create(StoryApi::class.java).getUnlockInfo()
                    // Only data equal to 1 unlocks; null counts as 0, and any other value locks.
                    adEnabled = (result.data ?: 0) == 1
                }

            }
            // Emitted once getAdData has returned, whatever the bean turned out to be.
            loadingFlow.emit(true)
        }
    }

    private fun listenDataChange(playListChangeFlow: MutableSharedFlow<Int>) {
        // Keeps a single collector, so only the first bound provider's index flow drives ad
        // requests.
        if (listening) {
            return
        }
        listening = true
        viewModelScope.launch {
            // Each new index calls requestAdData again, refetching the ad config and the unlock
            // state.
            playListChangeFlow.collectLatest {
                // 播放列表变化时请求广告
                requestAdData()
            }
        }
    }

    //是否是夜间
    fun isNightTime(): Boolean {
        // 获取当前时间的小时部分（24小时制）
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // Day is 5:00 to 16:59; for example hour 17 or hour 4 gives true, hour 5 gives false.
        return !(hour in 5..16)
    }

    fun updatePlayType(audioBean: IAudioBean?): Int {
        // An item with playStyle 0 maps to 0 and any other style, e.g. 2, maps to 1; null or
        // another bean type keeps the previous lastPlayType.
        val type = if (audioBean is StoryMNItemBean) {
            if (audioBean.playStyle == 0) {
                0
            } else {
                1
            }
        } else lastPlayType

        lastPlayType = type
        return type
    }

    /**
     * Looks up the "TellStoryDrainage" config; if no ad config service is available, the callback
     * is never called.
     */
    fun getAdData(callback: (WxH5AdBean?) -> Unit) {
        AdConfigServiceLocator.getAdConfigService()?.getAdBeanAsync(
            "TellStoryDrainage",
            WxH5AdBean::class.java
        ) {
            callback(it)
        }
    }

    /**
     * Loads the current play list.
     */
    fun loadPlayList(playMode: Int): List<IAudioBean> {
        // Passes the mode under "play_style"; returns an empty list until bindDataProvider has
        // run.
        return dataProvider?.getPlayList(Bundle().apply { putInt("play_style", playMode) }) ?: emptyList()
    }

    fun isSingleLoop(): Boolean {
        // Mode 1 is single loop; every other value is not.
        return playStyle == 1
    }

    fun isAdEnabled(): Boolean {
        return adEnabled
    }

    /**
     * Set once by listenDataChange and never reset.
     */
    private var listening = false

    /**
     * Set the data provider. This must be called before accessing playlist.
     */
    fun bindDataProvider(dataProvider: StoryMNDataProvider) {
        this.dataProvider = dataProvider

        // listen to change.
        listenDataChange(dataProvider.getPlayIndexFlow())
        // Called after the listener starts, so the refresh's index change can be collected.
        dataProvider.refreshPlayList()
    }

    /**
     * Unlocks the stories.
     */
    fun unLock(callback: (success: Boolean) -> Unit) {
        // On any failure, logs the error, reports false and shows the failure toast in a new
        // NetManager launch.
        val handler = CoroutineExceptionHandler { _, exception ->
            NetManager.getScope().launch {
                Logger2.logError(exception)
                callback(false)
                ToastUtil.showToast(StoryStrings.unlockFailed)
            }
        }
        NetManager.getScope().launch(Dispatchers.IO + handler) {
            NetManager.getRetrofit().create(StoryApi::class.java).unlockStory()
            // Set only after unlockStory returns without throwing; the success toast and
            // callback(true) then run in this IO coroutine.
            adEnabled = true
            ToastUtil.showToast(StoryStrings.unlockSucceeded)
            callback(true)
        }
    }

    fun showUnLockDialog(context: Context) {
        /*
         * 上报广告弹窗按钮点击事件
         *
         * elementName 按钮名称
         */
        fun btnPoint(elementName: String) {
            // Tags every click with whether sharing is supported, reported as WeChat installed or
            // not.
            AnalyseUtil.appClick {
                this["\$screen_name"] = "听故事"
                this["\$title"] = "解锁提示弹窗"
                this["\$element_name"] = elementName
                this["click_type"] =
                    if (ShareServiceProvider.getShareService().isShareSupported()) "已安装微信" else "未安装微信"
            }
        }

        // Shows nothing when no ad bean is returned.
        getAdData {
            it?.let {
                // 上报页面浏览
                AnalyseUtil.appViewScreen {
                    this["\$screen_name"] = "听故事"
                    this["\$title"] = "解锁提示弹窗"
                }
                val dialog = AdServiceProvider.getAdService()?.createWxH5AdDialog(it, object : DialogCallback {
                    override fun onShow(dialog: BaseDialogFragment<out ViewDataBinding>) {
                        super.onShow(dialog)
                        // 上报关闭按钮点击事件
                        btnPoint("关闭")
                    }

                    override fun onOkBtnClick(dialog: BaseDialogFragment<out ViewDataBinding>): Boolean {
                        // 点击【关注公众号】按钮
                        // 上报关注公众号按钮点击事件
                        btnPoint("关注公众号")

                        // 进入【关注公众号】页
                        val currentActivity = context as FragmentActivity
                        // context was cast to FragmentActivity just above, so any other Context
                        // throws ClassCastException there.
                        AdServiceProvider.getAdService()?.turnToBussiness(
                            currentActivity,
                            currentActivity.lifecycle,
                            it
                        )

                        // 检测是否安装了微信，未安装时上报【二维码弹窗】页面浏览事件
                        if (!ShareServiceProvider.getShareService().isShareSupported()) {
                            AnalyseUtil.appViewScreen {
                                this["\$screen_name"] = "听故事"
                                this["\$title"] = "二维码弹窗"
                            }
                        }

                        // Set as soon as the follow page is opened, before any confirmation that
                        // the account was actually followed.
                        followUnlocked = true
                        dialog.dismiss()
                        return true
                    }

                    override fun onDismiss() {
                        super.onDismiss()
                    }

                })
                dialog?.show()
            }
        }
    }
}
