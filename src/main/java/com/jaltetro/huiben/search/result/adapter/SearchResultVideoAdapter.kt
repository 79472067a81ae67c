/*
 * Binds paged search results where each row holds up to two videos, a top slot and a bottom slot,
 * into a pad or phone pair layout. Each slot is hidden when empty. Otherwise it shows a cover and
 * a name, and a click on it goes to onVideoGroupClick. A click records an analytics event and then
 * opens the player. For a free album while logged out, it first starts a login and waits on the
 * login event stream before opening. The job field holds that pending wait and is shared across
 * clicks, so at most one wait is active.
 */
package com.jaltetro.huiben.search.result.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.constant.UrlConstant
import com.jaltetro.huiben.event.UserState
import com.jaltetro.huiben.util.DeviceUtil
import com.jaltetro.huiben.route.UserServiceRoute
import com.jaltetro.huiben.search.data.SearchVideoBean
import com.jaltetro.huiben.service.jservice.RouterHolder
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.ImageLoader
import com.jaltetro.huiben.util.ViewClickUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import searchitem.SearchVideoItem
import logging.Logger2 as Logger
import res.LayoutRes2
import res.ViewIds

class SearchResultVideoAdapter(diffCallback: DiffUtil.ItemCallback<SearchVideoItem>) :
    PagingDataAdapter<SearchVideoItem, BaseViewHolder>(diffCallback) {

    companion object

    /**
     * This is the collector for the last click that needed login. It is cancelled before a new one
     * starts and set to null on any login outcome.
     */
    private var job: Job? = null

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // getItem returns null for a placeholder position whose page is not loaded yet, and such a
        // row is left unbound.
        val item = getItem(position) ?: return
        bindTop(item, holder)
        bindBottom(item, holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Both layouts must contain every view id read in bindTop and bindBottom, or getView
        // fails.
        val layout = if (DeviceUtil.isPad()) {
            LayoutRes2.itemVideoPairPad
        } else {
            LayoutRes2.itemVideoPair
        }
        return BaseViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    private fun bindTop(item: SearchVideoItem, holder: BaseViewHolder) {
        val videoBean = item.top
        val itemView = holder.getView<View>(ViewIds.topGroup)
        // Views are recycled, so the slot must be hidden here; otherwise a holder that showed a
        // video before would keep its old cover and name.
        if (videoBean == null) {
            itemView.visibility = View.GONE
        } else {
            // The listener is set again on every bind, so a recycled view always opens the bean
            // bound now.
            ViewClickUtil.setOnSingleClick(itemView) {
                onVideoGroupClick(videoBean)
            }
            itemView.visibility = View.VISIBLE
            ImageLoader.loadImage(
                holder.getView<AppCompatImageView>(ViewIds.topCover),
                holder.itemView.context,
                videoBean.coverUrl.orEmpty()
            )
            holder.setText(ViewIds.topName, videoBean.name.orEmpty())
        }
    }

    private fun bindBottom(item: SearchVideoItem, holder: BaseViewHolder) {
        val videoBean = item.bottom
        // This mirrors bindTop, using the bottom view ids.
        val itemView = holder.getView<View>(ViewIds.bottomGroup)
        if (videoBean == null) {
            itemView.visibility = View.GONE
        } else {
            ViewClickUtil.setOnSingleClick(itemView) {
                onVideoGroupClick(videoBean)
            }
            itemView.visibility = View.VISIBLE
            ImageLoader.loadImage(
                holder.getView<AppCompatImageView>(ViewIds.bottomCover),
                holder.itemView.context,
                videoBean.coverUrl.orEmpty()
            )
            holder.setText(ViewIds.bottomName, videoBean.name.orEmpty())
        }
    }

    /**
     * 视频集合被点击
     */
    private fun onVideoGroupClick(videoBean: SearchVideoBean) {
        val albumId = videoBean.album?.albumId
        val videoId = videoBean.id
        // Both ids are needed to build the player URL, so a missing one ends the click without
        // analytics or navigation.
        if (albumId == null || videoId == null) {
            // 正常情况下不进入
            Logger.log("albumId or videoId is null, albumId: $albumId, videoId: $videoId")
            return
        }
        AnalyseUtil.appClick {
            this["\$screen_name"] = "搜索结果页"
            this["\$title"] = if (videoBean.isRecommend) "未搜索到内容" else "搜索到内容"
            this["content_id"] = videoId.toString()
            this["topic_name"] = videoBean.name.orEmpty()
        }
        // Only free albums check login. Other albums open directly.
        if (videoBean.isFreeAlbum) {
            // 是免费视频集合
            if (!ServiceLocator.get(UserServiceRoute::class.java).service().isLogin()) {
                // 当前没登录，需要先登录以便可以观看视频
                val userService = ServiceLocator.get(UserServiceRoute::class.java).service()
                // This stops repeated taps while logged out from leaving several collectors that
                // would each open the player.
                job?.cancel()
                // The collector is launched before login() is called, so it is already listening
                // when the login starts.
                job = MainScope().launch {
                    userService.loginEvents().collectLatest {
                        when (it.state) {
                            UserState.EVENT_LOGIN_SUCCESS -> {
                                // 登录成功
                                if (it.source == "search_free_album_login") {
                                    openVideoPlayer(videoBean)
                                }
                                job?.cancel()
                                job = null
                            }

                            else -> {
                                // 登录取消或者登录失败
                                job?.cancel()
                                job = null
                            }
                        }
                    }
                }
                // 启动登录
                userService.login(source = "search_free_album_login", desc = "搜索免费合集登录")
                // This return keeps the player closed until the login event arrives.
                return
            }
        }
        openVideoPlayer(videoBean)
    }

    private fun openVideoPlayer(videoBean: SearchVideoBean) {
        // 打开视频播放页面
        val albumId = videoBean.album?.albumId
        val videoId = videoBean.id
        // When no router is available, the click silently does nothing. The ids were checked as
        // non-null before this is reached.
        val router = RouterHolder.get()
        router?.apply {
            openWebContainerPage(
                UrlConstant.getVideoAlbumUrl(albumId.toString(), videoId.toString(), videoBean.isFreeAlbum),
                mode = 11,
                isNewTask = true,
            )
        }
    }
}
