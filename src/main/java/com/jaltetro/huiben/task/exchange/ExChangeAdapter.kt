/*
 * Binds each ExChangeDataBean either as an exchange entry or as a placeholder, chosen in convert
 * by itemType. An exchange entry shows its icon, title and formatted prize. Its button plays a
 * sound, records a click, then compares the module's bean count with the prize. For VIP goods, a
 * shortfall opens a hint dialog from the dialog factory; otherwise a confirm dialog from the task
 * dialog router opens. For other goods, a shortfall only shows a toast. The adapter casts its
 * context to FragmentActivity to show dialogs, and the hint dialog's confirm path casts it to
 * UserTaskListActivity.
 */
package com.jaltetro.huiben.task.exchange

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.bean.GoodsType
import com.jaltetro.huiben.service.jservice.bean.OnBtnClickCallback
import com.jaltetro.huiben.service.jservice.bean.TaskHintEnterDialogParams
import com.jaltetro.huiben.task.SoundEffectIds
import com.jaltetro.huiben.task.StringIds
import com.jaltetro.huiben.task.TaskDialogRouter
import com.jaltetro.huiben.task.TaskLayoutIds
import com.jaltetro.huiben.task.TaskViewIds
import com.jaltetro.huiben.task.UserTaskListActivity
import com.jaltetro.huiben.task.UserTaskListModule
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.ImageLoaders
import com.jaltetro.huiben.util.SoundHelper
import com.jaltetro.huiben.util.ToastUtil
import dialogfactory.DialogFactoryProvider

/**
 * The module is read only inside click handlers, so the bean check uses the count at click time,
 * not at bind time.
 */
class ExChangeAdapter(
    private val module: UserTaskListModule
) : BaseQuickAdapter<ExChangeDataBean, BaseViewHolder>(TaskLayoutIds.exChangeItem) {

    private fun bindExchangeItem(
        holder: BaseViewHolder,
        item: ExChangeDataBean
    ) {
        // Flow and Layer are toggled as a pair, and bindPlaceholderItem sets the opposite states;
        // both must be set on every bind because holders are recycled between item types.
        holder.getView<androidx.constraintlayout.helper.widget.Flow>(TaskViewIds.flow).visibility = View.GONE
        holder.getView<androidx.constraintlayout.helper.widget.Layer>(TaskViewIds.layer).visibility = View.VISIBLE
        ImageLoaders.loadImageByUrl(
            holder.getView<ImageView>(TaskViewIds.icon),
            context,
            item.icon
        )
        holder.setText(
            TaskViewIds.prizeText,
            context.getString(StringIds.exChangePrizeFormat, item.prize.toString())
        )
        holder.setText(TaskViewIds.titleText, item.title)
        // The listener is replaced on each bind, so a recycled holder captures the item now bound
        // rather than an earlier one.
        holder.getView<View>(TaskViewIds.exChangeButton).setOnClickListener {
            SoundHelper.playSound(SoundEffectIds.exChangeClick)
            AnalyseUtil.trackAppClick {
                this["\$screen_name"] = "兑换"
                this["\$element_name"] = item.title
                this["\$element_type"] = "兑换奖励"
            }
            when (item.goodsType) {
                GoodsType.VIP -> {
                    // The comparison is strict: a count equal to the prize counts as enough, e.g.
                    // 30 beans against a prize of 30 goes to the confirm dialog.
                    if (module.beanNumCount.get() < item.prize) {
                        //故事豆不足
                        showBeanHintDialog(item)
                    } else {
                        //VIP成功兑换
                        var fragment = RouterFitProxy.createService(TaskDialogRouter::class.java)
                            .openExChangeEnterDialog(item)
                        // If the router returns null, nothing is shown; the cast throws if the
                        // adapter's context is not a FragmentActivity.
                        fragment?.show((context as FragmentActivity).supportFragmentManager, "dialog:exchange_enter")
                    }
                }

                else -> {
                    if (module.beanNumCount.get() < item.prize) {
                        //故事豆不足
                        ToastUtil.show(StringIds.beanNotEnough)
                    }
                }
            }
        }
    }

    private fun bindPlaceholderItem(holder: BaseViewHolder) {
        holder.getView<androidx.constraintlayout.helper.widget.Flow>(TaskViewIds.flow).visibility = View.VISIBLE
        holder.getView<androidx.constraintlayout.helper.widget.Layer>(TaskViewIds.layer).visibility = View.GONE
    }

    private fun showBeanHintDialog(
        item: ExChangeDataBean
    ) {

        // This is evaluated once, when the dialog is built, so the confirm handler uses this
        // snapshot rather than the count at confirm time; it is true when the count is below the
        // prize.
        val isExChangeSuccess: Boolean = module.beanNumCount.get() < item.prize

        AnalyseUtil.trackAppViewScreen {
            this["\$screen_name"] = "兑换"
            this["\$title"] = "故事豆不足弹窗"
            this["custom_state"] = item.title
        }
        var params = TaskHintEnterDialogParams(
            context.getString(StringIds.beanNumDeficiency),
            context.getString(StringIds.baseEnter)
        )
        var factory = DialogFactoryProvider.getFactory()
        var fragment = factory?.createFragment(params, object : OnBtnClickCallback {
            override fun onBtnClick(v: View, dialog: BaseDialogFragment<*>) {
                // Any clicked view other than the confirm button is recorded as the close action,
                // and this callback does not dismiss the dialog in that case.
                var elementName = "关闭"
                if (v.id == TaskViewIds.confirmButton) {
                    dialog.dismiss()
                    if (isExChangeSuccess) {
                        (context as UserTaskListActivity).selectExChangeTab()
                    }
                    elementName = "确定"
                }
                AnalyseUtil.trackAppClick {
                    this["\$screen_name"] = "兑换"
                    this["\$title"] = "故事豆不足弹窗"
                    this["custom_state"] = item.title
                    this["\$element_name"] = elementName
                }
            }

        })
        fragment?.show((context as FragmentActivity).supportFragmentManager, "dialog:follow_enter_dialog")
    }

    override fun convert(holder: BaseViewHolder, item: ExChangeDataBean) {
        // item type 1 is an exchangeable goods entry, any other type is shown as a placeholder
        when (item.itemType) {
            // Any other itemType, including unknown values, falls through to the placeholder
            // layout.
            ExChangeItemType.EXCHANGE -> bindExchangeItem(holder, item)
            else -> bindPlaceholderItem(holder)
        }
    }
}
