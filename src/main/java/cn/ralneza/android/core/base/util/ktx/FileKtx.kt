package cn.ralneza.android.core.base.util.ktx

import java.io.File

/**
 * 文件的行数；文件不存在时为0
 */
val File.totalLines: Int
    get() = if (!isFile) 0 else bufferedReader().useLines { lines -> lines.count() }
