/*
 * Runs a sign-in screen that collects sign state and a book list from HomeSignModule, shows up to
 * three book covers, updates a day counter and plays an SVGA flame whose looping frame range
 * depends on whether the user has signed. Sign state comes from SignStateCache when present,
 * otherwise from module.getSignInfo(). Each state goes through handleSignState, which reloads the
 * book list, logs a screen view, may play a sound and re-decodes the animation. Download callbacks
 * refresh progress on the matching cover, and a main-thread SignEvent marks the state signed.
 * initData must fill bookViews before the list collector and click binding use it.
 */
package com.jaltetro.huiben.home.acSign

import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.base.BaseActivity
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.bean.SignStateBean
import com.jaltetro.huiben.common.BookDownloadListener
import com.jaltetro.huiben.constant.SignStateCache
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.home.databinding.HomeActivityAcSignBinding
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.DownloadService
import com.jaltetro.huiben.service.IUserService
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.DensityUtils
import com.jaltetro.huiben.util.DeviceUtils2
import com.jaltetro.huiben.util.EventBusHelper
import com.jaltetro.huiben.util.SoundHelper
import com.jaltetro.huiben.util.SoundResumeManager
import com.jaltetro.huiben.util.loadImageWithPlaceholder
import com.jaltetro.huiben.util.marginParams
import com.jaltetro.huiben.util.setOnClick
import com.jaltetro.huiben.widget.AniBookCoverView
import com.jaltetro.huiben.widget.BookBindCallback
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import event.SignEvent
import org.greenrobot.eventbus.Subscribe
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger2
import org.greenrobot.eventbus.ThreadMode
import res.CollectConfig
import res.DrawableRes2
import res.LayoutRes2
import res.StringRes2

class HomeSignActivity : BaseActivity<HomeActivityAcSignBinding>(), BookDownloadListener {

    /**
     * 监听绘本列表数据并展示
     */
    private fun listGetData() {
        // collectLatest cancels the previous block when a new list arrives; an empty list returns
        // early and leaves the covers as they were.
        lifecycleScope.launch {
            module.bookListFlow.collectLatest { list ->
                if (list.isEmpty()) {
                    Logger2.i("没有绘本数据")
                    return@collectLatest
                }
                binding.contentFlow.visibility = View.VISIBLE

                // Positions 0 to 2 map to book1 to book3. A list of 5 binds three covers and logs
                // the skip message twice.
                list.forEachIndexed { index, data ->
                    if (index < 3) { // 只处理前3个绘本
                        val bookView = bookViews[index]
                        bookView.visibility = View.VISIBLE
                        bookView.bind(data)
                    } else {
                        Logger2.i("列表数据大于3，不展示之后的数据")
                    }
                }
                // Hides covers past the list end, e.g. a list of 2 hides book3. A list of 3 or
                // more drops every view and hides none. INVISIBLE keeps their layout space.
                bookViews.drop(list.size).forEach { it.visibility = View.INVISIBLE }
            }
        }
    }


    /**
     * Assigned in initData; any use before that throws.
     */
    private lateinit var module: HomeSignModule
    /**
     * May be null, in which case the listener is never added or removed.
     */
    private val downloadService: DownloadService? by lazy { SoundResumeManager.getService() }
    private val userService: IUserService by lazy {
        RouterFitProxy.createService(ServiceRoute::class.java).userService
    }

    /**
     * 观察签到信息
     */
    private fun observeSignState() {
        lifecycleScope.launch {
            // The cache and the signState field are set before handleSignState because
            // updateDayText and the flame callback read the field, not the argument.
            module.signStateFlow.collectLatest {
                SignStateCache.signState = it
                signState = it
                handleSignState(it)
            }
        }
    }

    /**
     * 刷新绘本item下载状态
     */
    private fun refreshBookSign(localBookInfo: LocalBookInfo) {
        // -1 means the book is not among the module's downloading items.
        val index = module.indexOfDownloading(localBookInfo)
        if (index==-1) return
        // bookViews is cleared in onDestroy and holds only three views, so a late callback or a
        // book past the third finds no view.
        bookViews.getOrNull(index)?.updateDownloadProgress()
    }

    /**
     * All five download callbacks route to refreshBookSign. The cover redraws its progress itself,
     * so the per value is not passed on.
     */
    override fun onStart(taskId: String, localBookInfo: LocalBookInfo) {
        refreshBookSign(localBookInfo)
    }

