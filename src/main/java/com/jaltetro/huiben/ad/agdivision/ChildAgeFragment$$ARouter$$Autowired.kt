/*
 * Fills ChildAgeFragment's @Autowired fields from its arguments Bundle when ARouter.inject runs.
 * cardBeans comes from "cardBean" and must be present, while index comes from "index".
 */
package com.jaltetro.huiben.ad.agdivision

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltetro.huiben.bean.CardInfo

class `ChildAgeFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService =  ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ChildAgeFragment
        // A null arguments Bundle or a missing "cardBean" entry throws a NullPointerException
        // here.
        substitute.cardBeans = (substitute.arguments!!.getSerializable("cardBean") as ArrayList<CardInfo>?)!!
        // If "index" is absent, the field keeps its current value, 0 by default.
        substitute.index = substitute.arguments!!.getInt("index", substitute.index)
    }
}
