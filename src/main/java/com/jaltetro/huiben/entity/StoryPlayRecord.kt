/*
 * A Room table of play records. albumId is the primary key, so each album has at most one row.
 * Serializable lets a record be passed in a Bundle or Intent.
 */
package com.jaltetro.huiben.entity

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@StabilityInferred(parameters = 0)
@Entity
data class StoryPlayRecord(
    @PrimaryKey @ColumnInfo(name = "albumId") var albumId: String,
    @ColumnInfo(name = "albumName") var albumName: String,
    @ColumnInfo(name = "audioId") var audioId: String,
    @ColumnInfo(name = "title") var title: String,
    @ColumnInfo(name = "albumPath") var albumPath: String,
    @ColumnInfo(name = "time") var time: Long
) : Serializable
