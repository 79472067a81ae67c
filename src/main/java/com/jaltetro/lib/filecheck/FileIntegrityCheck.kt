/*
 * Exposes static URL-based file integrity checks built on a shared CheckConfigInfo. Each call
 * reduces the URL to its host and looks up that host's rule. It then either compares a supplied
 * check code with a response header or hashes a local file with Md5Check or Crc64Check. Hosts
 * without a rule, or whose rule does not require verification, pass as true. Missing inputs, a
 * missing header key and unknown check types fail as false.
 */
package com.jaltetro.lib.filecheck

import android.net.Uri
import androidx.annotation.WorkerThread
import com.blankj.utilcode.util.LogUtils
import com.jaltetro.lib.filecheck.arithmetic.Crc64Check
import com.jaltetro.lib.filecheck.arithmetic.Md5Check
import com.jaltetro.lib.filecheck.bean.FileCheckType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File

@Deprecated("使用新的文件校验工具")
object FileIntegrityCheck {

    /**
     * Built on first use, which also loads the default host table.
     */
    private val configInfo: CheckConfigInfo by lazy { CheckConfigInfo() }

    @JvmStatic
    fun getCheckTypeWithUrl(url: String?): FileCheckType {
        return configInfo.getCheckTypeWithUrl(urlHost(url))
    }

    @JvmStatic
    fun integrityCheckWithCheckCode(checkCode: String?, url: String?, header: Map<String, String>?): Boolean {
        if (checkCode == null)
            return false
        // The same code is filed under both CRC64 and MD5, so it is compared whatever type the
        // host's rule names.
        val checkCodeDict = mapOf(FileCheckType.TYPE_CRC64 to checkCode, FileCheckType.TYPE_MD5 to checkCode)
        return integrityCheckWithCheckCodeDict(checkCodeDict, url, header)
    }

    @JvmStatic
    fun integrityCheckWithCheckCodeDict(checkCodeDict: Map<FileCheckType, String>?, url: String?, header: Map<String, String>?): Boolean {
        // These input checks run before the rule lookup, so an empty header map returns false even
        // for a host that has no rule.
        if (checkCodeDict.isNullOrEmpty())
            return false
        if (header.isNullOrEmpty())
            return false

        if (url.isNullOrEmpty())
            return false

        val checkHash = configInfo.getCheckHashWithUrl(urlHost(url)) ?: return true
        if (!checkHash.isVerify)
            return true
        val hashHeader = checkHash.key ?: return false
        val checkType = checkHash.fileType
        if (checkType == FileCheckType.TYPE_UNKNOWN)
            return false

        val checkCode = checkCodeDict[checkType]
        if (checkCode.isNullOrEmpty())
            return false

        // 与后端配置的header进行比较
        return checkCode == header[hashHeader]
    }

    @Deprecated("修改验证方式")
    @JvmStatic
    @WorkerThread
    fun integrityCheckWithHeader(url: String?, header: Map<String, String>?, filePath: String?): Boolean {
        // Stays false unless an MD5 or CRC64 check runs and succeeds, so exceptions and other
        // check types yield false.
        var checkResult = false
        if (url.isNullOrEmpty())
            return false

        if (filePath.isNullOrEmpty())
            return false

        if (!File(filePath).exists())
            return false

        val checkHash = configInfo.getCheckHashWithUrl(urlHost(url)) ?: return true
        if (!checkHash.isVerify)
            return true
        val hashHeader = checkHash.key ?: return false

        val checkType = checkHash.fileType
        if (checkType == FileCheckType.TYPE_UNKNOWN)
            return false

        try {
            // A null header map triggers a blocking request for the URL's headers, while an empty
            // but non-null map is used as is.
            val headerConfig = header ?: configInfo.getUrlHeader(url)
            val megCode = headerConfig[hashHeader]
            when (checkType) {
                FileCheckType.TYPE_MD5 -> checkResult = Md5Check.check(megCode, filePath)
                FileCheckType.TYPE_CRC64 -> checkResult = Crc64Check.check(megCode, filePath)
                else -> {}
            }
        } catch (e: Exception) {
            // Network and hashing errors are logged here and not rethrown.
            LogUtils.i(">>>> FileCheck integrityCheck <<<< ", e)
        }

        return checkResult
    }

    @JvmStatic
    @WorkerThread
    fun integrityCheckWithUrl(url: String?, filePath: String?): Boolean {
        return integrityCheckWithHeader(url, null, filePath)
    }

    @JvmStatic
    fun isNeedIntegrityWithUrl(url: String?): Boolean {
        return configInfo.isNeedIntegrityWithUrl(urlHost(url))
    }

    @JvmStatic
    private fun loadConfig() {
        // Runs the config load on the IO dispatcher and logs how many milliseconds it took.
        GlobalScope.launch(Dispatchers.IO) {
            val time = System.currentTimeMillis()
            configInfo.loadCheckConfig()
            val time2 = System.currentTimeMillis()
            LogUtils.i("花费时间:${time2 - time}")
        }
    }

    private fun urlHost(url: String?): String? {
        if (url == null)
            return null
        val uri  = Uri.parse(url)

        return uri.host
    }
}
