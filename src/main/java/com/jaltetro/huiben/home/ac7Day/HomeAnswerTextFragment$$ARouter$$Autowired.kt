/*
 * Copies a HomeAnswerTextFragment's route arguments into its fields when ARouter injects it.
 * stepInfo changes only for a non-null value, and stepIndex keeps its current value when the key
 * is absent.
 */
package com.jaltetro.huiben.home.ac7Day

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltetro.huiben.bean.Ac7DayTaskStepInfo

class `HomeAnswerTextFragment$$ARouter$$Autowired`: ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)

        val inst = target as HomeAnswerTextFragment
        // Fails when the fragment has no arguments.
        val bundle = inst.arguments!!

        (bundle.getSerializable("stepInfo") as Ac7DayTaskStepInfo?)?.let { inst.stepInfo = it }
        inst.stepIndex=bundle.getInt("stepIndex", inst.stepIndex)
    }
}
