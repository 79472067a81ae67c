/*
 * Collection kinds, each mapped to the fixed string stored in netReqStr.
 */
package com.jaltetro.huiben.bean

import androidx.annotation.Keep

//收藏类型
@Keep
enum class CollectType(val netReqStr: String) {
    NONE("none"), ALBUM("HJ"), BOOK("HB")
}
