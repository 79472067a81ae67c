/*
 * Room row recording how far one download has got. The unique index below allows at most one row
 * for each combination of url, path and file name.
 */
package com.jaltetro.lib.downloader.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Inserting a second row with the same url, path and file_name breaks this unique index. The
 * conflict strategy of the insert that does it decides whether that row fails or replaces the old
 * one.
 */
@Entity(
    indices = [Index(value = ["url", "path", "file_name"], unique = true)]
)
data class DownloadedInfo(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") var id: Long,
    @ColumnInfo(name = "url") var url: String,
    @ColumnInfo(name = "path") var path: String,
    @ColumnInfo(name = "file_name") var fileName: String,
    @ColumnInfo(name = "length") var length: Long,
    @ColumnInfo(name = "finished") var finished: Long,
    @ColumnInfo(
        name = "last_download",
        defaultValue = "CURRENT_TIMESTAMP"
    ) var last_download: Long,
    @ColumnInfo(name = "status") var status: Int = 0,
)
