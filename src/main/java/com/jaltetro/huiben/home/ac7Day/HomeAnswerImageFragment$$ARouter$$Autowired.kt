/*
 * Copies this fragment's arguments into its stepInfo and stepIndex fields when ARouter injects it.
 * The arguments bundle must be set, and stepInfo must be present as a serializable of the expected
 * type.
 */
package com.jaltetro.huiben.home.ac7Day

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.jaltetro.huiben.bean.Ac7DayTaskStepInfo
import com.alibaba.android.arouter.launcher.ARouter

class `HomeAnswerImageFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as HomeAnswerImageFragment
        substitute.stepInfo =
            substitute.arguments!!.getSerializable("stepInfo") as Ac7DayTaskStepInfo
        // Passing the current field as the default keeps 0 when the bundle has no stepIndex.
        substitute.stepIndex = substitute.arguments!!.getInt("stepIndex", substitute.stepIndex)
    }
}
