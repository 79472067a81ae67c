package com.jaltetro.lib.downloader.exception

import java.io.IOException

/**
 * 文件校验失败异常
 */
class FileIntegrityException(message: String = "文件校验失败", cause: Exception?=null): IOException(message,cause)
