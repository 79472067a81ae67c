package com.jaltetro.huiben.task.list

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.jaltetro.huiben.base.BaseFragment
import com.jaltetro.huiben.task.SoundEffectIds
import com.jaltetro.huiben.task.TaskLayoutIds
import com.jaltetro.huiben.task.UserTaskListModule
import com.jaltetro.huiben.task.databinding.TaskFragmentTaskListBinding
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.SoundHelper
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 任务: the tasks that earn story beans, in the task screen's first tab. It shares the activity's
 * UserTaskListModule with the exchange tab.
 */
class TaskListFragment : BaseFragment<TaskFragmentTaskListBinding>() {

    var taskModule: UserTaskListModule? = null
        private set
    private var adapter: UserTaskAdapter? = null

    override fun initData(savedInstanceState: Bundle?) {
        taskModule = ViewModelProvider(requireActivity()).get(UserTaskListModule::class.java)
        AnalyseUtil.trackAppViewScreen {
            put("\$screen_name", "任务")
            taskModule?.currentTaskId?.let { put("\$referrer", it) }
        }
        taskModule?.layoutBackground(binding.root as ConstraintLayout, binding.ivBg)

        adapter = UserTaskAdapter(this)
        binding.recyclerList.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerList.adapter = adapter

        lifecycleScope.launch {
            // A finished state with no tasks (or a failed request) shows the empty group.
            taskModule?.taskListState?.collectLatest {
                if (!it.first) return@collectLatest
                if (it.second.isNullOrEmpty()) {
                    binding.groupEmpty.visibility = View.VISIBLE
                } else {
                    binding.groupEmpty.visibility = View.GONE
                    adapter?.setList(it.second)
                }
            }
        }
        binding.buttonAction.setOnClickListener {
            SoundHelper.playSound(SoundEffectIds.clickSound)
            taskModule?.getTaskListData()
        }
        taskModule?.getTaskListData()
    }

    override fun onResume() {
        super.onResume()
        // Back from the page a task opened (reading, sharing, the shop): its handler refreshes.
        adapter?.onResume()
    }

    override fun setLayoutId(): Int = TaskLayoutIds.taskFragmentTaskList
}
