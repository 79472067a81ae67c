/*
 * Shows one permission's features as rows with a name and a switch. setFeatures keeps only the
 * descriptions of this adapter's permission, and setFeaturesPermissionStatus supplies the stored
 * status per feature key. Toggling a switch updates that status locally before telling the
 * listener.
 */
package cn.ralneza.android.core.common.permission.manager.ui.adapter

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.ralneza.android.core.common.permission.define.Permission
import cn.ralneza.android.core.common.permission.define.Status
import cn.ralneza.android.core.common.permission.manager.bean.PermissionDesc

/**
 * The features registered for one permission, each with a switch that is on while the feature's
 * stored status is Granted; turning it tells the listener the feature and the new choice.
 */
class FeatureListAdapter(
    private val permission: Permission,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<FeatureListAdapter.Holder>() {

    interface OnItemClickListener {
        fun onItemClick(desc: PermissionDesc, authorize: Boolean)
    }

    class Holder(val row: LinearLayout, val name: TextView, val switch: Switch) : RecyclerView.ViewHolder(row)

    private val features = arrayListOf<PermissionDesc>()
    /**
     * Feature key to stored status. A key with no entry shows as off.
     */
    private val statuses = hashMapOf<String, Status>()

    fun setFeaturesPermissionStatus(status: Map<String, Status>) {
        statuses.clear()
        statuses.putAll(status)
        notifyDataSetChanged()
    }

    fun setFeatures(list: List<PermissionDesc>) {
        features.clear()
        features.addAll(list.filter { it.permission == permission })
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val row = LinearLayout(parent.context)
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val name = TextView(parent.context)
        val switch = Switch(parent.context)
        row.addView(name, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        row.addView(switch)
        return Holder(row, name, switch)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val desc = features[position]
        holder.name.setText(desc.name)
        // The old listener is removed first. Setting isChecked on a recycled row would otherwise
        // report the previous feature's change to the listener.
        holder.switch.setOnCheckedChangeListener(null)
        holder.switch.isChecked = statuses[desc.key] == Status.Granted
        holder.switch.setOnCheckedChangeListener { _, checked ->
            statuses[desc.key] = if (checked) Status.Granted else Status.Limited
            listener.onItemClick(desc, checked)
        }
    }

    override fun getItemCount(): Int = features.size
}
