/*
 * Performs injection for MainActivity: inject casts the target to MainActivity and fills
 * diskCacheService from the "/service/cache" route.
 */
package com.jaltetro.huiben

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltetro.huiben.service.IDiskCacheService

class `MainActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if inject receives any other target type.
        val substitute = target as MainActivity

        substitute.diskCacheService = ARouter.getInstance().build("/service/cache").navigation() as IDiskCacheService?

    }
}
