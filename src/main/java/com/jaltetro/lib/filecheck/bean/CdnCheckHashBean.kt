/*
 * Describes a hash rule: type picks the algorithm and policy decides whether a check runs.
 */
package com.jaltetro.lib.filecheck.bean

import java.util.Locale

data class CdnCheckHashBean(
    val policy: String?,

    val type: String?,

    val key: String?
){

    /**
     * 获取 文件类型
     */
    val fileType: FileCheckType get() {
        // Only these exact lowercase strings match, so "MD5" or a null type gives TYPE_UNKNOWN.
        return when (type) {
            "crc64ecma" -> {
                FileCheckType.TYPE_CRC64
            }
            "md5" -> {
                FileCheckType.TYPE_MD5
            }
            else -> {
                FileCheckType.TYPE_UNKNOWN
            }
        }
    }

    /**
     * 是否需要校验
     */
    val isVerify: Boolean get() {
        // Ignores case, so "Verify" counts; a null policy gives false.
        return "verify" == policy?.lowercase(Locale.ROOT)
    }
}
