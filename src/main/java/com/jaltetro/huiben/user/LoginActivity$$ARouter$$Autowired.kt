/*
 * Fills LoginActivity.referrer from the launching intent's extras when ARouter injects it.
 */
package com.jaltetro.huiben.user

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/** ARouter's injector for LoginActivity (route /user/login), in the form its compiler writes. */
class `LoginActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if target is null or not a LoginActivity.
        val substitute = target as LoginActivity
        // With no extras, or no string under "reffer", referrer keeps the value it already had.
        substitute.intent.extras?.getString("reffer")?.let { substitute.referrer = it }
    }
}
