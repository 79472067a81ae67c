/*
 * Runs the reading-plan screen: initData hands the intent extras to the view model, builds the
 * list with a ladder layout manager sized for tablet or phone, starts two PAG animations and
 * creates a PlanRvViewDelegate that loads the list data. A coroutine collects the view model's
 * loadingFlow and, on each emission, plays a guide audio chosen by whether the delegate holds read
 * records. Pause stops the animations and the audio, resume restarts any animation not playing,
 * and destroy releases both. Each click handler first reports an analytics click, then goes back,
 * opens another screen, opens the shop or shows the stage dialog.
 */
package com.jaltetro.huiben.plan.activity

import android.os.Bundle
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.jaltetro.huiben.base.BaseActivity
import com.jaltetro.huiben.plan.adapter.PlanAdapter
import com.jaltetro.huiben.plan.databinding.PlanActivityReadPlanBinding
import com.jaltetro.huiben.plan.dialog.StageMonthMessageDialog
import com.jaltetro.huiben.plan.module.PlanRvViewDelegate
import com.jaltetro.huiben.plan.module.ReadPlanViewModel
import com.jaltetro.huiben.service.jservice.ReadPlanServiceProvider
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.DensityUtils
import com.jaltetro.huiben.util.DeviceUtils2
import com.jaltetro.huiben.util.ShopNavigator
import com.jaltetro.huiben.util.loadImage
import com.jaltetro.huiben.util.singleClick
import com.jaltetro.lib.audio.Audio
import com.jaltetro.lib.audio.media.IMediaPlayer
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger2
import planres.AudioRes
import planres.DialogStyle
import planres.LayoutIds
import planres.PlanStrings
import java.util.Locale

class ReadPlanActivity : BaseActivity<PlanActivityReadPlanBinding>() {
    /**
     * Created on first access, which is the loadExtras call in initData, and scoped to this
     * activity through ViewModelProvider.
     */
    private val mViewModel by lazy { ViewModelProvider(this)[ReadPlanViewModel::class.java] }
    /**
     * Player of the most recently requested guide audio, kept so stopAudio can stop it; null after
     * a pause.
     */
    private var mediaPlayer: IMediaPlayer? = null
    private var planDelegate: PlanRvViewDelegate? = null
    private var adapter: PlanAdapter? = null

    private fun adjustViewSizes() {
        // Phones keep the view sizes from the layout resource; only tablets get these larger fixed
        // sizes, written straight into each view's existing layout params.
        if (!DeviceUtils2.isTablet()) return
        val footerLayoutParam: ViewGroup.LayoutParams = binding.footerImage.layoutParams
        footerLayoutParam.width = DensityUtils.dimenIntToPx(204)
        footerLayoutParam.height = DensityUtils.dimenIntToPx(106)
        val startLayoutParam: ViewGroup.LayoutParams = binding.startAnimation.layoutParams
        startLayoutParam.width = DensityUtils.dimenIntToPx(224)
        startLayoutParam.height = DensityUtils.dimenIntToPx(59)

        val layoutParams = binding.planIcon.layoutParams
        layoutParams.width = DensityUtils.dimenIntToPx(316)
        layoutParams.height = DensityUtils.dimenIntToPx(135)

        val decorLayoutParam = binding.decorImage.layoutParams
        decorLayoutParam.width = DensityUtils.dimenIntToPx(547)
        decorLayoutParam.height = DensityUtils.dimenIntToPx(245)

        val finishAnimationParams = binding.finishAnimation.layoutParams
        finishAnimationParams.width = DensityUtils.dimenIntToPx(150)
        finishAnimationParams.height = DensityUtils.dimenIntToPx(111)
    }

    override fun setLayoutId(): Int = LayoutIds.plan_activity_read_plan

