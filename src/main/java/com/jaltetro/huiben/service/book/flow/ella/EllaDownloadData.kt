package com.jaltetro.huiben.service.book.flow.ella

/**
 * One state change of an Ella book download (EllaDownloadManager to its listeners): the book, its state, the
 * progress (IN_PROGRESS) and the SDK's error code and message (ERROR).
 */
data class EllaDownloadData(
    val bookCode: String,
    val state: EllaDownloadManager.DownloadState,
    val progress: Float = 0f,
    val errorCode: Int = 0,
    val errorMsg: String? = null,
)
