/*
 * Serializable holder for a nullable set of book flag strings.
 */
package com.jaltetro.huiben.bean

import java.io.Serializable

data class UserGetMagicCardUnlockFlagListBean(
    var bookFLags: HashSet<String>?
) : Serializable {
}
