/*
 * IOException that also exposes a nullable code, which defaults to -1.
 */
package cn.ralneza.tools.jdownloader.exception

import java.io.IOException

class DownloadException(val code: Int? = -1, message: String? = "", exception: Exception? = null): IOException(message)
