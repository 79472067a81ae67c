/*
 * Shows a reading plan's introduction and its outline in one list, switched by a two-button radio
 * group. `initData` loads the intent extras into a `PlanOutlineModel` and binds a
 * `PlanOutlineRvViewDelegate` to the binding and model. It then shows the introduction first, and
 * the tab listener later switches the delegate between `setupAdapter` and `changeAgeData`. Each
 * tab switch also sends a click event and a page-view event through `AnalyseUtil`.
 */
package com.jaltetro.huiben.plan.activity

import android.os.Bundle
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.jaltetro.huiben.base.BaseActivity
import com.jaltetro.huiben.plan.databinding.PlanActivityReadPlanOutlineBinding
import com.jaltetro.huiben.plan.outline.PlanOutlineModel
import com.jaltetro.huiben.plan.outline.PlanOutlineRvViewDelegate
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.DensityUtils
import com.jaltetro.huiben.util.DeviceUtils2
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import planres.DialogStyle
import planres.LayoutIds
import planres.PlanViewIds

class ReadPlanOutlineActivity : BaseActivity<PlanActivityReadPlanOutlineBinding>() {

    /**
     * `ViewModelProvider(this)` scopes the model to this activity, so it is created on first
     * access in `initData` and survives configuration changes.
     */
    private val modelLazy =
        lazy { ViewModelProvider(this)[PlanOutlineModel::class.java] }
    private val model by modelLazy

    private var outlineDelegate: PlanOutlineRvViewDelegate? = null

    override fun initData(savedInstanceState: Bundle?) {
        model.readExtras(intent.extras)
        outlineDelegate = PlanOutlineRvViewDelegate()
        // This must run before the outlineDelegate?.setupAdapter() call below, which would
        // otherwise be skipped silently.
        outlineDelegate?.bind(this, binding, model)

        adjustBottomMargins()

        // Sent here because the radio group listener is only attached further down, so the default
        // introduction tab would otherwise never report its page view.
        AnalyseUtil.appViewScreen {
            put("$" + "screen_name", "阅读计划")
            put("$" + "title", "计划介绍")
        }

        // 默认展示计划介绍
        outlineDelegate?.setupAdapter()

        binding.divider.setBackgroundResource(
            if (DeviceUtils2.isTablet()) DialogStyle.outlineBgTablet else DialogStyle.outlineBg
        )

        // The listener only reports later check changes, not the state the group already has,
        // which is why the initial tab is set up by hand above.
        binding.tabGroup.setOnCheckedChangeListener { group, checkedId ->
            onRadioChecked(group, checkedId)
        }

        binding.outlineList.layoutManager = LinearLayoutManager(this)
    }

    @SensorsDataInstrumented
    private fun onRadioChecked(group: RadioGroup, checkedId: Int) {
        // A checked id matching neither tab button skips both branches, and only the Sensors
        // tracking call below runs.
        when {
            checkedId == binding.firstTabButton.id -> toIntroduce()

            checkedId == binding.secondTabButton.id -> toAge6()
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId)
    }

    /**
     * Only tablets are changed, and only layout params that carry margins are edited in place.
     */
    private fun adjustBottomMargins() {
        if (!DeviceUtils2.isTablet()) {
            return
        }
        val oneLayoutParams = binding.outlineIconOne.layoutParams
        if (oneLayoutParams is ViewGroup.MarginLayoutParams) {
            oneLayoutParams.bottomMargin = 0
        }
        val twoLayoutParams = binding.outlineIconTwo.layoutParams
        if (twoLayoutParams is ViewGroup.MarginLayoutParams) {
            // The second icon gets a negative bottom margin, converted from -180 by
            // `DensityUtils.dimenIntToPx`, while the first icon's margin is cleared to zero.
            twoLayoutParams.bottomMargin = DensityUtils.dimenIntToPx(-180)
        }
    }

    private fun toIntroduce() {
        AnalyseUtil.appClick {
            put("$" + "screen_name", "阅读计划")
            put("$" + "element_name", "计划介绍")
        }
        AnalyseUtil.appViewScreen {
            put("$" + "screen_name", "阅读计划")
            put("$" + "title", "计划介绍")
        }

        outlineDelegate?.setupAdapter()
    }

    /**
     * Handles the second tab, whose events carry the outline title, and asks the delegate for the
     * age data instead of rebuilding the introduction adapter.
     */
    private fun toAge6() {
        AnalyseUtil.appClick {
            put("$" + "screen_name", "阅读计划")
            put("$" + "element_name", "阅读大纲")
        }
        AnalyseUtil.appViewScreen {
            put("$" + "screen_name", "阅读计划")
            put("$" + "title", "阅读大纲")
        }

        outlineDelegate?.changeAgeData()
    }

    override fun setLayoutId(): Int {
        return LayoutIds.planActivityReadPlanOutline
    }
}
