package util

/**
 * Byte ranges of the blocks a large download is split into (DownloadManager.splitBlocks): block 0
 * runs from 0 to blockSize, each later block starts one byte after the previous block's end, and
 * the last block ends at the file's last byte.
 */
object BlockSplitter {

    fun getRange(length: Long, index: Int, blockCount: Int, blockSize: Long): Pair<Long, Long> {
        val start = if (index == 0) 0L else index * blockSize + 1
        val end = if (index == blockCount - 1) length - 1 else (index + 1) * blockSize
        return Pair(start, end)
    }
}
