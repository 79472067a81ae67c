/*
 * Copies the "reffer" argument into LoginDialog.reffer when ARouter injects the dialog.
 */
package com.jaltetro.huiben.user

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/** ARouter's injector for LoginDialog (route /user/dialog/login), in the form its compiler writes. */
class `LoginDialog$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as LoginDialog
        // A dialog created without arguments returns here and keeps its fields as they are.
        val args = substitute.arguments ?: return
        // A missing or null "reffer" string leaves reffer unchanged.
        args.getString("reffer")?.let { substitute.reffer = it }
    }
}
