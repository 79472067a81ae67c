/*
 * Groups one featured book with further books under a title and subtitle as a typed, serializable
 * list item that keeps its source card data.
 */
package com.jaltetro.huiben.home.data

import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.bean.NetCardDataBean
import com.jaltetro.huiben.bean.TypedItem
import java.io.Serializable

data class HotRecommendBean(
	val title: String,
	val subTitle: String,
	val recommendBean: AniBookBean,
	val bookBeanList: List<AniBookBean>,
	val animUrl: String? = null,
	val sourceData: NetCardDataBean,
	var hasFlow: Boolean = false
) :TypedItem, Serializable {
	/**
	 * Constant type code 1 for every instance.
	 */
	override val type: Int
		get() = 1
	
	/** 清除下载状态  */
	fun cleanDownloadState() {
		// Sets localBookInfo to null on the featured book and on every listed book, changing those
		// book objects in place.
		recommendBean.localBookInfo = null
		bookBeanList.forEach {
			it.localBookInfo = null
		}
	}
	
	override fun toString(): String {
		return "HotRecommendBean(title=$title, subTitle=$subTitle, recommendBean=$recommendBean, bookBeanList=$bookBeanList, animUrl=$animUrl, sourceData=$sourceData, hasFlow=$hasFlow)"
	}
}
