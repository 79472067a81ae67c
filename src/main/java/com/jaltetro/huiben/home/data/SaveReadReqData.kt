/*
 * Serializable pair made of a book flag and a resource id, both nullable.
 */
package com.jaltetro.huiben.home.data

import java.io.Serializable

data class SaveReadReqData(val bookFlag: String?, val resId: String?) : Serializable
