/*
 * Receives a download task's lifecycle events keyed by task id: per-item results carry the
 * DownloadEntity, and overall completion or a general error carries DownloadInfo lists, which may
 * be null on failure.
 */
package download

import cn.ralneza.tools.jdownloader.exception.DownloadException
import download2.DownloadEntity
import download2.DownloadInfo

interface DownloadCallback {
    /**
     * 开始下载
     */
    fun onStart()

    /**
     * 单个下载完成
     */
    fun singleSuccess(taskId: String, entity: DownloadEntity)

    /**
     * 单个下载出错
     */
    fun singleFail(taskId: String, entity: DownloadEntity, e: DownloadException)

    /**
     * 下载进度
     */
    fun globalProcess(taskId: String, per: Double)

    /**
     * 下载完成，成功列表
     */
    fun globalSuccess(taskId: String, successList: List<DownloadInfo>)

    /**
     * 通用错误
     */
    fun globalFail(
        taskId: String,
        e: Exception,
        successList: List<DownloadInfo>?,
        failList: List<DownloadInfo>?
    )
}
