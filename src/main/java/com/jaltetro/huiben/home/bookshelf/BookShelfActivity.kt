/*
 * Shows the user's collected books in a horizontal list and keeps that list current. initData sets
 * up the view model, the card entry, the list layout and the listeners, and requestData loads the
 * collection behind a loading dialog, then either creates the adapter or swaps its data. Login and
 * logout events, a collectChanged flag checked in onResume, and download updates all lead back to
 * reloading the list or repainting rows. Visible items are reported to the model after each
 * successful load and whenever scrolling settles.
 */
package com.jaltetro.huiben.home.bookshelf

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SpanUtils
import com.jaltetro.huiben.base.BaseActivity
import com.jaltetro.huiben.common.DownloadListenerHelper
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.event.UserState
import com.jaltetro.huiben.home.R
import com.jaltetro.huiben.home.databinding.HomeActivityBookShelfBinding
import com.jaltetro.huiben.kv.AniBookUserStorage
import com.jaltetro.huiben.service.jservice.BookNavigationServiceProvider
import com.jaltetro.huiben.service.jservice.DialogServiceProvider
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.DensityUtils
import com.jaltetro.huiben.util.ToastUtil
import com.jaltetro.huiben.util.singleClick
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BookShelfActivity : BaseActivity<HomeActivityBookShelfBinding>(){

    override fun setLayoutId(): Int {
        return R.layout.home_activity_book_shelf
    }

    private var model: BookShelfModel? = null
    private var adapter: BookShelfAdapter? = null
    /**
     * Reports only when scrolling comes to rest, so a fling gives one report instead of many.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                model?.reportVisibleItems(
                    adapter?.data,
                    binding.rvList
                )
            }
        }
    }


    private fun initLoginButton() {
        // Logged-in users have the prompt hidden, but the span below is still built so it is ready
        // if a logout shows it again.
        if (model?.isLoggedIn() == true) {
            binding.titleText.visibility = View.GONE
        } else {
            AnalyseUtil.appViewScreen {
                put("\$screen_name", "书架详情页")
                put("\$element_name", "未登录提示")
            }
        }
        // A transparent highlight keeps the tapped span from showing a press colour.
        binding.titleText.highlightColor = Color.TRANSPARENT
        SpanUtils.with(binding.titleText)
            .append(getString(R.string.txt_bookshelf_before_login))
            .setVerticalAlign(SpanUtils.ALIGN_CENTER)
            .appendSpace(DensityUtils.dimenIntToPx(3))
            .appendImage(R.drawable.home_icon_caret_right)
            .setClickSpan(-0x1, false, View.OnClickListener {
                AnalyseUtil.appClick {
                    put("\$screen_name", "书架详情页")
                    put("\$element_name", "未登录提示")
                }
                model?.jumpToLogin("书架页提示登录入口")
            })
            .appendSpace(DensityUtils.dimenIntToPx(3))
            .append(getString(R.string.txt_bookshelf_to_login))
            .setVerticalAlign(SpanUtils.ALIGN_CENTER)
            .create()
        // Refresh the shelf whenever the user logs in or out
        model?.collectLoginFlow { userEvent ->
            if (userEvent.state === UserState.EVENT_LOGIN_SUCCESS) {
                binding.titleText.visibility = View.GONE
                requestData()
            } else if (userEvent.state === UserState.EVENT_LOGINOUT_SUCCESS) {
                binding.titleText.visibility = View.VISIBLE
                requestData()
            }
        }
    }

    private fun requestData() {
        var loadingDialog = DialogServiceProvider.getService()?.createLoadingDialog(
            R.drawable.home_loading_rotate
        )
        loadingDialog?.show()
        // A null result means the load failed, so a toast is shown and the current list is left as
        // it was.
        model?.loadCollectBook(this) { infoList: List<BookShelfItemData>? ->
            lifecycleScope.launch {
                // The dialog is dismissed 300 ms after the result arrives, in a coroutine bound to
                // the activity's lifecycle.
                delay(300)
                loadingDialog?.dismiss()
            }

            if (infoList == null) {
                ToastUtil.show(R.string.home_txt_no_network)
            } else {
                // The first successful load builds the adapter with a callback that finishes this
                // activity; later loads replace its data in place.
                if (adapter == null) {
                    adapter = BookShelfAdapter(infoList.toMutableList()) { finish() }
                } else {
                    adapter?.setNewInstance(infoList.toMutableList())
                }
                binding.rvList.adapter = adapter
                // Posting defers the report until the list has laid out the new rows, so the
                // visible positions match what is on screen.
                binding.rvList.post {
                    model?.reportVisibleItems(
                        adapter?.data, binding.rvList
                    )
                }
            }
        }
    }

    /**
     * Repaints only the rows showing this book and passes it as the change payload. For example, a
     * book at positions 2 and 5 notifies both rows. If no load has built the adapter yet, nothing
     * happens.
     */
    private fun refreshBookItem(info: LocalBookInfo) {
        val ad = adapter ?: return
        val positions = ad.findBookPositions(info)
        if (positions.isEmpty()) return
        for (p in positions) ad.notifyItemChanged(p, info)

    }

    override fun initData(savedInstanceState: Bundle?) {
        model = ViewModelProvider(this).get(BookShelfModel::class.java)
        AnalyseUtil.appViewScreen {
            put("\$screen_name", "我的书架")
            put("\$element_name", "卡牌入口")
        }
        binding.ivCard.singleClick {
            if (model?.isLoggedIn() == true) {
                AnalyseUtil.appClick {
                    put("\$screen_name", "我的书架")
                    put("\$element_name", "卡牌入口")
                }
                BookNavigationServiceProvider.getService()?.startTaskActivity(this)
            } else {
                model?.jumpToLogin("卡牌入口")
            }

        }

        // Records that the shelf has been opened.
        AniBookUserStorage.putBoolean("KV_CACHE_BOOKSHELF_IS_ENTER", true)

        binding.rvList.layoutManager = LinearLayoutManager(
            this, RecyclerView.HORIZONTAL, false
        )

        // The first load starts before initLoginButton subscribes to login events, so it does not
        // wait for any event.
        requestData()
        DownloadListenerHelper().observeDownloads(this) {
            refreshBookItem(it)
        }
        binding.rvList.addOnScrollListener(scrollListener)
        initLoginButton()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the listener added in initData.
        binding.rvList.removeOnScrollListener(scrollListener)
    }

    override fun onResume() {
        super.onResume()
        model?.let {
            if (it.collectChanged) {
                // The flag is cleared before reloading, so one change leads to one reload.
                it.collectChanged = false
                requestData()
            }
        }
    }
}
