/*
 * One resource entry from the package-info response, mapped by Gson through the serialized names.
 * It also has a mutable localPath that localFileExist checks against the file system.
 */
package com.jaltetro.biz.hpm.net

import android.text.TextUtils

import com.google.gson.annotations.SerializedName

import java.io.File

data class ResourceEntity(
    @SerializedName("mId") val id: String? = null,
    //应用名称
    @SerializedName("mName") val name: String? = null,
    //资源类型
    @SerializedName("mType") val type: String? = null,
    //版本
    @SerializedName("mVersion") val version: String? = null,
    //发布时间
    @SerializedName("publishTime") val publishTime: String? = null,
    //资源下载地址
    @SerializedName("mSource") val source: String? = null,
    //MD5校验码
    @SerializedName("mMd5") val md5: String? = null,
    //最低应用版本
    @SerializedName("minAppVersion") val minAppVersion: String? = null,
    //CDN域名
    @SerializedName("vDomain") val domain: String? = null,
    //本地绝对路径
    var localPath: String? = null
) {
    //本地资源是否存在
    fun localFileExist(): Boolean {
        // A null or empty path counts as missing, which also keeps the !! below from throwing.
        if (TextUtils.isEmpty(localPath)) return false
        val file = File(localPath!!)
        // Only existence is checked; the md5 value is not compared here.
        return file.exists()
    }
}
