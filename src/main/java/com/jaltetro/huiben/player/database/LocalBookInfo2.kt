/*
 * Room entity for one stored book record, with value equality over all four columns.
 */
package com.jaltetro.huiben.player.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique index forbids two rows with the same bookCode and bookPath pair; SQLite treats nulls
 * as distinct, so rows holding null values are not blocked by it.
 */
@Entity(indices = [Index("bookCode", "bookPath", unique = true)])
internal class LocalBookInfo2 {

    /**
     * With autoGenerate, Room treats 0 as unset and assigns a new id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var bookId: Long = 0L
    @ColumnInfo(name = "bookCode")
    var bookCode: String? = null

    @ColumnInfo(name = "bookPath")
    var bookPath: String? = null

    @ColumnInfo(name = "borrowingTime")
    var borrowingTime: Long = 0L

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LocalBookInfo2) {
            return false
        }
        if (bookId != other.bookId) {
            return false
        }
        if (bookCode != other.bookCode) {
            return false
        }
        if (bookPath != other.bookPath) {
            return false
        }
        if (borrowingTime != other.borrowingTime) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = bookId.hashCode()
        // Kotlin's hashCode on a nullable value gives 0 for null, so a null bookCode or bookPath
        // does not throw.
        result = 31 * result + bookCode.hashCode()
        result = 31 * result + bookPath.hashCode()
        result = 31 * result + borrowingTime.hashCode()
        return result
    }

    override fun toString(): String {
        return "QuanoZoInfoBean(id=$bookId, bookCode=$bookCode, bookPath=$bookPath, borrowingTime=$borrowingTime)"
    }
}
