/*
 * Serializable entry with an id, image URL, type string and an optional linked ad entry.
 */
package com.jaltetro.huiben.home.data

import com.jaltetro.huiben.bean.WxH5AdBean
import java.io.Serializable

data class IpBean(val id: String,
				  val imgUrl: String,
				  val type: String,
				  val configInstanceRes:WxH5AdBean? = null) : Serializable
