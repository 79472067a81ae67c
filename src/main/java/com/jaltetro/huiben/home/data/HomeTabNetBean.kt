/*
 * Serializable holder for a list of tabs and a list of recommended books, either of which may be
 * null.
 */
package com.jaltetro.huiben.home.data

import com.jaltetro.huiben.bean.AniBookResBean
import java.io.Serializable

data class HomeTabNetBean(val tabInfoResps:List<MainTabBean>?,
						  val recommendHuibenResps: List<AniBookResBean>?): Serializable {
	override fun toString(): String {
		return "HomeTabNetBean(tabInfoResps=$tabInfoResps, recommendHuibenResps=$recommendHuibenResps)"
	}
}
