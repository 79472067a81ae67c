/*
 * Room entity, keyed by userId, that stores a user's birthday and a nullable timestamp of when it
 * was last shown.
 */
package com.jaltetro.huiben.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity
data class UserBirthDayRecord(
    @PrimaryKey
    @ColumnInfo(name = "userId")
    var userId: String,

    @ColumnInfo(name = "birthday")
    var birthday: Long,

    // 最近一次展示的时间戳
    var lastShowTimestamp: Long?
) : Serializable
