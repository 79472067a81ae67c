/*
 * Generic paging model for Gson; each field can be filled from either of two JSON key names.
 */
package com.jaltetro.huiben.net

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 分页通用模型
 * current（当前页）、pages（总页数）、records（数据），也兼容 pageNum、pageCount、pageRecords
 */
@Keep
class NetPage<T> :Serializable{

    @SerializedName("current",alternate = ["pageNum"])
    var current: Int = 0

    @SerializedName("pages",alternate = ["pageCount"])
    var pages: Int = 0

    /**
     * Stays null when the response carries neither key.
     */
    @SerializedName("records",alternate = ["pageRecords"])
    var records: List<T>? = null
}
