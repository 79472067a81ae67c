/*
 * Drives the baby study tab by filling its three reading counters and its reading record list from
 * two flows on the settings view model. bind stores the root view, view model and lifecycle owner,
 * then sets up the list and starts collecting both flows in the view model's scope. The refresh
 * methods check login through the user service. When logged in they ask the view model to load
 * data. When logged out they emit null into the flows, and the collectors turn that into zeroed
 * counters and an emptied list. bind must run first, because every view lookup and flow access
 * goes through the fields it sets.
 */
package com.jaltetro.huiben.user.setting.viewdelegate

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.bean.GroupDataSourceEnum
import com.jaltetro.huiben.bean.ReadRecordBean
import com.jaltetro.huiben.common.DownloadListenerHelper
import com.jaltetro.huiben.service.jservice.DialogFactoryRegistry
import com.jaltetro.huiben.service.jservice.PrivacyNavigatorProvider
import com.jaltetro.huiben.user.LayoutIds
import com.jaltetro.huiben.user.UserStrings
import com.jaltetro.huiben.user.UserViewIds
import com.jaltetro.huiben.user.setting.SettingModule
import com.jaltetro.huiben.user.setting.SettingSkip
import com.jaltetro.huiben.user.setting.adapter.ReadRecordBookItemDecoration
import com.jaltetro.huiben.user.setting.adapter.UserReadRecordAdapter
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.DeviceUtil
import com.jaltetro.huiben.util.ViewClickUtil
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 宝贝学情 viewDelegate
 */
class SettingBabyStudyDelegate {

    //整个页面的View
    private var rootView: View? = null

    /**
     * Null until bind. Before then the refresh methods read login as false and their clear calls
     * do nothing.
     */
    private var viewModel: SettingModule? = null

    // 页面 owner，用于绑定下载监听
    private var lifecycleOwner: androidx.lifecycle.LifecycleOwner? = null

    // 跳转工具
    private val settingSkip: SettingSkip by lazy { SettingSkip() }

    /**
     * Kotlin lazy caches the first result, null included, so reading these before bind sets
     * rootView would keep them null for good.
     */
    private val tvReadBooksCount: AppCompatTextView? by lazy { rootView?.findViewById(UserViewIds.tv_read_books_count) }
    private val tvReadDaysCount: AppCompatTextView? by lazy { rootView?.findViewById(UserViewIds.tv_read_days_count) }
    private val tvReadMinutesCount: AppCompatTextView? by lazy { rootView?.findViewById(UserViewIds.tv_read_minutes_count) }

    private val ivWeeklyNewspaper: View? by lazy { rootView?.findViewById(UserViewIds.iv_weekly_newspaper) }

    // 阅读记录相关
    private val rvRecords: RecyclerView? by lazy { rootView?.findViewById(UserViewIds.rv_records) }
    private val recordsMore: AppCompatImageView? by lazy { rootView?.findViewById(UserViewIds.iv_records_more) }
    private val userReadRecordAdapter: UserReadRecordAdapter by lazy { UserReadRecordAdapter() }

    //徽章
    private val ivBadge: View? by lazy { rootView?.findViewById(UserViewIds.iv_badge) }

    /**
     * 设置点击监听
     */
    private fun setListener() {
        // Records the click only after the context proves to be a FragmentActivity, then opens the
        // reading report through SettingSkip.
        ivWeeklyNewspaper?.let { view ->
            ViewClickUtil.setClickListener(view, action = {
                val activity = it.context as? FragmentActivity
                if (activity != null) {
                    AnalyseUtil.appClick {
                        put("\$screen_name", "宝贝学情页面")
                        put("\$element_name", "阅读周报")
                    }
                    settingSkip.onReadReportClick(activity)
                }
            })
        }

        // Unlike the weekly report handler, this one records the click before the activity check,
        // so the event is sent even when navigation is skipped.
        ivBadge?.let { view ->
            ViewClickUtil.setClickListener(view, action = {
                AnalyseUtil.appClick {
                    put("\$screen_name", "宝贝学情页面")
                    put("\$element_name", "阅读勋章入口")
                }
                val activity = it.context as? FragmentActivity
                if (activity != null) {
                    PrivacyNavigatorProvider.get()?.openBadgePage(activity)
                }
            })
        }
        //监听阅读消息
        viewModel?.viewModelScope?.launch {
            // collectLatest cancels an unfinished bindReadRecord when a newer value arrives. The
            // collector lives in viewModelScope, so it follows the view model's lifetime, not the
            // lifecycle owner's.
            viewModel?.readRecordMessageFlow()
                ?.collectLatest { bindReadRecord(it) }
        }

        //监听阅读列表
        viewModel?.viewModelScope?.launch {
            viewModel?.readRecordListFlow()?.collectLatest { bindBooks(it) }
        }

        // 下载状态监听
        lifecycleOwner?.let { lo ->
            DownloadListenerHelper().register(lo) { bookInfo ->
                val idx = userReadRecordAdapter.findDownloadingIndex(bookInfo)
                // A negative index means the book is not a downloading row in the current list.
                // Otherwise only that row is refreshed, with bookInfo passed as the change
                // payload.
                if (idx >= 0) userReadRecordAdapter.notifyItemChanged(idx, bookInfo)
            }
        }

        recordsMore?.let { view ->
            ViewClickUtil.setClickListener(view, action = {
                AnalyseUtil.appClick {
                    put("\$screen_name", "宝贝学情页面")
                    put("\$element_name", "查看全部")
                }
                openReadRecordPage(it.context)
            })
        }
    }

