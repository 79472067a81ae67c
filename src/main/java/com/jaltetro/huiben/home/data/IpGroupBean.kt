/*
 * Typed, serializable list item that groups IpBean entries with the card data they came from.
 */
package com.jaltetro.huiben.home.data

import com.jaltetro.huiben.bean.NetCardDataBean
import com.jaltetro.huiben.bean.TypedItem
import org.json.JSONObject
import java.io.Serializable

data class IpGroupBean(val ipList: List<IpBean>,
					   var sourceData: NetCardDataBean
): TypedItem, Serializable {
	/**
	 * Constant type code 2.
	 */
	override val type: Int
		get() = 2

	//埋点用的数据
	var analyseObj: JSONObject? = null
}
