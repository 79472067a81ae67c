/*
 * Shows paged audio search results, where each row holds up to two entries, a top slot and a
 * bottom slot. Paging supplies SearchAudioItem rows, which are compared by the injected diff
 * callback. onCreateViewHolder inflates a phone or pad layout. onBindViewHolder fills each slot on
 * its own and hides a slot whose entry is null. Tapping a visible slot logs a click event and
 * reports the album through the analytics service.
 */
package com.jaltetro.huiben.search.result.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltetro.huiben.search.data.SearchAudioBean
import com.jaltetro.huiben.service.jservice.AnalyseServiceHolder
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.DeviceUtil
import com.jaltetro.huiben.util.ImageLoader
import com.jaltetro.huiben.util.ViewClickUtil
import logging.Logger2 as Logger
import searchitem.SearchAudioItem
import searchres.Ids
import searchres.LayoutRes2

class SearchResultAudioAdapter(
  diffCallback: DiffUtil.ItemCallback<SearchAudioItem>
) : PagingDataAdapter<SearchAudioItem, BaseViewHolder>(diffCallback) {

  override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
    // getItem can return null for a position not yet loaded, and such a row is left unbound.
    val item = getItem(position) ?: return
    bindTop(item, holder)
    bindBottom(item, holder)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
    val binding =
      LayoutInflater.from(parent.context).inflate(
        if (DeviceUtil.isPad()) LayoutRes2.searchAudioItemPad else LayoutRes2.searchAudioItem,
        parent,
        false
      )
    return BaseViewHolder(binding)
  }

  private fun bindTop(item: SearchAudioItem, holder: BaseViewHolder) {
    val top = item.top
    val topView = holder.getView<View>(Ids.topAudioGroup)
    // Views are recycled, so an empty slot must be set GONE explicitly, or it would keep showing
    // an earlier row's entry.
    if (top == null) {
      topView.visibility = View.GONE
      return
    }
    // The listener is reset on each bind, so it captures this row's entry rather than a recycled
    // one.
    ViewClickUtil.setClickListener(topView) { onAudioGroupClick(top, it) }
    topView.visibility = View.VISIBLE
    ImageLoader.load(holder.getView<AppCompatImageView>(Ids.topAudioCover), holder.itemView.context, top.coverUrl ?: "")
    holder.setText(Ids.topAudioName, top.name ?: "")
  }

  private fun bindBottom(item: SearchAudioItem, holder: BaseViewHolder) {
    val bottom = item.bottom
    val bottomView = holder.getView<View>(Ids.bottomAudioGroup)
    if (bottom == null) {
      bottomView.visibility = View.GONE
      return
    }
    ViewClickUtil.setClickListener(bottomView) { onAudioGroupClick(bottom, it) }
    bottomView.visibility = View.VISIBLE
    ImageLoader.load(holder.getView<AppCompatImageView>(Ids.bottomAudioCover), holder.itemView.context, bottom.coverUrl ?: "")
    holder.setText(Ids.bottomAudioName, bottom.name ?: "")
  }

  private fun onAudioGroupClick(audioBean: SearchAudioBean, view: View) {
    val albumId: Long? = audioBean.album?.albumId
    val id: Long? = audioBean.id
    // Both ids are needed for the tracking call; if either is missing, only an error is logged.
    if (albumId == null || id == null) {
      Logger.error("audioBean has err,albumId:$albumId,id:$id}")
      return
    }
    //打点
    val eventKey = if (audioBean.isRecommend) "未搜索到内容" else "搜索到内容"
    AnalyseUtil.appClick {
      this["\$screen_name"] = "搜索结果页"
      this["\$title"] = eventKey
      this["story_id"] = "$id"
      this["story_name"] = audioBean.name ?: ""
    }

    // Free albums are reported as FREE_ALBUM and others as ALBUM; nothing is sent when the holder
    // returns null.
    AnalyseServiceHolder.get()?.track(
      view.context,
      if (audioBean.isFreeAlbum) "FREE_ALBUM" else "ALBUM",
      albumId.toString(),
      audioBean.album?.albumName,
      id.toString(),
    )
  }

}
