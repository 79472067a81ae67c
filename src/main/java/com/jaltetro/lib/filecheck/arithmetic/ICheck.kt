/*
 * Contract that Md5Check and Crc64Check implement to test a file against a code.
 */
package com.jaltetro.lib.filecheck.arithmetic

interface ICheck {

    fun check(checkCode: String?, filePath: String?): Boolean

}
