/*
 * Shows one row per DetectionBean using a data-binding row layout. onCreateDefViewHolder inflates
 * the binding and keeps it in the row view's tag, and convert reads it back from there to fill the
 * two text views. The binding is therefore inflated once per holder and reused on every rebind.
 */
package com.jaltetro.biz.common.detection

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltetro.biz.common.R
import com.jaltetro.biz.common.databinding.ItemNetworkDetectionBinding

/**
 * One row per detection: its name as the title and its result message below it.
 */
class NetworkDetectionAdapter : BaseQuickAdapter<DetectionBean, BaseViewHolder>(R.layout.item_network_detection) {

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val binding = ItemNetworkDetectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolder(binding.root).also { it.itemView.tag = binding }
    }

    override fun convert(holder: BaseViewHolder, item: DetectionBean) {
        // The cast relies on the tag set in onCreateDefViewHolder, so setting any other tag on the
        // row view makes it throw.
        val binding = holder.itemView.tag as ItemNetworkDetectionBinding
        binding.tvTitle.text = item.name
        binding.tvDesc.text = item.message
    }
}
