/*
 * Copies btnName, titleName and adBean from a TaskHintEnterDialog's fragment arguments into its
 * fields when ARouter injects it.
 */
package com.jaltetro.huiben.task.list

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltetro.huiben.bean.BaseConfigClientValueBean

/** ARouter's injector for TaskHintEnterDialog (route /task/followEnter), in the form its compiler writes. */
class `TaskHintEnterDialog$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as TaskHintEnterDialog
        // With no arguments bundle, all three fields keep their current values.
        val args = substitute.arguments ?: return
        // A missing string leaves its field as it was, whereas adBean is set to null when its key
        // is absent.
        args.getString("btnName")?.let { substitute.btnName = it }
        args.getString("titleName")?.let { substitute.titleName = it }
        substitute.adBean = args.getSerializable("adBean") as BaseConfigClientValueBean?
    }
}
