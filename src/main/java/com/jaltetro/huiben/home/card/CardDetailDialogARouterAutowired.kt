/*
 * Fills CardDetailDialog's cardItemBean from the serializable "cardItemBean" argument and leaves
 * it unset when that argument is absent.
 */
package com.jaltetro.huiben.home.card

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `CardDetailDialog$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        // Throws if the target is not a CardDetailDialog or has no arguments.
        target as CardDetailDialog
        (target.arguments!!.getSerializable("cardItemBean") as CardItemBean?)?.let {
            target.cardItemBean = it
        }
    }
}
