/*
 * Binds paged exchange records into list rows, each showing a formatted title, a date and a signed
 * amount. An isIncome of 1 picks the income string format and a plus sign; any other value picks
 * the expense format and a minus sign.
 */
package com.jaltetro.huiben.task.record

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltetro.huiben.task.StringIds
import com.jaltetro.huiben.task.TaskLayoutIds
import com.jaltetro.huiben.task.TaskViewIds
import com.jaltetro.huiben.util.DensityUtils
import java.util.Date

@SuppressLint("SetTextI18n")
class ExChangeRecordAdapter : PagingDataAdapter<ExChangeRecordBean, BaseViewHolder>(
	ExChangeRecordDataComparator
) {
	override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
		// The !! relies on placeholders being off in the pager config, so every bound position
		// holds a loaded item.
		val bean = getItem(position)!!

		holder.setText(
			TaskViewIds.recordTitle,
			holder.itemView.context.getString(if (bean.isIncome == 1) StringIds.recordIncomeFormat else StringIds.recordExpendFormat,bean.title,bean.beanNum.toString())
		)

		// Records from today show a fixed label. Other dates use yyyy-M-dd, so the month has no
		// leading zero but the day does.
		if (TimeUtils.isToday(Date(bean.date))) {
			holder.setText(TaskViewIds.recordDate, "今天")
		}else {
			holder.setText(TaskViewIds.recordDate, TimeUtils.date2String(Date(bean.date), "yyyy-M-dd"))
		}
		holder.setText(TaskViewIds.recordNum, "${if (bean.isIncome == 1) "+" else "-"}${bean.beanNum}")
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
		val view = LayoutInflater.from(parent.context)
			.inflate(TaskLayoutIds.itemExchangeRecord, null).apply {
				//去掉默认的padding，控制item的宽度
				setPadding(
					0,
					0,
					0,
					0
				)
				 
				// Inflating with a null parent drops the layout's own root params, so they are set
				// here: full width and a height of 77 converted to pixels.
				layoutParams = RecyclerView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					DensityUtils.dimenIntToPx(77)
				)
			}
		return BaseViewHolder(view)
	}
}
