/*
 * Room row holding the reading progress of one book, with its current and total page, whether it
 * was finished and when reading started.
 */
package com.jaltetro.huiben.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * The unique index on the bookName and bookCode pair rejects a second row for the same book. An id
 * left at 0 lets Room assign one on insert.
 */
@Entity(indices = [Index(value = ["bookName", "bookCode"], unique = true)])
data class BookReadRecord(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Long = 0L,

    @ColumnInfo(name = "bookName")
    val bookName: String,

    @ColumnInfo(name = "bookCode")
    val bookCode: String,

    @ColumnInfo(name = "bookType")
    val bookType: String,

    @ColumnInfo(name = "startReadTime")
    var startReadTime: Long = 0L,

    @ColumnInfo(name = "isLoggedIn")
    var isLoggedIn: Boolean = false,

    @ColumnInfo(name = "isReadEnd")
    var isReadEnd: Boolean = false,

    @ColumnInfo(name = "curPage")
    var curPage: Int = 0,

    @ColumnInfo(name = "totalPage")
    var totalPage: Int = 0
) : Serializable
