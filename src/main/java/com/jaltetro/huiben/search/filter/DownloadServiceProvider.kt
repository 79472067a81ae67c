/*
 * A singleton function object that returns the download service from SoundResumeManager, or null.
 */
package com.jaltetro.huiben.search.filter

import com.jaltetro.huiben.service.DownloadService
import com.jaltetro.huiben.util.SoundResumeManager

object DownloadServiceProvider : () -> DownloadService? {
    override fun invoke(): DownloadService? {
        return SoundResumeManager.getService()
    }
}
