package com.jaltetro.huiben.bean

import androidx.annotation.Keep

//收藏结果
@Keep
data class CollectEvent(val collectAction: CollectAction, val collectType: CollectType, val resId: String,val state:Boolean) {
}
