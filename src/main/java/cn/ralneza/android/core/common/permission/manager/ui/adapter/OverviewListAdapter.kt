/*
 * Lists each permission that has at least one registered feature, with its display name,
 * description and ON/OFF system state. A tap hands the permission to the listener, which opens
 * that permission's features.
 */
package cn.ralneza.android.core.common.permission.manager.ui.adapter

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.ralneza.android.core.common.permission.JoJoPermission
import cn.ralneza.android.core.common.permission.define.Permission
import cn.ralneza.android.core.common.permission.manager.JoJoPermissionManager
import cn.ralneza.android.core.common.permission.manager.ui.constant.PermissionDisplayParser

/**
 * The permissions the app has features for (those registered with JoJoPermissionManager), each
 * with its description and whether the system grants it; a tap opens the permission's features.
 */
class OverviewListAdapter(private val listener: OnItemClickListener) :
    RecyclerView.Adapter<OverviewListAdapter.Holder>() {

    interface OnItemClickListener {
        fun onItemClick(permission: Permission)
    }

    class Holder(val row: LinearLayout, val name: TextView, val desc: TextView, val state: TextView) :
        RecyclerView.ViewHolder(row)

    /**
     * Computed once, when the adapter is built. Features registered later do not add rows until a
     * new adapter is made.
     */
    private val permissions = Permission.all().filter { JoJoPermissionManager.getFeaturePermissions(it).isNotEmpty() }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val row = LinearLayout(parent.context)
        row.orientation = LinearLayout.VERTICAL
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val name = TextView(parent.context)
        val desc = TextView(parent.context)
        val state = TextView(parent.context)
        row.addView(name)
        row.addView(desc)
        row.addView(state)
        return Holder(row, name, desc, state)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val permission = permissions[position]
        val context = holder.row.context
        holder.name.text = PermissionDisplayParser.getDisplayName(permission, context)
        holder.desc.text = PermissionDisplayParser.getDesc(permission, context)
        // The state is looked up again on every bind. Rebinding, e.g. via notifyDataSetChanged
        // after returning from settings, shows the current grant.
        holder.state.text = if (JoJoPermission.authorized().contains(permission)) "ON" else "OFF"
        holder.row.setOnClickListener { listener.onItemClick(permission) }
    }

    override fun getItemCount(): Int = permissions.size
}
