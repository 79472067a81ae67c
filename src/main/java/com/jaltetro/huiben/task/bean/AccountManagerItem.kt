/*
 * Holds one account-management entry as a Serializable value; every field is nullable, so each
 * reader must handle missing data.
 */
package com.jaltetro.huiben.task.bean

import java.io.Serializable

data class AccountManagerItem(
    val canOperate: Boolean?,
    val text: String?,
    val desc: String?,
    val icon: String?,
    val operateText: String?,
    val operateType: Int?,
    val credentialType: Int?,
    val credential: String?
): Serializable
