/*
 * Shows the national code list as RecyclerView rows whose layout and view ids come from the
 * configured item provider. setNewData replaces the rows, and onCreateViewHolder inflates the same
 * layout for every row. Each bind styles the row whose code equals selNationalCode as selected and
 * sends its click to onItemClickListener.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.activity.area.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.NationalCodeInfo
import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.click.setOnSingleClickListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.provider.area.NationalCodeItemProvider

class NationalCodeAdapter(context: Context,var selNationalCode:String = "86") : RecyclerView.Adapter<NationalCodeAdapter.ViewHolder>(){
    private val uiProvider: NationalCodeItemProvider =
        AccountManager.me.accountUiConfig.nationalCodeItemProvider
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * setNewData copies the caller's elements into this list, so later changes to the caller's
     * list don't reach the rows.
     */
    private val dataSource = mutableListOf<NationalCodeInfo>()
    var onItemClickListener: ((info: NationalCodeInfo) -> Unit)? = null
    inner class ViewHolder(itemView:View):RecyclerView.ViewHolder(itemView){
        private val tvArea:TextView = itemView.findViewById(uiProvider.nationalAreaTextViewId)
        private val tvAreaCode:TextView = itemView.findViewById(uiProvider.nationalAreaCodeTextViewId)
        private val topLine:View = itemView.findViewById(uiProvider.nationalAreaCodeTopLineId)
        /**
         * The colours are captured when the holder is built, before any bind recolours it, so
         * unselected rows can get back the layout's original colours.
         */
        private val defaultAreaCodeColors = tvAreaCode.textColors
        @SuppressLint("SetTextI18n")
        fun setData(nationalCodeInfo: NationalCodeInfo){
            tvArea.text = nationalCodeInfo.nationalName
            tvAreaCode.text = "+${nationalCodeInfo.nationalCode}"
            // Only the first row shows the top line.
            topLine.isVisible = adapterPosition  == 0
            // Holders are recycled, so both branches reset typeface, colour and text; otherwise a
            // previous row's selected style would carry over. The selected row also gives its code
            // the name's colour and adds a suffix to its name.
            if(selNationalCode == nationalCodeInfo.nationalCode){
                tvAreaCode.typeface = Typeface.DEFAULT_BOLD
                tvAreaCode.setTextColor(tvArea.currentTextColor)
                tvArea.typeface = Typeface.DEFAULT_BOLD
                tvArea.text = "${nationalCodeInfo.nationalName}（当前选中）"
            }else{
                tvAreaCode.typeface = Typeface.DEFAULT
                tvAreaCode.setTextColor(defaultAreaCodeColors)
                tvArea.typeface = Typeface.DEFAULT
                tvArea.text = nationalCodeInfo.nationalName
            }
            // The listener is set on every bind so a click reports the item shown now, not one
            // from an earlier bind of the recycled holder.
            itemView.setOnSingleClickListener {
                onItemClickListener?.invoke(nationalCodeInfo)
            }
        }
    }
    override fun getItemCount(): Int = dataSource.size
    @SuppressLint("NotifyDataSetChanged")
    fun setNewData(nationalCodeInfoList:List<NationalCodeInfo>){
        dataSource.clear()
        dataSource.addAll(nationalCodeInfoList)
        // This redraws all rows. Changing selNationalCode on its own redraws nothing until rows
        // are bound again.
        notifyDataSetChanged()
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(dataSource[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the view itself, but the parent is
        // still passed so the view gets its layout params.
        val inflate = layoutInflater.inflate(uiProvider.getLayoutId(), parent,false)
        return ViewHolder(inflate)
    }
}
