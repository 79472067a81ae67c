/*
 * Fills the dialog's exChangeBean from the serializable argument under key "exChangeBean"; a
 * missing or null entry leaves the field unset, and the dialog must have arguments or the call
 * throws.
 */
package com.jaltetro.huiben.task.exchange

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ExChangeEnterDialog$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val targetNew = target as ExChangeEnterDialog
        (targetNew.arguments!!.getSerializable("exChangeBean") as ExChangeDataBean?)?.let {
            targetNew.exChangeBean = it
        }
    }
}
