/*
 * Checks a file against an expected CRC64 string, returning false when the code, the path or the
 * file is missing.
 */
package com.jaltetro.lib.filecheck.arithmetic

import com.blankj.utilcode.util.LogUtils
import com.jaltetro.lib.filecheck.ktx.getCrc64

import java.io.File

object Crc64Check : ICheck {
    override fun check(checkCode: String?, filePath: String?): Boolean {
        if (checkCode.isNullOrEmpty()) return false
        if (filePath.isNullOrEmpty()) return false

        val file = File(filePath)
        if (!file.exists()) return false

        val crc64 = file.getCrc64()
        LogUtils.i("crc64: $crc64")
        // Compares, ignoring case, with the unsigned decimal string that getCrc64 returns by
        // default.
        return crc64.equals(checkCode, true)
    }
}
