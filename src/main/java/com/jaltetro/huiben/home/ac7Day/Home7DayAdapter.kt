/*
 * Binds two item kinds for the seven-day activity list: type 1 daily task cards and type 2 big
 * reward cards, chosen in convert by itemType. The adapter must sit inside a Home7DayActivity,
 * because context is cast to it for the module and the guide flag. guidePlayed is shared by every
 * bind, so after the guide animation has played through once, later big-card binds start the SVGA
 * loop at frame 24. On large screens, both card backgrounds and images get fixed dp sizes.
 */
package com.jaltetro.huiben.home.ac7Day

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltetro.huiben.DialogLauncher
import com.jaltetro.huiben.bean.Ac7DayBigRewardStatus
import com.jaltetro.huiben.home.R
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.DeviceUtil
import com.jaltetro.huiben.util.DimenUtils
import com.jaltetro.huiben.util.ImageLoadUtil
import com.jaltetro.huiben.util.ViewClickUtil
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import dialog.AddressFillDialog
import com.chad.library.adapter.base.entity.MultiItemEntity

class Home7DayAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>() {
    /**
     * Set to true when the activity needs no guide or playback reaches frame 74; never reset, so
     * it holds for the adapter's lifetime.
     */
    private var guidePlayed = false

    init {
        // These type ids must match item itemType values; convert treats any type other than 1 as
        // a big-day item.
        addItemType(1, R.layout.home_item_ac_7day_task)
        addItemType(2, R.layout.home_item_ac_7day_task_big)
    }

    /**
     * Throws ClassCastException if the adapter's context is not a Home7DayActivity.
     */
    private fun getModule(): Home7DayModule {
        return (context as Home7DayActivity).getModule()
    }

    private fun bindBigDayItem(p: BaseViewHolder, item: BigDayItemBean) {
        val svgaImageView = p.getView<SVGAImageView>(R.id.ivWood)
        if (DeviceUtil.isLargeScreen()) {
            svgaImageView.layoutParams.apply {
                width = DimenUtils.dpToPx(300)
                height = width
            }
        }
        // Keeps this holder out of the recycle pool, so its SVGA view and callback are never
        // reused for another item.
        p.setIsRecyclable(false)
        p.getView<AppCompatImageView>(R.id.ivBg).let {
            ImageLoadUtil.loadBackground(it, context, item.bgImg)
        }
        val btAc = p.getView<Home7DayTaskButton>(R.id.acBtn)
        // The button is hidden for every status except PENDING and FINISH; PENDING passes a
        // claim-reward label, while FINISH uses the button's default text.
        if (item.userAcInfo.userActFinalRewardStatus != Ac7DayBigRewardStatus.PENDING
            && item.userAcInfo.userActFinalRewardStatus != Ac7DayBigRewardStatus.FINISH) {
            btAc.setVisibility(View.INVISIBLE)
        } else {
            if (item.userAcInfo.userActFinalRewardStatus == Ac7DayBigRewardStatus.PENDING) {
                btAc.updateBigReward(item.userAcInfo, "领取奖励")
            } else {
                btAc.updateBigReward(item.userAcInfo)
            }
            btAc.setVisibility(View.VISIBLE)
        }
        val ivWood = p.getView<SVGAImageView>(R.id.ivWood)
        ImageLoadUtil.loadSvga(ivWood, context, "file:///android_asset/home_ac_7day_big_reward.svga")
        // Setting the flag before the check below makes the animation skip straight to frame 24
        // when no guide is needed.
        if (!(context as Home7DayActivity).isNeedShowGuide()) {
            guidePlayed = true
        }
        if (guidePlayed) {
            // The true argument resumes playback from frame 24 instead of only showing that frame.
            ivWood.stepToFrame(24, true)
        }
        ivWood.callback = object : SVGACallback {
            override fun onPause() {
            }

            override fun onStep(frame: Int, percentage: Double) {
                // When the first pass reaches frame 74, playback jumps back to 24. Frames before
                // 24 therefore play only while the guide is still unplayed.
                if (frame == 74) {
                    guidePlayed = true
                    ivWood.stepToFrame(24, true)
                }
            }

            override fun onFinished() {
            }

            override fun onRepeat() {
            }

        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindTaskItem(p: BaseViewHolder, item: Home7DayItemBean) {
        val ivWood = p.getView<AppCompatImageView>(R.id.ivWood)
        if (DeviceUtil.isLargeScreen()) {
            ivWood.layoutParams.apply {
                width = DimenUtils.dpToPx(230)
                height = width
            }
        }
        p.getView<AppCompatImageView>(R.id.ivBg).also {
            ImageLoadUtil.loadBackground(it, context, item.bgImg)
        }
        p.getView<Home7DayTaskButton>(R.id.acBtn).updateTaskInfo(item.taskInfo)
        // Indices outside 1..7 give an empty numeral, for example taskIndex 8 renders the label
        // with nothing between its characters.
        p.getView<AppCompatTextView>(R.id.tvDay).setText("第${convertDayToChinese(item.taskInfo.taskIndex)}天")
        p.getView<AppCompatTextView>(R.id.tvTitle).apply {
            // first() throws if stepList is empty; a null bookBean puts the literal text null
            // inside the brackets.
            setText("《${item.taskInfo.stepList.first().bookBean?.title}》")
            setSelected(true)
        }
        // A click logs an analytics event only when the module has activity info, then always
        // opens AddressFillDialog with this task.
        p.getView<AppCompatImageView>(R.id.ivWood).let {
            ImageLoadUtil.loadImage(it, context, item.taskInfo.taskBuildingImg)
            ViewClickUtil.setOnSingleClick(it) {
                getModule().getAcInfo()?.let {
                    AnalyseUtil.appClick {
                        put("\$screen_name", "打卡活动页")
                        put("\$title", "7天阅读打卡")
                        put("custom_state", it.userAcInfo.userActivityStatus.tag)
                        put("\$element_name", "奖励详情_第${it.userAcInfo.curAcIndex}天")
                    }
                }
                DialogLauncher.DialogManager.create(AddressFillDialog::class.java).setData(item.taskInfo).show()
            }
        }
    }

    override fun convert(p: BaseViewHolder, item: MultiItemEntity) {
        if (item.itemType == 1) {
            bindTaskItem(p, item as Home7DayItemBean)
        } else {
            bindBigDayItem(p, item as BigDayItemBean)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // On large screens the background becomes 270dp wide for task cards and 441dp for big
        // cards; -1 is MATCH_PARENT height, replacing its existing layout params.
        if (DeviceUtil.isLargeScreen()) {
            val layout = ConstraintLayout.LayoutParams(
                DimenUtils.dpToPx(if (viewType == 1) 270 else 441),
                -1,
            )
            return super.onCreateViewHolder(parent, viewType).apply {
                itemView.findViewById<ImageView>(R.id.ivBg).layoutParams = layout
            }
        }
        return super.onCreateViewHolder(parent, viewType)
    }

    /**
     * Maps 1 through 7 to Chinese numerals; any other value yields an empty string.
     */
    private fun convertDayToChinese(i: Int): String {
        return when (i) {
            1 -> {
                "一"
            }

            2 -> {
                "二"
            }

            3 -> {
                "三"
            }

            4 -> {
                "四"
            }

            5 -> {
                "五"
            }

            6 -> {
                "六"
            }

            7 -> {
                "七"
            }

            else -> {
                ""
            }
        }
    }


}
