/*
 * Wraps a list of ad entries as one serializable typed list item.
 */
package com.jaltetro.huiben.home.data

import com.jaltetro.huiben.bean.TypedItem
import com.jaltetro.huiben.bean.WxH5AdBean
import org.json.JSONObject
import java.io.Serializable

data class HomeSwiperBean(val adList: List<WxH5AdBean>) : Serializable, TypedItem {

	//埋点用的数据
	var analyseObj: JSONObject? = null
	/**
	 * Constant 15, the same for every instance.
	 */
	override val type: Int
		get() = 15
}