    override fun onSuccess(taskId: String, localBookInfo: LocalBookInfo) {
        refreshBookSign(localBookInfo)
    }

    override fun onCancel(taskId: String, localBookInfo: LocalBookInfo) {
        refreshBookSign(localBookInfo)
    }

    override fun onFailure(taskId: String, localBookInfo: LocalBookInfo) {
        refreshBookSign(localBookInfo)
    }

    override fun onProgress(
        taskId: String,
        localBookInfo: LocalBookInfo,
        per: Double
    ) {
        refreshBookSign(localBookInfo)
    }

    private fun clickPoint(elementName: String) {
        AnalyseUtil.appClick {
            put("\$screen_name", "签到页面")
            put("\$element_name", elementName)
            // VIP status is read at click time, not cached.
            put("custom_state", if (userService.isVip()) "VIP" else "非VIP")
        }
    }

    /**
     * Called only on tablets. It converts fixed dimen values to pixels for the flame, text
     * background, content area and retry button.
     */
    private fun adjustLayoutSizes() {
        binding.ivFlame.marginParams()?.apply {
            width = DensityUtils.dimenIntToPx(300)
            height = DensityUtils.dimenIntToPx(312)
        }

        binding.ivTextBg.marginParams()?.apply {
            width = DensityUtils.dimenIntToPx(229)
            height = DensityUtils.dimenIntToPx(100)
        }

        binding.tvDay.textSize = 24f
        binding.tvDay.marginParams()?.setMargins(0, DensityUtils.dimenIntToPx(4), 0, 0)

        binding.ivContent.marginParams()?.apply {
            width = DensityUtils.dimenIntToPx(554)
            height = DensityUtils.dimenIntToPx(340)
        }
        binding.bubbleText.textSize = 22f
        binding.btnRetry.marginParams()?.apply {
            width = DensityUtils.dimenIntToPx(147)
            height = DensityUtils.dimenIntToPx(47)
        }
        binding.bubbleText.setIconSize(DensityUtils.dimenIntToPx(18))
        binding.bubbleText.setLeftIcon(DrawableRes2.iconSign)
        binding.bubbleText.setEndIcon(DrawableRes2.iconSign)
    }

    /**
     * Filled in initData with book1 to book3; its order must match the list positions used in
     * listGetData and refreshBookSign.
     */
    private val bookViews = mutableListOf<AniBookCoverView>()
    private fun bindBookClicks() {
        bookViews.forEachIndexed { index, bookView ->
            bookView.setBookClickCallback(object : BookBindCallback {
                override fun bindBook(bookView: AniBookCoverView, bookBean: AniBookBean) {
                    // The title comes from the flow's current list at the cover's position at
                    // click time, not from bookBean.
                    clickPoint(module.bookListFlow.value[index].title)
                }
            })
        }
    }

    private fun updateDayText() {
        // Both branches write the same text; only the background selection differs. Null or signed
        // state selects it. A missing day shows "0".
        if (signState?.signed == false) {
            binding.ivTextBg.isSelected=false
            binding.tvDay.text =
                Html.fromHtml(getString(StringRes2.sign_day, signState?.day ?: "0"))
        } else {
            binding.ivTextBg.isSelected=true
            binding.tvDay.text =
                Html.fromHtml(getString(StringRes2.sign_day, signState?.day ?: "0"))
        }
    }

    private var signState: SignStateBean? = null

    private fun setupFlameAnimation() {
        // The callback is installed before decoding. An unknown or unsigned state loops frames 0
        // to 60. A signed state loops frames 104 to 155.
        binding.ivFlame.callback = object : SVGACallback {
            override fun onStep(frame: Int, percentage: Double) {
                if (signState==null && frame==60) {
                    binding.ivFlame.stepToFrame(0, true)
                    return
                }

                signState?.let {
                    if (!it.signed&&frame==60) {
                        binding.ivFlame.stepToFrame(0, true)
                        return
                    }
                    if (it.signed&&frame==155) {
                        binding.ivFlame.stepToFrame(104, true)
                        return
                    }
                }
            }

            override fun onRepeat() {}

            override fun onFinished() {}

            override fun onPause() {}

        }
        // Each call decodes the asset again and replaces the video item, so every sign-state
        // emission restarts the animation.
        SVGAParser(this).decodeFromAssets("home_ac_sign.svga", object : SVGAParser.ParseCompletion {
            override fun onError() {
                Logger2.e("onError")
            }

            override fun onComplete(videoItem: SVGAVideoEntity) {
                Logger2.e("onComplete")
                binding.ivFlame.setVideoItem(videoItem)
                // In the SVGA player, loops = 0 repeats indefinitely. Forward fill keeps the last
                // drawn frame.
                binding.ivFlame.loops = 0
                binding.ivFlame.fillMode = SVGAImageView.FillMode.Forward
                // 已签到从第80帧开始播放，否则从头播放
                if (signState?.signed==true){
                    Logger2.e("已签到的动画")
                    // From frame 80 it plays to 155, then onStep jumps it back to 104 and it keeps
                    // looping.
                    binding.ivFlame.stepToFrame(80, true)
                }else{
                    binding.ivFlame.startAnimation()
                }
            }

        })
    }

