/*
 * Shows an ARouter-routed dialog for one day of a seven-day activity, filled from an injected
 * Ac7DayBean. initData injects the bean, fills the day index, today's book task and the first
 * reward, then wires the button to open the activity page and close the dialog.
 */
package com.jaltetro.huiben.home.ac7Day

import android.annotation.SuppressLint
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.home.R
import com.jaltetro.huiben.home.data.Ac7DayBean
import com.jaltetro.huiben.home.databinding.HomeDialogAc7dayTaskBinding
import com.jaltetro.huiben.service.jservice.ServiceLocator
import com.jaltetro.huiben.util.click
import com.jaltetro.huiben.util.loadImageRes
import com.jaltetro.huiben.util.loadImageUrl
import com.alibaba.android.arouter.launcher.ARouter

@Route(path = "/home/ac7DayTask")
class Home7DayTaskDialog : BaseDialogFragment<HomeDialogAc7dayTaskBinding>() {
    @Autowired(name = "ac7DayBean")
    lateinit var ac7DayBean: Ac7DayBean

    @SuppressLint("SetTextI18n")
    override fun initData(saveInstanceState: Bundle?) {
        // Must run before ac7DayBean is read, because the lateinit field stays unset until
        // injection and reading it earlier throws.
        ARouter.getInstance().inject(this)

        binding.tvDay.text = ac7DayBean.ac7DayReward.index.toString()

        val bookTask = ac7DayBean.ac7DayReward.todayTask.bookBean
        bookTask?.let {
            binding.tvTaskTitle.text = "阅读《${bookTask.title}》"
            binding.bookTask.setBook(bookTask)
        }

        val ac7DayRewardBean = ac7DayBean.ac7DayReward.firstReward
        ac7DayRewardBean?.let {
            // The count suffix is added only for a non-VIP reward with a nonzero count, so a count
            // of 3 gives the name followed by "x3".
            binding.tvRewardTitle.text =
                "${ac7DayRewardBean.name}${
                    if (ac7DayRewardBean.rewardCount != 0 && !ac7DayRewardBean.isVip) {
                        "x${ac7DayRewardBean.rewardCount}"
                    } else ""
                }"
            binding.ivReward.loadImageUrl(context, ac7DayRewardBean.rewardImgUrl)
        }

        binding.btn7Day.click {
            // If the jump service is null, no page opens, but the dialog is still dismissed.
            ServiceLocator.getJumpService()?.jumpToAc7Day(it.context, "首页弹窗")
            dismiss()
        }

        binding.ivBg.loadImageRes(context, R.drawable.home_ac_7day_sign_in_bg)
    }

    override fun setLayoutId(): Int {
        return R.layout.home_dialog_ac_7day_task
    }
}