    /**
     * 空数据显示
     */
    private fun showEmptyView() {
        // The adapter is given the RecyclerView before the empty layout is set, and the more arrow
        // is hidden because there is nothing further to open.
        rvRecords?.let { userReadRecordAdapter.setRecyclerView(it) }
        DeviceUtil.isPad()
        userReadRecordAdapter.setEmptyView(LayoutIds.read_record_empty)
        recordsMore?.visibility = View.GONE
    }

    /**
     * Emits null instead of an empty list, so the list collector calls bindBooks(null), which
     * drops the shown rows rather than keeping them.
     */
    private fun clearReadRecordListData() {
        viewModel?.viewModelScope?.launch {
            viewModel?.readRecordListFlow()?.emit(null)
        }
    }

    /**
     * The null reaches bindReadRecord, which resets every counter to "0".
     */
    private fun clearReadRecordMessageData() {
        viewModel?.viewModelScope?.launch {
            viewModel?.readRecordMessageFlow()?.emit(null)
        }
    }

    /**
     * Adds one decoration per call. Removing the item animator lets the download payload updates
     * redraw rows without a change animation.
     */
    private fun setupRecyclerView() {
        rootView?.context?.let {  context ->
            rvRecords?.addItemDecoration(
                ReadRecordBookItemDecoration(
                    context
                )
            )
        }
        rvRecords?.adapter = userReadRecordAdapter
        rvRecords?.itemAnimator = null
    }

    private fun bindBooks(books: List<AniBookBean>?) {
        // Null is what the clear path emits when logged out, and it drops the rows shown. An empty
        // result keeps them; the empty view appears only when the adapter holds nothing.
        if (books.isNullOrEmpty()) {
            if (books == null) userReadRecordAdapter.setList(null)
            // 如果当前列表也为空，显示空视图；否则保留原列表
            if (userReadRecordAdapter.data.isEmpty()) {
                showEmptyView()
            }
            return
        }
        // Makes the more arrow visible again after showEmptyView hid it. For example, emitting [a,
        // b] after an empty state shows both rows and the arrow.
        recordsMore?.visibility = View.VISIBLE
        userReadRecordAdapter.setList(books)
    }

    /**
     * Null comes from the logged-out clear path. Otherwise the bean's preformatted show strings
     * are displayed as they are.
     */
    private fun bindReadRecord(readRecord: ReadRecordBean?) {
        if (readRecord == null) {
            tvReadBooksCount?.text = "0"
            tvReadDaysCount?.text = "0"
            tvReadMinutesCount?.text = "0"
            return
        }
        tvReadBooksCount?.text = readRecord.showTotalBooks
        tvReadDaysCount?.text = readRecord.showTotalDays
        tvReadMinutesCount?.text = readRecord.showTotalMinutes
    }


    /**
     * If no factory is registered, nothing opens. The group page is opened in read-record mode
     * with an empty group id and name, and its title comes from a string resource.
     */
    private fun openReadRecordPage(context: Context) {
        val factory = DialogFactoryRegistry.get()
        factory?.openBookGroupPage(
            context = context,
            bookGroupId = "",
            bookGroupName = "",
            dataSourceEnum = GroupDataSourceEnum.READ_RECORD,
            readRecordMonth = context.getString(UserStrings.bookshelf_main_title)
        )
    }



    //region 公开方法
    /**
     * 绑定根 View
     */
    fun bind(rootView: View, viewModel: SettingModule, lifecycleOwner: androidx.lifecycle.LifecycleOwner) {
        // The fields are assigned before setup because setupRecyclerView and setListener read
        // rootView, viewModel and lifecycleOwner through the lazy views and flow launches.
        this.rootView = rootView
        this.viewModel = viewModel
        this.lifecycleOwner = lifecycleOwner
        setupRecyclerView()
        setListener()
    }

    /**
     * 刷新宝贝学情tab下的数据
     */
    fun refreshData() {
        // A missing view model or user service counts as logged out. When logged in, each refresh
        // method checks login again before loading.
        val isLogin = viewModel?.userService()?.isLogin() ?: false
        if (isLogin) {
            refreshReadMessages()
            refreshReadBooks()
        } else {
            // 未登录则清空
            clearReadRecordMessageData()
            clearReadRecordListData()
        }
    }

    /**
     * 刷新阅读列表
     */
    fun refreshReadBooks() {
        val isLogin = viewModel?.userService()?.isLogin() ?: false
        if (isLogin) {
            // Loading happens in the view model. Results arrive through readRecordListFlow to
            // bindBooks, not through a return value here.
            viewModel?.loadReadBooks()
        } else {
            clearReadRecordListData()
        }
    }

    /**
     * 刷新阅读信息
     */
    fun refreshReadMessages() {
        val isLogin = viewModel?.userService()?.isLogin() ?: false
        if (isLogin) {
            // Results reach the counters through readRecordMessageFlow and bindReadRecord.
            viewModel?.loadReadMessages()
        } else {
            clearReadRecordMessageData()
        }
    }

    //endregion 公开方法

}
