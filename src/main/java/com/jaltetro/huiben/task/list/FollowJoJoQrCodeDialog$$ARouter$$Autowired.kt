/*
 * Fills FollowJoJoQrCodeDialog's adBean from its fragment arguments under the key "adBean" when
 * ARouter's inject is called on the dialog.
 */
package com.jaltetro.huiben.task.list

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltetro.huiben.bean.WxH5AdBean

/** ARouter's injector for FollowJoJoQrCodeDialog (route /task/followJojoQrcode), in the form its compiler writes. */
class `FollowJoJoQrCodeDialog$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as FollowJoJoQrCodeDialog
        // Null arguments or a missing key leave adBean null, replacing any earlier value.
        substitute.adBean = substitute.arguments?.getSerializable("adBean") as WxH5AdBean?
    }
}
