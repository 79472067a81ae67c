/*
 * Room row linking each albumId to one bookCode. The caller supplies the albumId key rather than
 * Room generating it.
 */
package com.jaltetro.huiben.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity
data class AlbumReadRecord(
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "albumId")
    val albumId: Long,

    @ColumnInfo(name = "bookCode")
    val bookCode: String
) : Serializable
