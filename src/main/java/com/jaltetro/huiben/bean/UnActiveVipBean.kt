/*
 * Serializable holder of a pending flag and two expiry times kept as Long.
 */
package com.jaltetro.huiben.bean

import java.io.Serializable

data class UnActiveVipBean(
    var existPending: Boolean,
    var recordExpireTime: Long,
    var totalAuthExpireTime: Long
) : Serializable
