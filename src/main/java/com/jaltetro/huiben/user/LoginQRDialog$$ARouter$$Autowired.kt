/*
 * Stores the qrCodeBytes argument on LoginQRDialog when ARouter injects it.
 */
package com.jaltetro.huiben.user

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/** ARouter's injector for LoginQRDialog (route /user/qrdialog), in the form its compiler writes. */
class `LoginQRDialog$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as LoginQRDialog
        // No arguments bundle means an early return, with qrCodeBytes untouched.
        val args = substitute.arguments ?: return
        // A missing key sets qrCodeBytes to null rather than leaving it alone; a value that is not
        // a byte array throws ClassCastException.
        substitute.qrCodeBytes = args.getSerializable("qrCodeBytes") as ByteArray?
    }
}
