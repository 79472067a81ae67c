/*
 * Checks CDN files against checksums carried in the URL's own "checksum" query parameter, so it
 * needs no host table or network call. toValidationRules turns that parameter into a map from
 * algorithm to code. Each public method then maps its outcome to CheckResult: NO when the URL
 * carries no rules, SUCCESS on a match and ERR otherwise.
 */
package com.jaltetro.lib.filecheck

import android.net.Uri
import androidx.annotation.WorkerThread
import com.jaltetro.lib.filecheck.arithmetic.Crc64Check
import com.jaltetro.lib.filecheck.arithmetic.Md5Check
import com.jaltetro.lib.filecheck.bean.CheckResult
import java.io.IOException

/**
 * cdn文件校验
 */
object FileIntegrityCheckV2 {

    /**
     * cdn文件校验
     *
     * @param url cdn文件链接
     * @param crc64Code crc64校验码
     * @return 校验结果，未设置校验规则返回NO
     */
    @JvmStatic
    @WorkerThread
    fun integrityCheckWithCrc64(url: String?, crc64Code: String?): CheckResult {
        if (crc64Code.isNullOrEmpty()) {
            return CheckResult.NO
        }
        val rules = toValidationRules(url)
        if (rules.isEmpty()) {
            return CheckResult.NO
        }
        // A URL that has rules but no "crc64" key compares null with the code and gives ERR.
        return (rules["crc64"] == crc64Code).toCheckResult()
    }

    /**
     * cdn文件校验
     *
     * @param url cdn文件链接
     * @param filePath 文件相对或绝对路径
     * @return 校验结果，无校验规则返回NO
     */
    @JvmStatic
    @WorkerThread
    @Throws(IOException::class)
    fun integrityCheckWithUrl(url: String?, filePath: String?): CheckResult {
        val rules = toValidationRules(url)
        if (rules.isEmpty()) {
            return CheckResult.NO
        }
        // MD5 is preferred when both algorithms are present, and CRC64 is used only when MD5 is
        // absent.
        return when {
            rules.containsKey("md5") -> {
                Md5Check.check(rules["md5"], filePath).toCheckResult()
            }
            rules.containsKey("crc64") -> {
                Crc64Check.check(rules["crc64"], filePath).toCheckResult()
            }
            else -> {
                // 不支持其它方式校验
                CheckResult.ERR
            }
        }
    }

    private fun Boolean.toCheckResult(): CheckResult {
        return when (this) {
            true -> CheckResult.SUCCESS
            false -> CheckResult.ERR
        }
    }

    /**
     * 从url里解析校验码
     *
     * @return key:校验规则;value:校验码, 校验码除了CRC64外还有md5
     */
    private fun toValidationRules(url: String?): Map<String, String> {
        if (url.isNullOrEmpty()) {
            return emptyMap()
        }
        // getQueryParameter returns the decoded value, so an encoded comma or equals sign in the
        // URL still acts as a separator here.
        val query = Uri.parse(url).getQueryParameter("checksum")
        if (query.isNullOrEmpty()) {
            return emptyMap()
        }
        // Example: "md5=ab12,crc64=987" gives {md5=ab12, crc64=987}. A repeated key keeps its last
        // value, and only the first "=" splits a pair, so any later "=" stays in the value.
        val pairs = query.split(",")
        val result = mutableMapOf<String, String>()
        pairs.forEach {
            val pos = it.indexOf("=")
            // 跳过没有"="的项
            if (pos < 0) {
                return@forEach
            }
            val key = it.substring(0, pos)
            val value = it.substring(pos + 1, it.length)
            result[key] = value
        }
        return result
    }
}
