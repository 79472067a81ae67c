/*
 * Wraps a book's list of file resources and picks the one to use for a given book type. For ELLA
 * it prefers the entry sized for the current screen; for any other type, and as the ELLA fallback,
 * it takes the first entry.
 */
package com.jaltetro.huiben.bean

import com.jaltetro.huiben.common.AniBookType
import com.jaltetro.huiben.util.DeviceUtils2
import java.io.Serializable

data class AniBookResource(
    val fileDetailResps: List<FileResourceBean>?,
    val downloadAndPlayResUrl: String? = null
) : Serializable {
    fun getFileDetailResByType(bookType: AniBookType): FileResourceBean? {
        return when (bookType) {
            AniBookType.ELLA -> {
                // Pick the resource matching the screen size, falling back to the first one
                val readerType = if (DeviceUtils2.isWideScreen()) {
                    "SIZE_2208"
                } else {
                    "SIZE_1334"
                }
                val fileDetailResp =
                    fileDetailResps?.firstOrNull {
                        // This is an exact string match, so a wide screen accepts only entries
                        // tagged SIZE_2208.
                        it.fileDimension == readerType
                    }
                if (fileDetailResp == null) {
                    // Returns null when the list is null or empty.
                    fileDetailResps?.getOrNull(0)
                } else {
                    fileDetailResp
                }
            }

            else -> {
                fileDetailResps?.getOrNull(0)
            }
        }
    }
}
