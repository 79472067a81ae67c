package com.jaltetro.huiben.service.hotfix

import java.io.Serializable

import k3.JsonKey

/**
 * Only patchName has a default; every other field must be supplied. Serializable, so an instance
 * can be carried in an Intent or Bundle.
 */
data class HotFixBean(
    @JsonKey("name")
    val patchName: String? = "",
    @JsonKey("update")
    val needUpdate: Boolean,
    @JsonKey("resourceUrl")
    val patchUrl: String?,
    /**
     * 是否强制更新
     */
    @JsonKey("forceUpdate")
    val forceUpdate: Boolean,
    /**
     * patch版本
     */
    @JsonKey("version")
    val pathMd5: String?,
    @JsonKey("warnType")
    val warnType: String,
    /**
     * 提示文本
     */
    @JsonKey("message")
    val message: String?,
    /**
     * 需要清除的md5
     */
    @JsonKey("patchClearMd5List")
    val clearList: List<String>?
):Serializable
