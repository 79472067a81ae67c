/*
 * Fills Home7DayMsgDialog's fields from its fragment arguments when ARouter injects the dialog.
 * When their key is missing, the int and boolean fields keep their current value, and the string
 * fields are set only when present. content is parsed from a string through ARouter's
 * SerializationService, and if no such service is found, an error is logged instead.
 */
package com.jaltetro.huiben.home.ac7Day

import android.text.Spanned
import android.util.Log
import com.alibaba.android.arouter.facade.model.TypeWrapper
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `Home7DayMsgDialog$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        val substitute = target as Home7DayMsgDialog
        substitute.titleImgId = substitute.arguments?.getInt("titleImgId", substitute.titleImgId)!!

        if (null != serializationService) {
            // When no service is found, content stays unset, and the dialog's later read of that
            // lateinit field throws.
            substitute.content = serializationService!!.parseObject<Spanned>(
                substitute.arguments?.getString("content"),
                object : TypeWrapper<Spanned>() {}.type
            ) as Spanned
        } else {
            Log.e(
                "ARouter::",
                "You want automatic inject the field 'content' in class 'Home7DayMsgDialog' , then you should implement 'SerializationService' to support object auto inject!"
            )
        }
        // A missing btnText or topicName leaves that lateinit field unset, so both keys are needed
        // before the dialog shows.
        substitute.arguments!!.getString("btnText")?.let { substitute.btnText = it }
        substitute.cancelAble = substitute.arguments?.getBoolean("cancelAble", substitute.cancelAble)!!
        substitute.curIndex = substitute.arguments?.getInt("curIndex", substitute.curIndex)!!
        substitute.arguments!!.getString("topicName")?.let { substitute.topicName = it }
    }
}
