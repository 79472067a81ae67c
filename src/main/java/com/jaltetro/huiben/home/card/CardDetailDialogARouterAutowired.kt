package com.jaltetro.huiben.home.card

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import j0.a_2

class `CardDetailDialog$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService =
            a_2.e().i(SerializationService::class.java)
        target as CardDetailDialog
        (target.arguments!!.getSerializable("cardItemBean") as CardItemBean?)?.let {
            target.cardItemBean = it
        }
    }
}
