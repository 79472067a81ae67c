/*
 * Presenter that records analytics for the book-group screen. attach stores the activity, logs a
 * screen view and registers a scroll listener. Each time the list stops scrolling, and once more
 * on detach, it asks the activity's module to report the visible content. onDestroy removes the
 * listener. Until attach runs the activity is null, so refreshBooks does nothing.
 */
package com.jaltetro.huiben.home.group

import androidx.recyclerview.widget.RecyclerView

import com.jaltetro.huiben.util.AnalyseUtil

class BookGroupContentAdapter : BookGroupPresenter {

    private var activity: BookGroupActivity? = null
    private val contentRvScrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            // Only the change to the idle state triggers a report; the dragging and settling
            // states are ignored.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        //停止滚动
                        refreshBooks()
                    }
                }
            }
        }

    private fun refreshBooks() {
        val tempActivity = activity
        if (tempActivity != null) {
            tempActivity.module
                .contentAnalyse(tempActivity.binding.recyclerView,
                    tempActivity.cardType,
                    tempActivity.isFromH5,
                    tempActivity.h5Source
                )
        }
    }

    override fun detach() {
        refreshBooks()
    }

    override fun attach(activity: BookGroupActivity) {
        this.activity = activity
        //二级页浏览
        AnalyseUtil.appViewScreen {
            put("\$screen_name", "绘本二级页")
            put("\$title", activity.title ?: "")
            put("\$referrer", activity.referrer ?: "")
        }
        activity.binding.recyclerView.addOnScrollListener(contentRvScrollListener)
    }

    override fun onDestroy() {
        activity?.binding?.recyclerView?.removeOnScrollListener(contentRvScrollListener)
    }

}
