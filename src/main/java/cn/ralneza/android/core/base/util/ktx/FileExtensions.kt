/*
 * Counts a file's lines by skipping every character through a LineNumberReader, which counts line
 * terminators as it reads, and logs the time taken.
 */
package cn.ralneza.android.core.base.util.ktx

import com.blankj.utilcode.util.LogUtils

import java.io.File
import java.io.FileReader
import java.io.LineNumberReader

fun File.getTotalLines(): Int {
    val startTime = System.currentTimeMillis()

    val fr: FileReader = FileReader(this)
    val lnr: LineNumberReader = LineNumberReader(fr)
    lnr.skip(Long.MAX_VALUE)
    // Only terminators are counted, so "a\nb" gives 1 and an empty file gives 0.
    val totalLines = lnr.lineNumber
    lnr.close()

    LogUtils.i("统计文件行数运行时间：${System.currentTimeMillis() - startTime}ms")
    return totalLines
}
