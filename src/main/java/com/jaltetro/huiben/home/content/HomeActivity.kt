/*
 * Runs the home screen: a horizontal tab bar above a shelf list, with delegates owning the content
 * list, the activity entrances and the welfare icons. initData builds the view models, delegates
 * and listeners in order, then three coroutines collect tab data, login events and new-task flags
 * to rebind the current tab and refresh the entrances. Tab clicks and tab-flow emissions both use
 * HomeModule.tabIndex as the shared current-tab index and pass the chosen tab to
 * HomeContentRVDelegate. EventBus subscribers react to age, audio, cache, web-close, rest-point
 * and VIP-purchase events while the activity is registered. A referrer extra read in onResume is
 * kept until the next tab emission opens the matching page.
 */
package com.jaltetro.huiben.home.content

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.jaltetro.huiben.base.BaseActivity
import com.jaltetro.huiben.common.DownloadListenerHelper
import com.jaltetro.huiben.event.BuyVipEvent
import com.jaltetro.huiben.event.ChangeAgeEvent
import com.jaltetro.huiben.event.RestPointEvent
import com.jaltetro.huiben.home.content.pop.AcGxdyPopStep
import com.jaltetro.huiben.home.content.pop.NotifyPopStep
import com.jaltetro.huiben.home.content.pop.PopTrigger
import com.jaltetro.huiben.home.data.MainTabBean
import com.jaltetro.huiben.home.databinding.HomeActivityContentBinding
import com.jaltetro.huiben.kv.AniBookUserStorage
import com.jaltetro.huiben.service.IUserService
import com.jaltetro.huiben.service.VipNoticeServiceLocator
import com.jaltetro.huiben.service.jservice.AgeDivisionServiceProvider
import com.jaltetro.huiben.service.jservice.DialogServiceProvider
import com.jaltetro.huiben.service.jservice.SearchServiceProvider
import com.jaltetro.huiben.service.jservice.getExtraService
import com.jaltetro.huiben.storage.UserStorage
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.BackgroundAudioHelper
import com.jaltetro.huiben.util.DensityUtils
import com.jaltetro.huiben.util.DeviceUtils2
import com.jaltetro.huiben.util.EventBusHelper
import com.jaltetro.huiben.util.ImageLoaders
import com.jaltetro.huiben.util.ShopNavigator
import com.jaltetro.huiben.util.SoundHelper
import com.jaltetro.huiben.util.ToastUtil
import org.greenrobot.eventbus.Subscribe
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger2
import org.greenrobot.eventbus.ThreadMode
import event.AudioEvent
import event.CacheClearedEvent as ClearCacheEvent
import com.jaltetro.huiben.event.CloseWebEvent
import event.SignEvent
import res.CollectConfig
import res.DrawableRes2
import res.LayoutRes2
import viewutil.RecyclerViewUtil

class HomeActivity : BaseActivity<HomeActivityContentBinding>() {

    /**
     * Resolved on first access, so UserServiceProvider is only invoked once a method first touches
     * the user service.
     */
    val userService: IUserService by lazy(UserServiceProvider)
    /**
     * Both view models are assigned in initData; reading either before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var module: HomeModule
    lateinit var subFunctionModule: HomeSubFunctionModule
    private lateinit var tabAdapter: GroupTabAdapter
    /**
     * Screen rectangle of the shelf list, filled on the first touch that finds its width still
     * zero; later touches reuse it.
     */
    private var visibleRect = Rect()
    /** The referrer onResume takes off the intent; the next tabs emission opens its page once. */
    private var pendingReferrer: String? = null

    /**
     * Assigned from outside this class; it is told about resume, restart and destroy.
     */
    var popListener: PopTrigger? = null
    /**
     * Created in initData and handed every touch event before any other routing.
     */
    var popHelper: TouchEventDispatcher? = null
        private set

    private lateinit var contentRVDelegate: HomeContentRVDelegate
    private lateinit var acEntranceDelegate: HomeAcEntranceDelegate
    private lateinit var welfareDelegate: HomeWelfareDelegate

