/*
 * Runs the album playback screen. On startup it has the view model parse the launching intent and
 * attaches a player-init delegate. It then inflates a top and a bottom view stub and hands the
 * bottom one to a content delegate. Finally it collects two view-model flows in the lifecycle
 * scope to show playback-permission and invalid-data toasts. Stub inflation comes after
 * parseIntent, and the top layout depends on the view model's albumType. onResume refreshes
 * background audio focus, and onDestroy releases the content delegate and the audio helper.
 */
package com.jaltetro.huiben.story.ui

import android.os.Bundle
import android.view.ViewStub
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.base.BaseActivity
import com.jaltetro.huiben.route.UserServiceRoute
import com.jaltetro.huiben.service.IUserService
import com.jaltetro.huiben.story.Layouts
import com.jaltetro.huiben.story.StoryStrings
import com.jaltetro.huiben.story.StoryViewIds
import com.jaltetro.huiben.story.databinding.StoryActivityAlbumDetailBinding
import com.jaltetro.huiben.story.ui.viewdelegate.StoryAlbumPlayContentViewDelegate
import com.jaltetro.huiben.story.ui.viewdelegate.StoryAlbumPlayerInitDelegate
import com.jaltetro.huiben.story.viewmodel.StoryAlbumViewModule
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.BackgroundAudioHelper
import com.jaltetro.huiben.util.DeviceUtil
import com.jaltetro.huiben.util.ToastUtil
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 专辑详情页
 */
class StoryAlbumPlayActivity : BaseActivity<StoryActivityAlbumDetailBinding>() {

    private val viewModel: StoryAlbumViewModule by viewModels()

    /**
     * Assigned in initData, so reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var playerInitDelegate: StoryAlbumPlayerInitDelegate
    private val contentViewDelegate = StoryAlbumPlayContentViewDelegate()

    /** 避免 reason 为 1 时重复提示 **/
    private var toastShown = false

    /**
     * Resolved through ServiceLocator on first access, which happens inside
     * showToastByPlayAuthentication.
     */
    private val userService: IUserService by lazy {
        ServiceLocator.instance.get(UserServiceRoute::class.java).provide()
    }

    override fun setLayoutId(): Int = Layouts.storyActivityAlbumDetail

    override fun initData(savedInstanceState: Bundle?) {
        // 1. 让 ViewModel 解析 Intent
        viewModel.parseIntent(intent)

        // 2. 将播放器初始化委托给代理类
        playerInitDelegate = StoryAlbumPlayerInitDelegate()

        playerInitDelegate.attach(viewModel, this)

        // 3. 初始化两段布局，并把 bottom 布局交给 ContentViewDelegate 处理
        inflateViewStubs()

        // 4. 处理授权/Toast 逻辑（Activity 层职责）
        checkAndroidShowToast()

        //埋点，进入页面
        AnalyseUtil.appViewScreen {
            put("\$screen_name", "听故事")
            put("custom_state", viewModel.pageTitle)
            put("\$referrer", viewModel.referrer)
        }
    }

    private fun inflateViewStubs() {
        // Top stub
        val topStub = findViewById<ViewStub>(StoryViewIds.albumTopStub)
        // Picks the top layout by device class and album type. For example, "NIGHT" on a pad gives
        // albumTopNightPad, and any value other than "MORNING" or "NIGHT" gives the matching
        // default layout.
        topStub.setLayoutResource(
            if (!DeviceUtil.isPad()) {
                // 非平板布局
                when (viewModel.albumType) {
                    "MORNING" -> Layouts.albumTopMorning
                    "NIGHT" -> Layouts.albumTopNight
                    else -> Layouts.albumTopDefault
                }
            } else {
                // 平板布局
                when (viewModel.albumType) {
                    "MORNING" -> Layouts.albumTopMorningPad
                    "NIGHT" -> Layouts.albumTopNightPad
                    else -> Layouts.albumTopDefaultPad
                }
            }
        )
        // The layout resource has to be set before inflate, and a ViewStub can be inflated only
        // once, so this method is called only from initData.
        topStub.inflate()

        // Bottom stub (content)
        val bottomStub = findViewById<ViewStub>(StoryViewIds.albumContentStub)
        bottomStub.setLayoutResource(
            if (!DeviceUtil.isPad()) Layouts.albumPlayContent else Layouts.albumPlayContentPad
        )
        val contentView = bottomStub.inflate()
        // The delegate receives the inflated root view, not the stub, together with the view model
        // it reads from.
        contentViewDelegate.bind(contentView, viewModel)
    }

    override fun onDestroy() {
        super.onDestroy()
        contentViewDelegate.release()
        BackgroundAudioHelper.release()
    }

    override fun onResume() {
        super.onResume()
        BackgroundAudioHelper.refreshFocus()
    }

    /**
     * 监听 play-list 变化 & 数据有效性，统一在 Activity 层触发 Toast / 鉴权提示
     */
    private fun checkAndroidShowToast() {
        // playListChangeFlow 监听
        lifecycleScope.launch {
            // collectLatest cancels a still-suspended showToastByPlayAuthentication when a new
            // reason arrives. Reasons other than 1 and 2 are ignored.
            viewModel.playListChangeFlow.collectLatest { reason ->
                if (reason == 1 || reason == 2) {
                    showToastByPlayAuthentication(reason)
                }
            }
        }
        // 数据有效性 Flow 监听
        lifecycleScope.launch {
            // If dataProvider is null when this runs, the safe-call chain ends and the coroutine
            // finishes without collecting. A provider assigned later is never observed here.
            viewModel.dataProvider
                ?.dataValidFlow()
                ?.collectLatest { _ ->
                    if (viewModel.dataProvider?.isDataValid == false) {
                        ToastUtil.showToast(StoryStrings.albumDataInvalid)
                    }
                }
        }
    }

    private suspend fun showToastByPlayAuthentication(reason: Int) {
        // A logged-out user gets no toast and does not use up the one-time flag for reason 1.
        if (!userService.isLogin()) return

        // Reason 1 shows a toast at most once per activity instance, while reason 2 can show one
        // on every emission.
        if (reason == 1 && toastShown) return
        if (reason == 1) toastShown = true

        if (userService.isVip) {
            ToastUtil.showToast(StoryStrings.userVipPlaying)
        } else {
            // Reached only for logged-in non-VIP users. The toast appears only when the provider
            // reports isStoryVip as true.
            val authenticationInfo = viewModel.dataProvider?.getAuthenticationInfo()
            if (authenticationInfo?.isStoryVip == true) {
                ToastUtil.showToast(StoryStrings.storyVipPlaying)
            }
        }
    }

}
