/*
 * StoryHomeAdapterBean.itemType picks a layout registered in init, and convert binds each type.
 * Types 2 and 3 are inflated as album groups, and each album cell opens the player through
 * StoryPlayServiceProvider. All type-4 rows share one FastCarPlayHandle, which sets up those
 * holders when they are created and binds them with the row's audio. The list exposure report
 * passes from onPageIdle to each attached row view that implements RecyclerAnalysable.
 */
package com.jaltetro.huiben.story.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltetro.huiben.ad.bean.FullAdBean
import com.jaltetro.huiben.bean.WxH5AdBean
import com.jaltetro.huiben.entity.IAudioBean
import com.jaltetro.huiben.service.jservice.StoryPlayServiceProvider
import com.jaltetro.huiben.story.R
import com.jaltetro.huiben.story.StoryStrings
import com.jaltetro.huiben.story.home.StoryHomeAdapterBean
import com.jaltetro.huiben.story.home.play.FastCarPlayHandle
import com.jaltetro.huiben.story.net.bean.StoryHomeBean
import com.jaltetro.huiben.util.ImageLoader

/**
 * The rows of the story home: the ad header (type 0), the fast-play head (4; 1 while it has
 * nothing to play) and one row per album group, with normal (2) or IP (3) covers. Tapping an album
 * opens its player.
 */
class StoryHomeAdapter(private val activity: FragmentActivity) :
    BaseMultiItemQuickAdapter<StoryHomeAdapterBean, BaseViewHolder>(), RecyclerAnalysable {

    /**
     * Lazy, so activity.getString runs on first use rather than during construction. The single
     * handle serves every type-4 row and is also handed out by getFastCarPlayHandle.
     */
    private val fastPlayHandle by lazy {
        FastCarPlayHandle(this, "FAST", activity.getString(StoryStrings.tabFast), activity)
    }

    init {
        // Types 2 and 3 share one layout and differ only in the album orientation set by
        // bindGroup. Type 1 has no case in convert, so its layout is shown exactly as inflated.
        addItemType(0, R.layout.story_home_item_ad)
        addItemType(1, R.layout.story_home_item_empty)
        addItemType(2, R.layout.story_home_item_group)
        addItemType(3, R.layout.story_home_item_group)
        addItemType(4, FastCarPlayHandle.getLayoutId())
    }

    fun getFastCarPlayHandle(): FastCarPlayHandle = fastPlayHandle

    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        // Only fast-play holders get handle setup at creation time; the other types are bound
        // entirely in convert.
        if (viewType == 4) {
            fastPlayHandle.onCreateViewHolder(viewHolder)
        }
    }

    override fun convert(holder: BaseViewHolder, item: StoryHomeAdapterBean) {
        when (item.itemType) {
            // The ad is unwrapped twice, FullAdBean then its configValue. If either cast fails,
            // the value is null and bindAd hides the image.
            0 -> bindAd(holder, (item.getData() as? FullAdBean<*>)?.configValue as? WxH5AdBean)
            // If the data is not a StoryHomeBean, nothing is bound for the row.
            2, 3 -> (item.getData() as? StoryHomeBean)?.let { bindGroup(holder, it, item.itemType == 3) }
            4 -> fastPlayHandle.bindHolder(holder, item.getData() as? IAudioBean)
        }
    }

    private fun bindAd(holder: BaseViewHolder, adBean: WxH5AdBean?) {
        val image = holder.getView<ImageView>(R.id.story_home_ad_image)
        val url = adBean?.imageUrl
        // For example, a null or "" imageUrl gives GONE and skips loading.
        image.visibility = if (url.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (!url.isNullOrEmpty()) {
            ImageLoader.loadImage(image, context, url)
        }
    }

    private fun bindGroup(holder: BaseViewHolder, group: StoryHomeBean, ipCover: Boolean) {
        holder.setText(R.id.story_home_group_name, group.groupName)
        val albums = holder.getView<LinearLayout>(R.id.story_home_group_albums)
        albums.orientation = if (ipCover) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
        // Holders are recycled, so the previous group's cells must be removed; otherwise album
        // cells would pile up across binds.
        albums.removeAllViews()
        group.hjInfoResps.forEach { album ->
            val cell = LayoutInflater.from(context).inflate(R.layout.story_home_item_album, albums, false)
            ImageLoader.loadImage(cell.findViewById(R.id.story_home_album_cover), context, album.pic)
            cell.findViewById<TextView>(R.id.story_home_album_name).text = album.name
            cell.setOnClickListener {
                // If no story play service is registered, the tap does nothing.
                StoryPlayServiceProvider.getStoryPlayService()
                    ?.startStoryPlayAlbumActivity(activity, "ALBUM", album.albumId.toString(), album.name)
            }
            albums.addView(cell)
        }
    }

    override fun onPageIdle() {
        // Only the RecyclerView's direct children, meaning the attached rows, are asked. Rows
        // whose views do not implement RecyclerAnalysable are skipped.
        recyclerView.children.forEach { (it as? RecyclerAnalysable)?.recyclerAnalyse() }
    }
}
