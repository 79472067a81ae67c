package com.jaltetro.lib.downloader.exception

import java.io.IOException

/**
 * 文件写入异常
 */
class WriteFileException(message: String? = "文件写入失败") : IOException(message)
