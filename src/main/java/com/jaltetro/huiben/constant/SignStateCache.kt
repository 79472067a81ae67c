/*
 * Process-wide holder for check-in state, cached books and strings, and four Boolean shared flows
 * used as signals.
 */
package com.jaltetro.huiben.constant

import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.bean.SignStateBean
import kotlinx.coroutines.flow.MutableSharedFlow

object SignStateCache {

    /**
     * 签到状态
     */
    var signState: SignStateBean? = null

    /**
     * 绘本信息
     */
    val aniBookCache = hashMapOf<String, AniBookBean>()

    /**
     * With no replay, a value emitted while nobody collects is dropped.
     */
    val refreshFlow = MutableSharedFlow<Boolean>()

    val signFlow = MutableSharedFlow<Boolean>()

    val loadFlow = MutableSharedFlow<Boolean>()

    val updateFlow = MutableSharedFlow<Boolean>()

    val stringCache = hashMapOf<String, String>()
}
