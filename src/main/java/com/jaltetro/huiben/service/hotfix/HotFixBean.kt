/*
 * Gson-mapped, Serializable result of the patch update check, where JSON keys differ from property
 * names, so "version" fills pathMd5 and "resourceUrl" fills patchUrl.
 */
package com.jaltetro.huiben.service.hotfix

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * Only patchName has a default value; needUpdate, forceUpdate and warnType are declared non-null.
 */
data class HotFixBean(
    @SerializedName("name")
    val patchName: String? = "",
    @SerializedName("update")
    val needUpdate: Boolean,
    @SerializedName("resourceUrl")
    val patchUrl: String?,
    /**
     * 是否强制更新
     */
    @SerializedName("forceUpdate")
    val forceUpdate: Boolean,
    /**
     * patch版本
     */
    @SerializedName("version")
    val pathMd5: String?,
    @SerializedName("warnType")
    val warnType: String,
    /**
     * 提示文本
     */
    @SerializedName("message")
    val message: String?,
    /**
     * 需要清除的md5
     */
    @SerializedName("patchClearMd5List")
    val clearList: List<String>?
):Serializable
