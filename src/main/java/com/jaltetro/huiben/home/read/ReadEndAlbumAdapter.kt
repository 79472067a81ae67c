/*
 * Lists recommended albums at the end of reading. Each row is an AniBookAlbumView built in code,
 * so the base layout id of 0 is never inflated. Binding copies the album fields into an
 * AblumCoverBean and attaches a click action. A click first logs an analytics event. Inside the
 * reader it then dismisses dialogs and opens the album via the ad service's downloadThenOpen.
 * Elsewhere it finishes ReadEndActivity and opens the album directly.
 */
package com.jaltetro.huiben.home.read

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltetro.huiben.bean.AblumCoverBean
import com.jaltetro.huiben.home.data.AlbumDetailDataBean
import com.jaltetro.huiben.home.widget.AniBookAlbumView
import com.jaltetro.huiben.service.AdServiceProvider
import com.jaltetro.huiben.service.jservice.BookNavigationServiceProvider
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.AniBookUtil

/**
 * 专辑列表适配器
 */
class ReadEndAlbumAdapter(data: MutableList<AlbumDetailDataBean>?) : BaseQuickAdapter<AlbumDetailDataBean, BaseViewHolder>(0, data) {
    /**
     * 打开专辑
     */
    private fun openAlbum(context: Context, albumId: Int, albumName: String) {
        // With no navigation service registered, the album is not opened and no error is raised.
        BookNavigationServiceProvider.get()
            ?.startBookAlbumActivity(context, albumId, albumName, null, "结束页")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // The view is built with a null AttributeSet, so it takes no XML attributes.
        val itemView = AniBookAlbumView(context, null)
        return BaseViewHolder(itemView)
    }

    override fun convert(holder: BaseViewHolder, item: AlbumDetailDataBean) {
        val itemView = holder.itemView
        if (itemView is AniBookAlbumView) {
            val bean = AblumCoverBean(
                item.booksNum,
                item.albumImg,
                item.albumName,
                item.albumId
            )
            itemView.bindData(bean) {
                // The position is looked up when the click happens, not when the row is bound. It
                // is logged one-based, so index 0 is reported as 位置1.
                val itemPos = getItemPosition(item)
                AnalyseUtil.appClick {
                    this.put("\$screen_name", "结束页")
                    this.put("\$element_name", "recommend_合辑推荐-位置" + (itemPos + 1))
                    this.put("album_name", "album_" + item.albumName)
                    this.put("album_id", "album_" + item.albumId)
                    this.put("topic_name", "有合辑推荐")
                }
                val activity = ActivityUtils.getTopActivity()
                if (AniBookUtil.isEllaReaderActivity(activity)) {
                    // 关闭所有弹框
                    val fragmentManager = (activity as FragmentActivity).supportFragmentManager;
                    for (fg in fragmentManager.fragments) {
                        if (fg is DialogFragment) {
                            fg.dismiss()
                        }
                    }
                    // If no ad service is present, the dialogs are still dismissed but the album
                    // is never opened.
                    AdServiceProvider.get()?.let { service ->
                        val context = itemView.context
                        service.downloadThenOpen(context) {
                            openAlbum(
                                itemView.context,
                                item.albumId,
                                item.albumName
                            )
                        }
                    }
                } else {
                    // Every open ReadEndActivity is finished before the album opens, so the end
                    // page does not stay beneath it.
                    ActivityUtils.finishActivity(ReadEndActivity::class.java)
                    openAlbum(
                        itemView.context,
                        item.albumId,
                        item.albumName
                    )
                }
            }
        }
    }
}
