/*
 * Drives the reading plan screen's views from the view model. init() starts collectors for plan
 * data, refresh and record-add flows, creates the list delegate, and hooks up retry and pause.
 * Each plan emission toggles the empty view, passes stages to the list delegate, loads three
 * images and, when the data is valid, plays one audio clip; it then dismisses the loading dialog.
 * onRetry shows that dialog and asks the view model to reload.
 */
package com.jaltetro.huiben.plan.module

import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.bean.WxH5AdBean
import com.jaltetro.huiben.plan.adapter.PlanAdapter
import com.jaltetro.huiben.plan.data.ReadPlanData
import com.jaltetro.huiben.plan.data.ReadPlanStage
import com.jaltetro.huiben.plan.databinding.PlanActivityReadPlanBinding
import com.jaltetro.huiben.service.jservice.ServiceLocator2
import com.jaltetro.lib.audio.extend.asMediaPlayer
import com.jaltetro.lib.audio.media.IMediaPlayer
import dialog.LoadingDialogDefaults
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger2 as Logger

/**
 * 计划页面-Ui委托
 */
class ReadPlanViewDelegate(
    private val lifecycleOwner: LifecycleOwner,
    private val recyclerView: RecyclerView,
    private val binding: PlanActivityReadPlanBinding,
    private val adapter: PlanAdapter?,
    private val viewModel: ReadPlanViewModel,
) {

    /**
     * Created on first use. It stays null when the locator returns no dialog service, which turns
     * both dialog helpers into no-ops.
     */
    private val loadingDialog: BaseDialogFragment<*>? by lazy {
        ServiceLocator2.getDialogService()?.run { createLoadingDialog(LoadingDialogDefaults) }
    }

    /**
     * Holds at most one player. playAudio stops the previous one before replacing it.
     */
    private var player: IMediaPlayer? = null
    /**
     * Null until init() builds it, so getCurrentStage returns null and list calls are skipped
     * before then.
     */
    private var rvDelegate: ReadPlanRvViewDelegate? = null

    /**
     * 对外返回当前阶段信息
     */
    fun getCurrentStage(): ReadPlanStage? {
        return rvDelegate?.getCurrentStage()
    }

    fun init() {
        recyclerView.itemAnimator = null

        lifecycleOwner.lifecycleScope.launch {
            viewModel.planDataFlow.collect {
                bindPlanData(it)
            }
        }

        binding.planEmpty.setRetryListener {
            this.onRetry()
        }

        rvDelegate = ReadPlanRvViewDelegate(lifecycleOwner, recyclerView, binding, adapter, viewModel)
        rvDelegate?.initListeners()

        lifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels an unfinished handler when a newer value arrives. If the flow
            // is null, the coroutine ends without collecting.
            viewModel.refreshFlow?.collectLatest {
                rvDelegate?.refreshAdapter()
            }
        }
        lifecycleOwner.lifecycleScope.launch {
            viewModel.getRecordAddFlow?.collectLatest {
                rvDelegate?.onRecordAdd(it)
            }
        }

        // Stops playback whenever the owner pauses. Nothing restarts it on resume.
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)
                stopAudio()
            }
        })
    }

    fun onRetry() {
        showLoadingDialog()
        viewModel.getPlanData()
    }

    private fun setEmptyVisible(isShow: Boolean) {
        binding.planEmpty.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    private fun bindPlanData(readPlanData: ReadPlanData?) {
        // The empty view shows for null or invalid data. Stages are still passed below, and they
        // are null when the data is null.
        setEmptyVisible(readPlanData == null || !readPlanData.isValid)

        rvDelegate?.setStages(readPlanData?.stages)
        // Runs in its own coroutine so the guide can suspend without delaying the rest of the
        // binding.
        lifecycleOwner.lifecycleScope.launch { rvDelegate?.showLastReadLocationGuide() }
        loadImages(readPlanData?.adBean)
        if (readPlanData?.isValid == true) {
            playAudio(readPlanData.adBean)
        }
        // Runs after every emission, valid or not, which closes the dialog that onRetry opened.
        dismissLoadingDialog()
    }

    private fun playAudio(adBean: WxH5AdBean?) {
        // If any read records exist, the first after-reading clip is used. If the records are null
        // or empty, the first before-reading clip is used instead.
        val url = if (!viewModel.getReadState().readRecords.isNullOrEmpty()) {
            adBean?.afterReadingAudio?.firstOrNull()?.url
        } else {
            adBean?.beforeReadingAudio?.firstOrNull()?.url
        }

        if (url.isNullOrEmpty()) {
            Logger.i("播放音频为空")
            return
        }

        stopAudio()
        player = url.asMediaPlayer()
        player?.play()
    }

    private fun stopAudio() {
        player?.stop()
        player = null
    }

    private fun loadImages(adBean: WxH5AdBean?) {
        if (adBean == null) return
        // Only the first URL of each list is used. A missing or empty URL leaves that image as it
        // was.
        val outlinePic = adBean.outlinePic?.firstOrNull()?.url
        val planIntroductionPic = adBean.planIntroductionPic?.firstOrNull()?.url
        val mallPic = adBean.mallPic?.firstOrNull()?.url

        if (!outlinePic.isNullOrEmpty()) binding.ivPlantOutline.load(outlinePic)
        if (!planIntroductionPic.isNullOrEmpty()) binding.ivPlantIntroduce.load(planIntroductionPic)
        if (!mallPic.isNullOrEmpty()) binding.ivVip.load(mallPic)
    }

    private fun showLoadingDialog() {
        // The isAdded check stops a second show from adding the fragment again while it is pending
        // or already visible.
        if (loadingDialog?.isVisible == true || loadingDialog?.isAdded == true) {
            Logger.e("")
        } else {
            loadingDialog?.show()
        }
    }

    private fun dismissLoadingDialog() {
        if (loadingDialog?.isVisible == true || loadingDialog?.isAdded == true) {
            loadingDialog?.dismiss()
        }
    }
}
