/*
 * Fills a two-book row's cover views from its item bean and refreshes download progress for the
 * book that is downloading, if any.
 */
package bookcover

import android.view.View
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.widget.AniBookCoverView
import com.jaltetro.huiben.widget.RvBookItemBean

object BookCoverBinder {

    fun bindBookCovers(topBook: AniBookCoverView, bottomBook:AniBookCoverView, bean: RvBookItemBean){
        topBook.bind(bean.topBookBean)
        // INVISIBLE keeps the empty bottom slot's space in the layout.
        if (bean.bottomBookBean == null) {
            bottomBook.visibility = View.INVISIBLE
        } else {
            bottomBook.visibility = View.VISIBLE
            bottomBook.bind(bean.bottomBookBean!!)
        }
    }

    fun updateDownloadState(bean: RvBookItemBean,topBook: AniBookCoverView, bottomBook:AniBookCoverView,localBookInfo: LocalBookInfo){
        // Only one cover is updated per call, and the top book is checked first.
        if (bean.topBookBean.isDownloading(localBookInfo)) {
            topBook.updateDownloadProgress()
        }else if(bean.bottomBookBean != null && bean.bottomBookBean!!.isDownloading(localBookInfo)){
            bottomBook.updateDownloadProgress()
        }
    }

}
