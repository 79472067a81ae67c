/*
 * Shows read-history books as cover views and lets callers target a single row by download state.
 * Each cover view is configured once, when its holder is created, and is then bound per item in
 * convert. A caller finds a row with findDownloadingIndex and can notify it with a LocalBookInfo
 * payload. onBindViewHolder turns that payload into a reset of just that cover instead of a full
 * rebind.
 */
package com.jaltetro.huiben.user.setting.adapter

import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.user.BadgeIconRes
import com.jaltetro.huiben.user.LayoutIds
import com.jaltetro.huiben.user.UserViewIds
import com.jaltetro.huiben.util.DeviceUtil
import com.jaltetro.huiben.widget.AniBookCoverView

class UserReadRecordAdapter : BaseQuickAdapter<AniBookBean, BaseViewHolder>(
    if (DeviceUtil.isTablet()) LayoutIds.readRecordTablet else LayoutIds.readRecord
) {
    companion object {
    }

    override fun convert(holder: BaseViewHolder, item: AniBookBean) {
        val aniBookCoverView = holder.getView<AniBookCoverView>(UserViewIds.aniBookCover)
        aniBookCoverView.bind(item)
        aniBookCoverView.setReadFinish(item.isReadFinish, BadgeIconRes.readFinishBadge)
    }

    /**
     * 获取下载中的索引
     */
    fun findDownloadingIndex(localInfo: LocalBookInfo): Int {
        // The result is the first matching data position, or -1 when the list is empty or no item
        // reports downloading for the given local info.
        if (this.data.isEmpty()) {
            return -1
        }
        this.data.forEachIndexed { index, data ->
            if (data.isDownloading(localInfo)) {
                return index
            }
        }
        return -1
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val baseViewHolder: BaseViewHolder = super.onCreateDefViewHolder(parent, viewType)
        val aniBookCoverView = baseViewHolder.getView<AniBookCoverView>(UserViewIds.aniBookCover)
        // This runs per created holder, not per bind, so recycled rows keep the setup; only the
        // first value differs between tablet and phone.
        aniBookCoverView.configure(
            if (DeviceUtil.isTablet()) 0.747f else 0.886f,
            showTag = false,
            showProgress = false
        )
        return baseViewHolder
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }
        // 局部刷新
        val item = payloads[0]
        // Only the first payload is checked, and payloads of any other type leave the row
        // untouched.
        if (item !is LocalBookInfo) {
            return
        }
        // A holder without a cover view is skipped quietly.
        val aniBookCoverView: AniBookCoverView = holder.getViewOrNull(UserViewIds.aniBookCover) ?: return
        aniBookCoverView.reset()
    }
}
