/*
 * Holds one exchange record as parsed by Gson, mapping the server fields name, time,
 * currencyQuantity and actionType onto these names.
 */
package com.jaltetro.huiben.task.record

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ExChangeRecordBean(
	/**
	 * 标题
	 */
	@SerializedName("name")
	val title: String,
	/**
	 * 时间
	 */
	@SerializedName("time")
	val date: Long,
	/**
	 * 花费或者收入的数量
	 */
	@SerializedName("currencyQuantity")
	val beanNum: Int,
	/**
	 * 类型 （1是收入，其他为支出）
	 */
	@SerializedName("actionType")
	val isIncome: Int,
) : Serializable
