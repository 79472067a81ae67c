/*
 * Copies the serializable "taskInfo" argument into Home7DayRewardDescDialog.taskInfo, leaving the
 * field untouched when that value is null.
 */
package com.jaltetro.huiben.home.ac7Day

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.jaltetro.huiben.bean.Ac7DayTaskInfo
import com.alibaba.android.arouter.launcher.ARouter

open class `Home7DayRewardDescDialog$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    // opt annotation fields
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if given any other object, and arguments!! throws when the dialog has no
        // arguments bundle.
        val substitute = `object` as Home7DayRewardDescDialog
        (substitute.arguments!!.getSerializable("taskInfo") as Ac7DayTaskInfo?)?.let {
            substitute.taskInfo = it
        }
    }
}
