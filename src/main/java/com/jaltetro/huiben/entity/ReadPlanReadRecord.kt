package com.jaltetro.huiben.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * 阅读计划下阅读某本书的记录
 */
@Entity
data class ReadPlanReadRecord(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Long = 0,
    @ColumnInfo(name = "planId")
    var planId: String,
    @ColumnInfo(name = "resId")
    var resId: String
) : Serializable
