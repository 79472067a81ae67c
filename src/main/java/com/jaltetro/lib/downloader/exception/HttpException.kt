/*
 * IOException that holds an HTTP status code, which code() returns.
 */
package com.jaltetro.lib.downloader.exception

import okhttp3.Response
import java.io.IOException

/**
 * 文件请求异常
 */
class HttpException(message: String, private var code: Int) : IOException(message) {

    /**
     * Left out when the exception is Java-serialized.
     */
    @Transient
    private var response: Response? = null

    fun code(): Int {
        return code
    }
}
