/*
 * Copies the UserAc7DayInfo passed under the "userAcInfo" argument key into a
 * Home7DayBigRewardDialog when ARouter injects that dialog, reading it as a plain Serializable
 * from the fragment arguments.
 */
package com.jaltetro.huiben.home.ac7Day

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltetro.huiben.bean.UserAc7DayInfo

class `Home7DayBigRewardDialog$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        val substitute = target as Home7DayBigRewardDialog
        // Throws if the arguments are null, or if the entry is missing or is not a UserAc7DayInfo,
        // so the caller must supply it under exactly this key.
        substitute.userAcInfo = substitute.getArguments()!!.getSerializable("userAcInfo") as UserAc7DayInfo
    }
}
