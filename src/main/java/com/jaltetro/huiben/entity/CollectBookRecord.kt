/*
 * Room row marking a resource as collected, with a time. Since resId is the key, each resource
 * appears once.
 */
package com.jaltetro.huiben.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity
data class CollectBookRecord(
    @PrimaryKey()
    @ColumnInfo(name = "resId")
    var resId: Long,

    @ColumnInfo(name = "time")
    var time: Long
): Serializable
