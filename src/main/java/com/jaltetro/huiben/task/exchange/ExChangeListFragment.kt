/*
 * Shows the exchange list as a two-column grid, backed by a UserTaskListModule shared with the
 * host activity. initData gets the module, logs a screen view, sets up the background, padding and
 * grid, starts collecting exChangeListFlow and then requests the list. Each non-empty emitted list
 * replaces the adapter contents, while a null or empty list only reveals the empty-state group.
 * The action button plays a click sound and requests the list again.
 */
package com.jaltetro.huiben.task.exchange

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.jaltetro.huiben.base.BaseFragment
import com.jaltetro.huiben.task.SoundEffectIds
import com.jaltetro.huiben.task.TaskLayoutIds
import com.jaltetro.huiben.task.UserTaskListModule
import com.jaltetro.huiben.task.databinding.TaskFragmentTaskListBinding
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.DensityUtils
import com.jaltetro.huiben.util.DeviceUtils2
import com.jaltetro.huiben.util.SoundHelper
import com.jaltetro.huiben.widget.GridSpaceItemDecoration
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper
import viewutil.RecyclerViewUtil

/**
 *兑换
 */
class ExChangeListFragment : BaseFragment<TaskFragmentTaskListBinding>() {

    /**
     * Scoped to the activity, so this module and its data are shared with other screens of the
     * same activity.
     */
    private var taskModule: UserTaskListModule? = null
    private var adapter: ExChangeAdapter? = null

    private fun listenGetData() {
        lifecycleScope.launch {
            taskModule?.exChangeListFlow?.collectLatest {
                // A null or empty result only shows the empty group, and the adapter keeps
                // whatever items it already had.
                if (it.isNullOrEmpty()) {
                    binding?.groupEmpty?.visibility = View.VISIBLE
                } else {
                    binding?.groupEmpty?.visibility = View.GONE
                    adapter?.setNewInstance(it.toMutableList())
                }
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        taskModule = ViewModelProvider(requireActivity()).get(UserTaskListModule::class.java)

        AnalyseUtil.trackAppViewScreen {
            put("\$screen_name", "兑换")
            // The referrer is added only when a current task id is set.
            taskModule?.currentTaskId?.let {
                put("\$referrer", it)
            }
        }
        //检查是否平板设备
        if (!DeviceUtils2.isTablet()) {
            // Non-tablet devices get DensityUtils.dimenIntToPx(20) pixels of bottom padding, and
            // tablets keep the layout's own padding.
            binding.frameContainer.setPadding(
                0,
                0,
                0,
                DensityUtils.dimenIntToPx(20)
            )
        }

        taskModule?.layoutBackground(
            binding.root as ConstraintLayout,
            binding.ivBg
        )

        // The !! relies on taskModule having been set from ViewModelProvider at the start of
        // initData.
        adapter = ExChangeAdapter(taskModule!!)
        binding?.recyclerList?.layoutManager =
            GridLayoutManager(requireContext(), 2)
        binding?.recyclerList?.setHasFixedSize(true)
        binding?.recyclerList?.adapter = adapter
        // The decoration's span count of 2 is kept equal to the grid's column count.
        binding?.recyclerList?.addItemDecoration(
            GridSpaceItemDecoration(
                2,
                DensityUtils.dimenIntToPx(6),
                DensityUtils.dimenIntToPx(6)
            )
        )

        listenGetData()

        RecyclerViewUtil.setup(binding.recyclerList, OverScrollDecoratorHelper.ORIENTATION_VERTICAL)
        this@ExChangeListFragment.binding.buttonAction.setOnClickListener {
            SoundHelper.instance.playSound(SoundEffectIds.clickSound)
            taskModule?.getExChangeList()
        }

        taskModule?.getExChangeList()
    }

    override fun setLayoutId(): Int {
        return TaskLayoutIds.taskFragmentTaskList
    }
}