    override fun initData(savedInstanceState: Bundle?) {
        mViewModel.loadExtras(intent.extras)
        binding.bannerImage.loadImage(this, DialogStyle.plan_bg)

        //监听关键事件
        setOnClick()

        //初始化数据列表
        binding.planList.layoutManager = if (DeviceUtils2.isTablet()) {
            // Tablets pass larger values for all three constructor arguments than phones, for
            // example 70 against 56 for the second.
            LadderLayoutManager1(
                DensityUtils.floatToPx(32.5f),
                DensityUtils.dimenIntToPx(70),
                DensityUtils.dimenIntToPx(324)
            )
        } else {
            LadderLayoutManager1(
                DensityUtils.dimenIntToPx(24),
                DensityUtils.dimenIntToPx(56),
                DensityUtils.dimenIntToPx(184)
            )
        }.apply {
            // The argument is true in release builds, so the layout manager's logging stays on
            // only in debug builds.
            closeLog(!com.blankj.utilcode.util.AppUtils.isAppDebug())
        }
        adapter = PlanAdapter()
        binding.planList.adapter = this.adapter
        // Tells the RecyclerView that adapter content changes do not alter its own size.
        binding.planList.setHasFixedSize(true)

        binding.planIcon.loadImage(this, DialogStyle.plan_front_left)
        binding.decorImage.loadImage(this, DialogStyle.plan_front_right)
        adjustViewSizes()
        //月度目标Pag
        binding.finishAnimation
            .load("plan_month_target.pag")
            .setRepeatCount(0)
            .play()
        //会员入口动画
        binding.startAnimation
            .load("plan_read_vip.pag")
            .setRepeatCount(0)
            .play()

        //数据加载代理
        planDelegate = PlanRvViewDelegate(
            this@ReadPlanActivity,
            binding.planList,
            binding,
            adapter,
            mViewModel
        )

        //监听数据加载完成
        listenerDataReady()
        //开始加载数据
        planDelegate?.retryLoad()

        // Reports the page view under the same screen name used by every click event on this
        // screen.
        AnalyseUtil.appViewScreen {
            this["\$screen_name"] = "阅读计划"
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releasing the animations here frees their resources once the screen is finished.
        binding.finishAnimation.release()
        binding.startAnimation.release()
    }

    override fun onPause() {
        super.onPause()
        binding.finishAnimation.stop()
        binding.startAnimation.stop()
        // Stopping the guide audio here keeps it from playing while the screen is not in front.
        stopAudio()
    }

    override fun onResume() {
        super.onResume()
        // Only a stopped animation is resumed, so one already playing is left untouched.
        if (!binding.finishAnimation.isPlaying) {
            binding.finishAnimation.resume()
        }
        if (!binding.startAnimation.isPlaying) {
            binding.startAnimation.resume()
        }
    }

    private fun listenerDataReady() {
        lifecycleScope.launch {
            // Every emission triggers a new guide audio; the collection is tied to lifecycleScope
            // and ends when the activity is destroyed.
            mViewModel.loadingFlow.collectLatest {
                playGuidAudio()
            }
        }
    }

    private fun onPlanTargetClick() {
        // The stage may be null, in which case the analytics event reports month 1 and no dialog
        // is shown, only a log line; with stageMonth 3 the plan_target_month string is formatted
        // with "3".
        val currentStageMessage = planDelegate?.getCurrentStage()
        AnalyseUtil.appClick {
            this["\$screen_name"] = "阅读计划"
            this["\$element_name"] = "成长目标"
            this["course_stage"] = String.format(Locale.CHINESE, getString(PlanStrings.plan_target_month), (currentStageMessage?.stageMonth ?: 1).toString())
        }
        currentStageMessage?.let {
            StageMonthMessageDialog().apply {
                val bundle = Bundle().apply {
                    // The whole stage message is passed to the dialog as a Serializable under this
                    // key.
                    putSerializable("plan_stage_message_key", it)
                }
                arguments = bundle
            }.show()
            return
        }
        Logger2.i("currentStageMessage is null")
    }

    private fun playGuidAudio() {
        lifecycleScope.launch {
            val records = planDelegate?.readRecords
            // A null delegate, null records or an empty list all select the no-record guide.
            val guideAudio = if (records.isNullOrEmpty()) {
                AudioRes.guide_no_record
            } else {
                AudioRes.guide_has_record
            }
            mediaPlayer = Audio.asMedia()
                .setPlayTag("ReadPlanActivity_GuidAudio")
                .obtainPlayer(guideAudio)
            // The coroutine can resume after the screen is gone, so the player is obtained but
            // only started while the screen is resumed.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                mediaPlayer?.play()
            }
        }
    }

    private fun stopAudio() {
        // Clearing the field after stopping makes a second call, such as a later pause, do
        // nothing.
        mediaPlayer?.stop()
        mediaPlayer = null
    }

    private fun setOnClick() {
        binding.backButton.singleClick {
            AnalyseUtil.appClick {
                this["\$screen_name"] = "阅读计划"
                this["\$element_name"] = "返回"
            }
            finish()
        }
        binding.footerImage.singleClick {
            AnalyseUtil.appClick {
                this["\$screen_name"] = "阅读计划"
                this["\$element_name"] = "阅读计划介绍"
            }
            // If no service is available the click only records the analytics event.
            ReadPlanServiceProvider.getService()?.startReadPlanActivity(this, mViewModel.getPlanId())
        }
        binding.startAnimation.singleClick {
            AnalyseUtil.appClick {
                this["\$screen_name"] = "阅读计划"
                this["\$element_name"] = "会员入口"
            }
            ShopNavigator.openShop("shop")
        }
        // The monthly-target animation opens the stage detail dialog through onPlanTargetClick.
        binding.finishAnimation.singleClick {
            onPlanTargetClick()
        }
    }

    companion object
}
