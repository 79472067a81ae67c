/*
 * Callbacks for one download task, each keyed by task id and carrying the book's local info;
 * onProgress also passes a progress value in per.
 */
package com.jaltetro.huiben.common

import com.jaltetro.huiben.entity.LocalBookInfo

/**
 * 下行任务的监听器
 */
interface BookDownloadListener {
    fun onStart(taskId: String, localBookInfo: LocalBookInfo)
    fun onSuccess(taskId: String, localBookInfo: LocalBookInfo)
    fun onCancel(taskId: String, localBookInfo: LocalBookInfo)
    fun onFailure(taskId: String, localBookInfo: LocalBookInfo)
    fun onProgress(taskId: String, localBookInfo: LocalBookInfo, per: Double)
}
