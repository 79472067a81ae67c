/*
 * Checks a file's MD5 against an expected code, returning false when the code, the path or the
 * file is missing.
 */
package com.jaltetro.lib.filecheck.arithmetic

import com.blankj.utilcode.util.FileUtils

import java.io.File

object Md5Check : ICheck {

    override fun check(checkCode: String?, filePath: String?): Boolean {
        if (checkCode.isNullOrEmpty()) return false
        if (filePath.isNullOrEmpty()) return false
        val file = File(filePath)
        if (!file.exists()) return false
        val md5 = FileUtils.getFileMD5ToString(file)
        // Compares ignoring case, so hex codes in either case match.
        return md5.equals(checkCode, true)
    }
}
