/*
 * IOException subtype that writeFileFromIS rethrows instead of returning false.
 */
package com.jaltetro.lib.downloader.exception

import java.io.IOException

class DownloaderSpeedException(msg: String = "文件下载错误,下载超时速率为0") : IOException(msg)
