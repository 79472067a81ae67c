/*
 * Drives the reading-plan outline screen, and bind must run before the other public calls. bind
 * stores the binding, lifecycle owner and model, and creates a record manager whose refresh and
 * change events are passed to the books delegate. setupAdapter shows an introduction list, while
 * changeAgeData builds or restores a books delegate, shows a loading dialog, and collects the
 * model's outline flow into it. The dialog reference is shared by the show and dismiss helpers.
 */
package com.jaltetro.huiben.plan.outline

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.entity.ReadPlanReadRecord
import com.jaltetro.huiben.plan.databinding.PlanActivityReadPlanOutlineBinding
import com.jaltetro.huiben.plan.record.ReadPlanRecordManager
import com.jaltetro.huiben.plan.record.RecordDataChangeListener
import com.jaltetro.huiben.service.jservice.DialogServiceProvider
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger2
import planres.DialogStyle
import w4.PlanStrings

class PlanOutlineRvViewDelegate {
  private var dialog: BaseDialogFragment<*>? = null
  private var booksDelegate: PlanOutlineBooksRvViewDelegate? = null

  private var viewModel: PlanOutlineModel? = null
  private lateinit var mBinding: PlanActivityReadPlanOutlineBinding
  private lateinit var mLifecycleOwner: LifecycleOwner

  private var recordManager: ReadPlanRecordManager? = null
  private var adapter: IntroduceAdapter? = null
  private var age: Int = 0

  /**
   * Dismisses only when the dialog is visible or added; either way the reference ends up null.
   */
  private fun dismissDialog() {
    val showDialog = (dialog?.isVisible == true) || (dialog?.isAdded == true)
    if (showDialog) {
      dialog?.dismiss()
      dialog = null
    } else {
      dialog = null
    }
  }

  private fun observeRecords() {
    recordManager?.addListener(object : RecordDataChangeListener {
      override fun onRecordsRefreshed(readRecords: List<ReadPlanReadRecord>) {
        booksDelegate?.refresh()
      }

      override fun onRecordChanged(readRecord: ReadPlanReadRecord) {
        booksDelegate?.onReadRecord(readRecord)
      }
    })
  }

  private fun showDialog() {
    // Clearing first means each call creates a new loading dialog; if the dialog service is null,
    // dialog stays null and show is skipped.
    dismissDialog()
    if (dialog == null) {
      dialog = DialogServiceProvider.dialogService()?.createLoadingDialog(DialogStyle.loading)
    }
    val showDialog = (dialog?.isVisible == true) || (dialog?.isAdded == true)
    if (showDialog) {
      Logger2.e("")
    } else {
      dialog?.show()
    }
  }

  fun changeAgeData() {
    // A repeat call reuses the existing delegate without reloading, and the title uses the stored
    // age, which is 0 until the first load callback.
    if (booksDelegate?.hasAdapter() == true) {
      mBinding.titleText.text = mBinding.root.context.getString(PlanStrings.ageTitle, age)
      booksDelegate?.restoreAdapter()
      return
    }

    booksDelegate = PlanOutlineBooksRvViewDelegate(
      mLifecycleOwner,
      viewModel,
      mBinding.outlineList,
      recordManager,
    )
    booksDelegate?.attachAdapter()
    showDialog()
    mLifecycleOwner.lifecycleScope.launch {
      // The callback reports the age once the outline data is loaded.
      viewModel?.getPlanOutlineFlow({
        dismissDialog()
        mBinding.titleText.text = mBinding.root.context.getString(PlanStrings.ageTitle, it)
        age = it
      })?.collectLatest {
        booksDelegate?.submitData(it)
      }
    }
  }

  fun setupAdapter() {
    // Created once and reused across calls.
    if (adapter == null) {
      adapter = IntroduceAdapter()
    }
    mBinding.outlineList.adapter = adapter
    mBinding.titleText.text = mBinding.root.context.getString(PlanStrings.introduceTitle)
  }

  /**
   * mBinding and mLifecycleOwner are lateinit, so setupAdapter and changeAgeData throw if called
   * before this.
   */
  fun bind(
    lifecycleOwner: LifecycleOwner,
    binding: PlanActivityReadPlanOutlineBinding,
    viewModel: PlanOutlineModel
  ) {
    this.viewModel = viewModel
    recordManager = ReadPlanRecordManager(viewModel.getPlanId(), lifecycleOwner)
    this.mBinding = binding
    this.mLifecycleOwner = lifecycleOwner
    observeRecords()
  }
}
