package com.jaltetro.huiben.hotfix

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 热修复接口数据返回
 */
data class HotFixBean constructor(
    /**
     * 补丁包名
     */
    @SerializedName("name")
    val patchName: String? = "",

    /**
     * 是否需要热更新
     */
    @SerializedName("update")
    val needUpdate: Boolean,

    /**
     * 补丁包下载地址
     */
    @SerializedName("resourceUrl")
    val patchUrl: String?,

    /**
     * 是否强制更新
     */
    @SerializedName("forceUpdate")
    val forceUpdate: Boolean,

    /**
     * 补丁号
     */
    @SerializedName("version")
    val curPatchVersion: String?,

    /**
     * 补丁描述
     */
    @SerializedName("message")
    val message: String?,

    /**
     * 需要清除的文件列表
     */
    @SerializedName("clearList")
    val clearList: List<String>?


) : Serializable
