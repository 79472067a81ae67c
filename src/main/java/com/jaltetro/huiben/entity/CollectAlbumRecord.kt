/*
 * Room row marking an album as collected, with a time. Since albumId is the key, each album
 * appears once.
 */
package com.jaltetro.huiben.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity
data class CollectAlbumRecord(
    @PrimaryKey()
    @ColumnInfo(name = "albumId")
    val albumId: Long,

    @ColumnInfo(name = "time")
    val time: Long
): Serializable
