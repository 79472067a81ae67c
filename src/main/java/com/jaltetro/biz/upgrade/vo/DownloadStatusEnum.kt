/*
 * Integer codes for download states, declared const so they compile inline.
 */
package com.jaltetro.biz.upgrade.vo

object DownloadStatusEnum {
    const val DOWNLOAD_START = 1
    const val DOWNLOAD_COMPLETE = 200
    const val DOWNLOAD_ERROR = 400
    const val DOWNLOAD_CANCEL = -1
    const val DOWNLOAD_INSTALL = 300
}
