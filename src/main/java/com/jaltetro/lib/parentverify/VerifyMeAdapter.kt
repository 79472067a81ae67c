/*
 * Shows VerifyMeBean items in a RecyclerView, each row with its text and a selected or unselected
 * background. A tap marks the row's bean selected, reports its position through clickCallBack and
 * passes the view to the analytics click tracker. The adapter itself neither clears other
 * selections nor redraws rows.
 */
package com.jaltetro.lib.parentverify

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class VerifyMeAdapter(
    private val context: Context,
    private val list: List<VerifyMeBean>
) : RecyclerView.Adapter<VerifyMeAdapter.ViewHolder>() {

    var clickCallBack: ((position: Int) -> Unit)? = null

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.initData(list[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.parent_layout_item_verify_me, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun initData(bean: VerifyMeBean) {
            itemView.findViewById<TextView>(R.id.tv_text).text = bean.text
            if (bean.isSelected) {
                itemView.setBackgroundResource(R.drawable.parent_feature_me_dialog_verify_me_selected)
            } else {
                itemView.setBackgroundResource(R.drawable.parent_feature_me_dialog_verify_me_no_selected)
            }
            itemView.setOnClickListener {
                // The bean is changed in place without a rebind, so the background updates only on
                // a later bind.
                bean.isSelected = true
                // The position is read at click time so it follows moves, and it may be
                // NO_POSITION (-1) while the item is being removed.
                clickCallBack?.invoke(adapterPosition)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }

    }

}
