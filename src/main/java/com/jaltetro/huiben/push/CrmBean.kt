/*
 * Serializable holder for a push plan's optional id and name.
 */
package com.jaltetro.huiben.push

import java.io.Serializable

data class CrmBean(
    val pushPlanId: String? = null,
    val pushPlanName: String? = null,
) : Serializable
