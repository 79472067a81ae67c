/*
 * Adapter for a list of liked books in which each row is an AniBookCoverView built in code. A full
 * bind gives the row a shared click handler and binds the bean. A partial bind with a
 * LocalBookInfo payload refreshes only the download progress. On click, if the top activity can
 * show, a non-ELLA book must be downloaded, and then every DialogFragment in that activity's
 * fragment manager is dismissed.
 */
package com.jaltetro.huiben.home.read

import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.common.AniBookType
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.service.ActionServiceProvider
import com.jaltetro.huiben.widget.AniBookCoverView
import com.jaltetro.huiben.widget.BookClickCallback
import com.jaltetro.huiben.util.AniBookUtil
import logging.Logger2 as Logger

class ReadEndLikeBookAdapter(data: MutableList<AniBookBean>?) : BaseQuickAdapter<AniBookBean, BaseViewHolder>(0, data) {

    /**
     * The row view is built directly, so the layout id 0 given to the base class is not inflated
     * here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseViewHolder(AniBookCoverView(context))
    }

    override fun convert(holder: BaseViewHolder, item: AniBookBean) {
        val coverView = holder.itemView
        if (coverView !is AniBookCoverView) {
            return
        }
        coverView.setBookClickCallback(bookClickHandler)
        coverView.bind(item)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full rebind; the base class routes it to convert.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }
        // Only the first payload is checked; any other type leaves the row unchanged.
        val newStat = payloads[0]
        if (newStat !is LocalBookInfo){
            return
        }
        // Rows are created only as AniBookCoverView in onCreateViewHolder, which is what this cast
        // relies on.
        val coverView = holder.itemView as AniBookCoverView
        coverView.updateDownloadProgress()
    }

    /**
     * One stateless handler instance serves every row.
     */
    private val bookClickHandler = BookClickHandler()

    class BookClickHandler: BookClickCallback {

        override fun onBookClick(bookView: AniBookCoverView, bookBean: AniBookBean) {
            val target = ActivityUtils.getTopActivity()
            if (AniBookUtil.canShow(target)) {
                // ELLA books skip the download check. For the others, a missing service counts as
                // not downloaded, the same as false, because of the != true test.
                if (bookBean.bookType != AniBookType.ELLA && ActionServiceProvider.service()?.isDownloaded(bookBean) != true) {
                    Logger.e("绘本还没有下载")
                    return
                }
                val fragments = (target as FragmentActivity).supportFragmentManager.fragments
                // Only fragments held directly by the activity's support manager are visited;
                // child fragments are not.
                fragments.forEach {
                    // 关闭所有的 DialogFragment
                    if (it is DialogFragment) {
                        it.dismiss()
                    }
                }
            }
        }
    }
}