    /**
     * 处理签到信息
     */
    private fun handleSignState(signStateBean: SignStateBean?){
        // The book list reloads on every sign state, including the cached path in initData.
        module.getListFlow()
        AnalyseUtil.appViewScreen {
            put("\$screen_name", "签到页面")
            put("content_title", "${signStateBean?.day ?: 0}天")
        }
        // A null state plays no sound. The id is kept so onStop can stop it.
        if (signStateBean?.signed == false) {
            // 未签到才播放声音
            soundId = SoundHelper.play(CollectConfig.signSound)
        }
        updateDayText()
        setupFlameAnimation()
    }

    /**
     * 设置初始化数据
     */
    override fun initData(savedInstanceState: Bundle?) {
        module = ViewModelProvider(this)[HomeSignModule::class.java]
        EventBusHelper.registerActivity(this)
        binding.ivBg.loadImageWithPlaceholder(this@HomeSignActivity,if (DeviceUtils2.isTablet()) DrawableRes2.bgTablet else DrawableRes2.bgPhone)
        downloadService?.addDownloadListener(this@HomeSignActivity)

        bookViews.add(binding.book1)
        bookViews.add(binding.book2)
        bookViews.add(binding.book3)

        observeSignState()
        listGetData()
        //签到信息没缓存的话就重新请求接口
        if (SignStateCache.signState != null) {
            signState = SignStateCache.signState
            handleSignState(signState)
        } else {
            module.getSignInfo()
        }

        binding.btnRetry.setOnClick {
            clickPoint("换一批")
            // Only reloads the list; the new data reaches the covers through the listGetData
            // collector.
            module.getListFlow()
        }
        bindBookClicks()
        binding.backIcon.clickCallback = {
            clickPoint("返回")
            finish()
        }
        binding.ivFlame.setOnClick {
            clickPoint("火炬")
        }

        // 平板特殊适配
        if (DeviceUtils2.isTablet()) {
            adjustLayoutSizes()
        }
    }
    override fun setLayoutId() = LayoutRes2.home_activity_ac_sign

    /**
     * Stays -1 until a sound plays; onStop passes it to SoundHelper.stop unchanged.
     */
    private var soundId = -1
    override fun onStop() {
        super.onStop()
        SoundHelper.stop(soundId)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregisterActivity(this@HomeSignActivity)
        downloadService?.removeDownloadListener(this@HomeSignActivity)
        // Stops the flame and clears its frames. The book list is cleared below so late download
        // callbacks find no view through getOrNull.
        binding.ivFlame.stopAnimation(true)
        bookViews.forEach {
            it.setBookClickCallback(null)
        }
        bookViews.clear()
        binding.backIcon.clickCallback = null
    }

    // 拦截返回键
    override fun onBackPressed() {

    }

    /**
     * 签到成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSign(signBean: SignEvent) {
        // Marks the held bean as signed, so later onStep calls switch to the 104–155 loop. With no
        // state held, nothing changes here.
        signState?.signed = true
        // This writes tvDay from signState.day; the incremented text set below replaces it.
        updateDayText()
        binding.ivTextBg.isSelected=true
        // The counter shows one more than the stored day, e.g. day 5 shows 6. With no state held
        // it shows 1.
        val day = (signState?.day ?: 0) + 1
        binding.tvDay.text = Html.fromHtml(
            getString(StringRes2.sign_day, "$day")
        )
        // Jumps straight into the signed loop range and plays from there.
        binding.ivFlame.stepToFrame(104, true)
    }
}
