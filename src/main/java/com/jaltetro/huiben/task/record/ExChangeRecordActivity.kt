/*
 * Pages the bean record list. The activity's own ExChangeRecordModule supplies PagingData, which
 * is submitted to ExChangeRecordAdapter, while a load-state listener swaps between the list and
 * the empty text.
 */
package com.jaltetro.huiben.task.record

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.jaltetro.huiben.base.BaseActivity
import com.jaltetro.huiben.task.R
import com.jaltetro.huiben.task.databinding.TaskActivityExChangeRecordBinding
import com.jaltetro.huiben.util.SoundHelper
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 故事豆记录：分页列出故事豆的收入与支出，没有记录时显示空提示。
 */
@Route(path = "/task/exChangeRecord")
class ExChangeRecordActivity : BaseActivity<TaskActivityExChangeRecordBinding>() {

    /**
     * Created with the activity, so its items share the activity's lifetime.
     */
    private val adapter = ExChangeRecordAdapter()

    override fun setLayoutId(): Int = R.layout.task_activity_ex_change_record

    override fun initData(savedInstanceState: Bundle?) {
        val module = ViewModelProvider(this)[ExChangeRecordModule::class.java]
        binding.closeButton.setOnClickListener {
            SoundHelper.playClickSound()
            finish()
        }
        binding.recordList.layoutManager = LinearLayoutManager(this)
        binding.recordList.adapter = adapter
        // Example: refresh NotLoading, append at end of pagination and 0 items shows the empty
        // text and hides the list; while refresh is still Loading, the list stays shown.
        adapter.addLoadStateListener { states ->
            // Empty only once the first load has finished without a single record.
            val empty = states.refresh is LoadState.NotLoading &&
                states.append.endOfPaginationReached && adapter.itemCount == 0
            binding.recordEmptyText.isVisible = empty
            binding.recordList.isVisible = !empty
        }
        lifecycleScope.launch {
            // collectLatest drops a submission that is still suspended when newer PagingData
            // arrives.
            module.exChangePagingData.collectLatest { adapter.submitData(it) }
        }
    }
}
