/*
 * Keeps the home screen's entrance views (cabinet, pop head view and marketing view) in step with
 * login state, a stored video-entry flag and the ad config. The init block starts two collectors
 * on the activity's lifecycleScope: login and logout events rebuild the entrances, and each
 * sign-state emission re-applies the video flag. initEntrances asks for the "NewComer" ad config
 * asynchronously, then shows either the new-comer view or the result of the marketing check, and
 * applies the video flag. The activity calls onHasNewTaskChanged and applyBottomMargins from
 * outside.
 */
package com.jaltetro.huiben.home.content

import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import com.jaltetro.huiben.bean.NewMsgTipBean
import com.jaltetro.huiben.bean.NewMsgType
import com.jaltetro.huiben.bean.WxH5AdBean
import com.jaltetro.huiben.constant.SignStateCache
import com.jaltetro.huiben.event.UserState
import com.jaltetro.huiben.home.content.pop.MarketingChain
import com.jaltetro.huiben.kv.AniBookUserStorage
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.AdConfigServiceLocator
import com.jaltetro.huiben.service.IUserService
import com.jaltetro.huiben.service.jservice.AgeDivisionServiceProvider
import com.jaltetro.huiben.service.jservice.BookNavigationServiceProvider
import com.jaltetro.huiben.util.DeviceUtils2
import com.jaltetro.huiben.RouterFitProxy
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import res.DimenIds

/**
 * Handles the entrance views (cabinet, head view, marketing) of [HomeActivity] based on [HomeActivity.binding] and [IUserService].
 */
class HomeAcEntranceDelegate(
    val activity: HomeActivity
) {
    /**
     * Resolved lazily, on first use, through the router proxy.
     */
    private val userService: IUserService by lazy {
        RouterFitProxy
            .createService(ServiceRoute::class.java).userService
    }

    /**
     * Read through the activity on every access rather than kept as a field.
     */
    private val binding get() = activity.binding

    init {
        activity.lifecycleScope.launch {
            // collectLatest cancels handling of an earlier event if a newer one arrives; the
            // collector lives as long as the activity's lifecycleScope.
            userService.observeUserEvent().collectLatest { event ->
                when (event.state) {
                    UserState.EVENT_LOGIN_SUCCESS -> {
                        initEntrances()
                        // 从签到入口登录时交给对应服务继续处理
                        if (event.reffer == "REFERRER_AC_SIGN") {
                            // The safe call means nothing happens when no navigation service is
                            // registered.
                            BookNavigationServiceProvider.getService()?.startSignInActivity(activity)
                        }
                    }
                    UserState.EVENT_LOGINOUT_SUCCESS -> initEntrances()
                    else -> Unit
                }
            }
        }
        activity.lifecycleScope.launch {
            // The emitted value is ignored; each emission only triggers a re-read of the stored
            // flag.
            SignStateCache.loadFlow.collectLatest {
                applyLookVideoSetting()
            }
        }
    }

    fun initEntrances() {
        initAdMenuView()
        refreshLookVideo()
    }

    private fun refreshLookVideo() {
        applyLookVideoSetting()
    }

    private fun applyLookVideoSetting() {
        // Defaults to true, so when the key was never written both video entrances are shown.
        val isOpen = AniBookUserStorage.getBoolean("KV_IS_OPEN_LOOK_VIDEO", true)
        binding.cabinetView.setVideoEntryVisible(isOpen)
        binding.popHeadView.setVideoVisible(isOpen)
    }

    /**
     * 处理课小秘按钮的显隐
     */
    private fun handleMarketingBtn() {
        // Only the isMarketing flag decides: false hides the view, true shows it with the ad
        // cached by MarketingChain.
        MarketingChain.isNeedShowMarketAd { referrer, isMarketing ->
            if (!isMarketing) {
                binding.acMarkingView.hide()
            } else {
                binding.acMarkingView.showMarkView(MarketingChain.getCachedAd())
            }
        }
    }

    private fun initAdMenuView() {
        // The callback can arrive after the activity has closed, which is why it checks
        // isFinishing and isDestroyed first.
        AdConfigServiceLocator.getAdConfigService()?.getFullAdBeanAsync(
            "NewComer",
            WxH5AdBean::class.java
        ) {
            // 页面被销毁
            if (activity.isFinishing || activity.isDestroyed) {
                return@getFullAdBeanAsync
            }
            // Null when the callback delivers no result or no config value.
            val bean = it?.configValue
            // 有本地年龄数据且平台有配置时才展示
            if (AgeDivisionServiceProvider.getService()?.hasLocalAgeDivisionData() == true && bean != null) {
                binding.acMarkingView.showNewComerView(bean)
            } else {
                // Each call ends in one of two outcomes: the new-comer view is shown, or the
                // marketing check decides what acMarkingView shows.
                handleMarketingBtn()
            }
        }
    }

    /**
     * The notice service's new-message tip; the main layout holds no task marker of its own, so
     * the entrances are built again when a task tip arrives.
     */
    fun onHasNewTaskChanged(tip: NewMsgTipBean?) {
        // A null tip or any other type leaves the entrances unchanged.
        if (tip?.type == NewMsgType.TASK) {
            initEntrances()
        }
    }

    fun applyBottomMargins() {
        // On phones the layout's own margins are kept.
        if (DeviceUtils2.isTablet()) {
            val entranceMargin = activity.resources.getDimensionPixelSize(
                DimenIds.entranceBottomMargin
            )
            // Both entrances get the same bottom margin from the dimension resource.
            binding.cabinetView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = entranceMargin
            }
            binding.popHeadView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = entranceMargin
            }
        }
    }

    companion object
}