    /**
     * Routing order: the pop helper and the cabinet view see every event first; touches outside
     * the shelf take normal dispatch; inside the shelf, a press left of the detect edge goes
     * straight to an enabled cabinet view, bypassing the view tree. If the edge were 200 px, a
     * press at x=150 inside the shelf reaches the cabinet, while one at x=250 takes normal
     * dispatch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev?.let { event ->
            popHelper?.dispatch(event)

            binding.cabinetView.handleActionDown(event)

            if (visibleRect.width() == 0) {
                binding.shelfRecycler.getGlobalVisibleRect(visibleRect)
            }
            if (!visibleRect.contains(event.x.toInt(), event.y.toInt())) {
                return super.dispatchTouchEvent(event)
            }
            // presses inside the shelf and left of the detect edge go straight to the cabinet view
            if (event.action == MotionEvent.ACTION_DOWN && event.x < HomeDataAdapter.getDectectRightEdge() && binding.cabinetView.isEnabled) {
                return binding.cabinetView.dispatchTouchEvent(event)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun setLayoutId(): Int = LayoutRes2.home_activity_content

    override fun initData(savedInstanceState: Bundle?) {
        Logger2.e("进入主页")
        Glide.with(this)
            .load(DrawableRes2.men)
            .placeholder(DrawableRes2.men)
            .into(binding.closeImage)
        // Providers keyed to this activity, so the same view model instances survive configuration
        // changes.
        module = ViewModelProvider(this)[HomeModule::class.java]
        subFunctionModule = ViewModelProvider(this)[HomeSubFunctionModule::class.java]
        // Subscribers below fire only between this call and the unregister in onDestroy.
        EventBusHelper.registerActivity(this)
        // Delegates are built before the tab recycler and flow listeners, whose callbacks call
        // into contentRVDelegate.
        contentRVDelegate = HomeContentRVDelegate(this)
        acEntranceDelegate = HomeAcEntranceDelegate(this)
        welfareDelegate =
            HomeWelfareDelegate(binding.ivWelfare, binding.ivPrivateDomain).apply { active() }
        popHelper = TouchEventDispatcher(this)

        if (DeviceUtils2.isTablet()) {
            adjustTopBarLayout()
        }
        binding.activity = this
        ImageLoaders.loadSvgaImage(binding.ivShop, this, "file:///android_asset/home_shop.svga")
        module.changeAgeBtnIcon(binding.tvAge)

        acEntranceDelegate.applyBottomMargins()
        acEntranceDelegate.initEntrances()
        subFunctionModule.delayConfig()
        subFunctionModule.showEgg(this)

        initTabRecycler()

        contentRVDelegate.initContentList()

        listenTabData()
        listenLogin()
        listenHasNewTask()

        // Logged-out users get content for the stored age at once; logged-in users instead refresh
        // unactivated VIP info.
        val userStorage = UserStorage
        module.showAge = userStorage.lastAgeChange

        if (!userService.isLogin()) {
            contentRVDelegate.refreshByAge(userStorage.lastAgeChange)
        } else {
            VipNoticeServiceLocator.getVipNoticeService()?.refreshUnActivateVipInfo()
        }

        NotifyPopStep.start(this)
        initDownloadListener()
    }

    private fun initDownloadListener() {
        val helper = DownloadListenerHelper()
        // Each finished download task is forwarded to the content list, bound to this activity as
        // owner.
        helper.observeDownloads(this) { task ->
            contentRVDelegate.onBookDownloaded(task)
        }
    }

    private fun initTabRecycler() {
        tabAdapter = GroupTabAdapter()
        binding.rvTopBar.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvTopBar.setHasFixedSize(true)
        binding.rvTopBar.adapter = tabAdapter
        // The bar starts from HomeDataSource's tab list before any tabs flow emission arrives.
        tabAdapter.setNewInstance(HomeDataSource.getTabs())

        // Every tab but the last gets a 12-unit right gap; with 4 tabs, positions 0 to 2 get the
        // gap and position 3 gets 0.
        binding.rvTopBar.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildAdapterPosition(view)
                if (position == tabAdapter.data.size - 1) {
                    outRect.right = 0
                } else {
                    outRect.right = DensityUtils.dimenIntToPx(12)
                }
            }
        })

        // Clicking the current tab does nothing. Otherwise a moving shelf is stopped so its
        // momentum does not fight the jump, and the jump target is the first value of that tab's
        // positionRanges entry, or 0 when there is none.
        tabAdapter.setOnItemClickListener { _: BaseQuickAdapter<*, *>, _: View, position: Int ->
            if (position == module.tabIndex) return@setOnItemClickListener
            SoundHelper.play(CollectConfig.tab_click)

            if (binding.shelfRecycler.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                binding.shelfRecycler.stopScroll()
            }
            Logger2.e("刷新首页tab")
            val toPosition: Int = module.positionRanges[position]?.first ?: 0
            // A null from selectTab means nothing changed, so no rebind or scroll happens.
            selectTab(position)?.let {
                Logger2.e("toPosition = $toPosition")
                contentRVDelegate.bindTab(position, it)
                contentRVDelegate.scrollToTab(toPosition, it)
            }
        }
        binding.rvTopBar.addOnScrollListener(tabRvScrollListener)
        RecyclerViewUtil.setScrollMode(binding.rvTopBar, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL)
    }

    private fun listenTabData() {
        lifecycleScope.launch {
            module.tabsFlow.collectLatest { tabs ->
                val item = tabs[module.tabIndex] ?: return@collectLatest
                contentRVDelegate.bindTab(module.tabIndex, item)
                checkSevenDayTask()
                // The referrer onResume took off the intent opens its page once, on the next emission.
                handleReferrer(pendingReferrer)
                // Cleared so a referrer acts only once.
                pendingReferrer = null
            }
        }
    }

    private fun listenLogin() {
        lifecycleScope.launch {
            // Every user event rebuilds the entrances and tells the content list about the new
            // login state.
            userService.observeUserEvent().collectLatest { profiling ->
                acEntranceDelegate.initEntrances()
                contentRVDelegate.onLoginStateChanged(profiling)
            }
        }
    }

    private fun listenHasNewTask() {
        lifecycleScope.launch {
            // With no VIP notice service, nothing is collected and the task badge is never
            // updated.
            VipNoticeServiceLocator.getVipNoticeService()?.observeNewMessages()?.collectLatest { hasNewTask ->
                acEntranceDelegate.onHasNewTaskChanged(hasNewTask)
            }
        }
    }

    fun onSearchClick() {
        AnalyseUtil.trackAppClick {
            put("page_title", "主页")
            put("button_name", "主页进入搜索")
        }
        SoundHelper.playClick()
        SearchServiceProvider.getSearchService()?.startSearchActivity(this)
    }

    fun onShopClick() {
        SoundHelper.playClick()
        ShopNavigator.openShop("shop")
        AnalyseUtil.trackAppClick {
            put("page_title", "主页")
            put("button_name", "商城入口")
        }
    }

    fun onUserCenterClick() {
        SoundHelper.playClick()
        // Posting shows the parent check after the current message, not within the click callback.
        binding.closeImage.post { showUserCenterVerify(this) }
        AnalyseUtil.trackAppClick {
            put("page_title", "主页")
            put("button_name", "主页用户中心")
        }
    }

    fun onAgeClick(v: View) {
        Logger2.e("首页年龄切换")
        SoundHelper.playClick()
        // Stored experiment flag, false when absent, sent to analytics as "true" or "false".
        val isTest = AniBookUserStorage.getBoolean("AGE_DIVISION_TEST", false)
        AnalyseUtil.trackAppClick {
            put("page_title", "主页")
            put("button_name", "首页年龄切换")
            put("is_experiment_user", isTest.toString())
        }
        AgeDivisionServiceProvider.getAgeDivisionService()?.showAgeDivisionDialog(this@HomeActivity)
    }

    /**
     * Returns the newly selected tab, or null when nothing was switched. Example: with tabIndex 1
     * and position 3, tab 1 is deselected and redrawn, tabIndex becomes 3, tab 3 is selected and
     * redrawn, and the content delegate is told.
     */
    fun selectTab(position: Int): MainTabBean? {
        // Both checks must match, so a bar whose highlight differs from tabIndex still re-runs the
        // selection for the same position.
        if (position == module.tabIndex && tabAdapter.selectedPosition() == position) {
            Logger2.e("tabPosition 已经被选中: $position")
            return null
        }
        Logger2.e("selectTab, position: $position")
        val oldTab = module.getCurrentTab() ?: return null
        oldTab.isSelected = false
        tabAdapter.notifyItemChanged(module.tabIndex)

        module.tabIndex = position
        // A null here returns after tabIndex has already moved and the old tab was deselected.
        val newTab = module.getCurrentTab() ?: return null
        Logger2.e("selectTab, tabPosition = $position, tabId = ${newTab.tabId}")
        newTab.isSelected = true
        tabAdapter.notifyItemChanged(position)

        contentRVDelegate.onTabChanged()
        return newTab
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseWeb(closeWebEvent: CloseWebEvent) {
        VipNoticeServiceLocator.getVipNoticeService()?.refreshUnActivateVipInfo()
    }

    private fun checkSevenDayTask() {
        Logger2.e("检查7天打开任务")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeAge(changeEvent: ChangeAgeEvent) {
        Logger2.e("onChangeAge")
        module.changeAgeBtnIcon(binding.tvAge)
        contentRVDelegate.refreshByAge(changeEvent.newAge)
        // The refresh runs in lifecycleScope, so it is tied to the activity's lifecycle.
        lifecycleScope.launch {
            VipNoticeServiceLocator.getVipNoticeService()?.refreshUnActivateVipInfo()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStoryPlay(event: AudioEvent) {
        // One audio event updates both the pop head view and the cabinet view.
        binding.popHeadView.onAudioEvent(event)
        binding.cabinetView.handleAudioEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClearCache(bean: ClearCacheEvent) {
        contentRVDelegate.clearCache()
    }

    /**
     * When the tab bar comes to rest, the module runs its tab analytics on it.
     */
    private val tabRvScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                module.tabAnalyse(binding.rvTopBar)
            }
        }
    }

    /**
     * Undoes initData's registration and the tab bar scroll listener, and tells the pop listener
     * first.
     */
    override fun onDestroy() {
        super.onDestroy()
        popListener?.onFinish(this)
        EventBusHelper.unregisterActivity(this)
        binding.rvTopBar.removeOnScrollListener(tabRvScrollListener)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the intent lets the following onResume read the new intent's referrer.
        setIntent(intent)
    }

    private fun adjustTopBarLayout() {
        binding.bottomContainer.layoutParams.height = DensityUtils.dimenIntToPx(60)
        (binding.topContainer.layoutParams as ConstraintLayout.LayoutParams).setMargins(0, DensityUtils.dimenIntToPx(50), 0, 0)
    }

    override fun onPause() {
        super.onPause()
        // Content auto scroll stops whenever the activity leaves the foreground.
        contentRVDelegate.pauseAutoScroll(0L)
    }

    override fun onResume() {
        super.onResume()
        Logger2.e("onResume")
        module.changeAgeBtnIcon(binding.tvAge)
        BackgroundAudioHelper.playBgm(CollectConfig.home_bgm)
        AnalyseUtil.appViewScreen {
            // The backslash keeps the dollar sign as part of the key instead of starting a string
            // template.
            put("\$screen_name", "主页")
            put("\$referrer", intent.getStringExtra("referrer") ?: "")
        }
        // A missing extra keeps any earlier pending referrer. Removing it means a later resume on
        // the same intent reports an empty referrer and does not reopen the page.
        pendingReferrer = intent.getStringExtra("referrer") ?: pendingReferrer
        intent.removeExtra("referrer")
        popListener?.onResume(this)
        lifecycleScope.launch {
            VipNoticeServiceLocator.getVipNoticeService()?.refreshUnActivateVipInfo()
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Starts a login whenever the activity is created with no logged-in user.
        if (!userService.isLogin()) {
            userService.login(true)
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Returning from the stopped state re-prepares the pop listener and shows the egg again.
        popListener?.onPrepare(this)
        subFunctionModule.showEgg(this)
    }

    private fun handleReferrer(referrer: String?) {
        // Null or unknown referrers do nothing.
        when (referrer) {
            HOME_REFERRER_TASK -> subFunctionModule.openTaskPage()
            CURRENT_READ_RECORD -> subFunctionModule.toReadRecord(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSign(signBean: SignEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRestPoint(changeEvent: RestPointEvent) {
        // Each rest-point event starts the AcGxdyPopStep pop.
        AcGxdyPopStep.start(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBuyVip(vipBuyEvent: BuyVipEvent) {
        // A VIP purchase rebuilds the entrances so they reflect the new state.
        acEntranceDelegate.initEntrances()
    }

    // the first press only shows a hint; a second press within two seconds exits the app
    override fun onBackPressed() {
        // Example: a press at 10000 ms with last 0 shows the hint and stores 10000; a press at
        // 11500 ms (gap 1500) exits; a press at 13000 ms instead (gap 3000) only shows the hint
        // again.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtil.show("再次点击退出绘本APP")
            lastBackPressTime = System.currentTimeMillis()
        } else {
            AppUtils.exitApp()
        }
    }

    /**
     * Zero until the first back press, so that press only shows the hint.
     */
    private var lastBackPressTime: Long = 0

    companion object {
        /**
         * Referrer values matched by handleReferrer against the intent's referrer extra.
         */
        const val HOME_REFERRER_TASK = "HOME_REFERRER_TASK"
        const val CURRENT_READ_RECORD = "阅读记录入口"

        /**
         * Builds the parent check from the dialog service, whose callback opens settings through
         * the extra service. It is shown on the top activity's fragment manager, tagged with this
         * activity's simple class name; if either service is missing, nothing is shown.
         */
        private fun showUserCenterVerify(activity: HomeActivity) {
            val dialogService = DialogServiceProvider.getDialogService()
            val verify = dialogService?.createParentVerify("主页") {
                getExtraService()?.openSettings(activity)
            }
            verify?.circle((ActivityUtils.getTopActivity() as FragmentActivity).supportFragmentManager)
                ?.setTag(activity.javaClass.simpleName)
                ?.show()
        }
    }
}
