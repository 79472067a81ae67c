/*
 * Serializable push message payload in which every field is nullable and defaults to null,
 * carrying extra string data and optional plan info.
 */
package com.jaltetro.huiben.push

import java.io.Serializable
import java.util.HashMap

data class MessageWrapper(
    val actionType: String? = null,
    val pushServer: String? = null,
    val data: HashMap<String, String>? = null,
    val channel: String? = null,
    val msgId: String? = null,
    val title: String? = null,
    val body: String? = null,
    val crm: CrmBean? = null,
) : Serializable
