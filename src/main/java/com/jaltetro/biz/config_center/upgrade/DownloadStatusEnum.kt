/*
 * Int constants for download states, grouped in an object rather than an enum.
 */
package com.jaltetro.biz.config_center.upgrade

internal object DownloadStatusEnum {
    const val DOWNLOAD_CANCEL = -1
    const val DOWNLOAD_START = 1
    const val DOWNLOAD_COMPLETE = 200
    const val DOWNLOAD_INSTALL = 300
    const val DOWNLOAD_ERROR = 400
}
