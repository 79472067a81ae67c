package util

import download2.DownloadEntity
import download2.DownloadInfo
import java.io.File

/**
 * Joins the downloaded blocks of a split file ("<name>0", "<name>1", ... beside it) into the file
 * itself, in block order. False when a block is missing; the blocks are removed once joined.
 */
object FileMergeChecker {

    fun check(blockDataList: List<DownloadInfo>, downloadEntity: DownloadEntity): Boolean {
        val blocks = blockDataList.sortedBy { it.blockNum }.map { File(it.path, it.fileName) }
        if (blocks.isEmpty() || blocks.any { !it.exists() }) return false
        val target = File(downloadEntity.filePath, downloadEntity.fileName)
        target.outputStream().use { out ->
            blocks.forEach { block -> block.inputStream().use { it.copyTo(out) } }
        }
        blocks.forEach { it.delete() }
        return target.exists()
    }
}
