/*
 * Copies the Ac7DayTaskInfo passed under the "taskInfo" argument key into a
 * Home7DayGetRewardDialog when ARouter injects that dialog.
 */
package com.jaltetro.huiben.home.ac7Day

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltetro.huiben.bean.Ac7DayTaskInfo

class `Home7DayGetRewardDialog$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        val substitute = target as Home7DayGetRewardDialog
        // Throws if the arguments are null, or if the entry is missing or is not an
        // Ac7DayTaskInfo.
        substitute.taskInfo = substitute.getArguments()!!.getSerializable("taskInfo") as Ac7DayTaskInfo
    }
}
