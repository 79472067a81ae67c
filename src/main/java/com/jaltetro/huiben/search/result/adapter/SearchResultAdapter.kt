/*
 * Binds search result book rows, each with two animated cover views, and supports partial
 * refreshes. A full bind goes through the base adapter to convert, which passes both covers and
 * the item to BookCoverAnimator.bind. A bind that carries a LocalBookInfo payload instead updates
 * the existing covers in place through BookCoverAnimator.update.
 */
package com.jaltetro.huiben.search.result.adapter

import bookcover.BookCoverAnimator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.util.DeviceUtil
import com.jaltetro.huiben.widget.AniBookCoverView
import com.jaltetro.huiben.widget.RvBookItemBean
import searchres.Ids
import searchres.LayoutRes2

/**
 * The layout is chosen once, at construction, so a tablet gets the pad variant for every row.
 */
class SearchResultAdapter : BaseQuickAdapter<RvBookItemBean, BaseViewHolder>(
  if (DeviceUtil.isPad()) LayoutRes2.searchBookItemPad else LayoutRes2.searchBookItem
) {

  override fun convert(holder: BaseViewHolder, item: RvBookItemBean) {
    val bookCoverView = holder.getView<AniBookCoverView>(Ids.bookCover)
    val secondBookCoverView = holder.getView<AniBookCoverView>(Ids.secondBookCover)
    BookCoverAnimator.bind(bookCoverView, secondBookCoverView, item)
  }

  override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
    // With no payloads the base class does a full bind, which ends in convert.
    if (payloads.isEmpty()) {
      super.onBindViewHolder(holder, position, payloads)
      return
    }
    //获取Item信息
    val item: RvBookItemBean? = getItem(position)
    if (item == null) return
    //获取View对象
    if (payloads.isNotEmpty() && payloads[0] is LocalBookInfo) {
      val bookCoverView = holder.getView<AniBookCoverView>(Ids.bookCover)
      val secondBookCoverView = holder.getView<AniBookCoverView>(Ids.secondBookCover)
      BookCoverAnimator.update(item, bookCoverView, secondBookCoverView, payloads[0] as LocalBookInfo)
    }
  }

}
