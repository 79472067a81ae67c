package util

import download2.DownloadEntity
import download2.DownloadInfo
import java.util.concurrent.ConcurrentHashMap

/**
 * Progress of a download group, 0..1: each file's share is kept in blockProcessMap under its
 * taskId, a split file's share is the mean of its blocks, and the group's progress is the mean of
 * the files that have reported.
 */
object ProgressCalculator {

    fun calculateBlockProgress(
        downloadEntity: DownloadEntity,
        blockInfo: DownloadInfo,
        progress: Long,
        total: Long,
        blockProcessMap: ConcurrentHashMap<String, Double>,
        blockProcessMapIndex: ConcurrentHashMap<Int, Double>
    ): Double {
        if (total <= 0) return 0.0
        blockProcessMapIndex[blockInfo.blockNum] = progress.toDouble() / total
        val blocks = if (blockInfo.blockCount > 0) blockInfo.blockCount else blockProcessMapIndex.size
        blockProcessMap[downloadEntity.taskId] = blockProcessMapIndex.values.sum() / blocks
        return blockProcessMap.values.average()
    }

    fun calculateGroupProgress(
        downloadEntity: DownloadEntity,
        progress: Long,
        total: Long,
        blockProcessMap: ConcurrentHashMap<String, Double>
    ): Double {
        if (total <= 0) return 0.0
        blockProcessMap[downloadEntity.taskId] = progress.toDouble() / total
        return blockProcessMap.values.average()
    }
}
