/*
 * Shows paged book items in a RecyclerView, using a placeholder layout for area type 4 and a
 * tablet or phone book layout for every other type. A full bind passes both cover views to
 * BookCoverBinder.bindBookCovers. A bind whose first payload is a LocalBookInfo only refreshes
 * download state through updateDownloadState. The view type from getItemViewType decides both the
 * layout and whether binding is skipped.
 */
package com.jaltetro.huiben.search.filter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import bookcover.BookCoverBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.search.SearchLayoutIds
import com.jaltetro.huiben.search.SearchViewIds
import com.jaltetro.huiben.util.DeviceUtils2
import com.jaltetro.huiben.widget.AniBookCoverView
import com.jaltetro.huiben.widget.RvBookItemBean

/**
 * The diffCallback is handed straight to PagingDataAdapter, which uses it to find item changes
 * between paged lists.
 */
class SearchContentAdapter constructor(
    diffCallback: DiffUtil.ItemCallback<RvBookItemBean>
) : PagingDataAdapter<RvBookItemBean, BaseViewHolder>(diffCallback) {
    // Area type 4 is also used for items that are not loaded yet
    override fun getItemViewType(position: Int): Int {
        return getItem(position)?.areaType ?: 4
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Type 4 inflates the placeholder, while all other area types share one device-dependent
        // layout; for example, type 1 on a tablet gets itemBookTablet.
        val layoutId = if (viewType == 4) SearchLayoutIds.itemPlaceholder else {
            if (DeviceUtils2.isTablet()) SearchLayoutIds.itemBookTablet
            else SearchLayoutIds.itemBookPhone
        }

        val view = LayoutInflater
            .from(parent.context)
            .inflate(layoutId, parent, false)

        return BaseViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        // With no payloads, the base class calls the two-argument onBindViewHolder for a full
        // rebind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val item = getItem(position) ?: return
            // Only the first payload is checked, so any other payload leaves the row unchanged.
            if (payloads.isNotEmpty() && payloads[0] is LocalBookInfo) {
                // Type 4 rows use the placeholder layout, so the cover view lookup is skipped for
                // them.
                if (item.areaType == 4) return
                BookCoverBinder.updateDownloadState(
                    item,
                    holder.getView<AniBookCoverView>(SearchViewIds.primaryCoverView),
                    holder.getView<AniBookCoverView>(SearchViewIds.secondaryCoverView),
                    payloads[0] as LocalBookInfo)
            }

        }

    }


    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Placeholder rows, including unloaded positions, stay as inflated with nothing bound.
        if (getItemViewType(position) == 4) return
        val item = getItem(position) ?: return
        BookCoverBinder.bindBookCovers(
            holder.getView<AniBookCoverView>(SearchViewIds.primaryCoverView),
            holder.getView<AniBookCoverView>(SearchViewIds.secondaryCoverView),
            item)
    }

}
