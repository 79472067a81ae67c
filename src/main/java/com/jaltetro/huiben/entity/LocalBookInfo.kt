/*
 * A Room table row for a stored book, Serializable, with some fields kept only in memory.
 */
package com.jaltetro.huiben.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * The index is unique on the three columns together, so rows may share a url if path or file name
 * differ.
 */
@Entity(
    indices = [Index(
        value = [
            "url", "path", "file_name"
        ],
        unique = true
    )
    ]
)
data class LocalBookInfo(
    @ColumnInfo(name = "id") @PrimaryKey(autoGenerate = true) var id: Long = 0,
    @ColumnInfo(name = "startTime") var startTime: Long,
    @ColumnInfo(name = "url") var url: String,
    @ColumnInfo(name = "path") var path: String,
    @ColumnInfo(name = "file_name") var fileName: String,
    @ColumnInfo(name = "bookId") var bookId: String,
    @ColumnInfo(name = "length") var length: Long = 0,
    @ColumnInfo(name = "book_type") var bookType: String,
    @ColumnInfo(name = "current_position") var currentPosition: Long = 0,
    @ColumnInfo(name = "status") var status: Int = 0
) : Serializable {
    /**
     * True only when status is 4, so the default status 0 reads as not complete.
     */
    val isComplete: Boolean
        get() = status == 4

    /**
     * Room neither stores nor loads these ignored fields, so a row read back has per 0.0, speed 0
     * and an empty taskId.
     */
    @Ignore
    var per: Double = 0.0

    @Ignore
    var speed: Long = 0

    @Ignore
    var taskId: String = ""
}
