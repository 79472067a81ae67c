package com.jaltetro.huiben.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * 阅读计划最新一项阅读记录
 */
@Entity
data class ReadPlanReadLast(
    @PrimaryKey
    @ColumnInfo(name = "planId")
    var planId: String,
    @ColumnInfo(name = "bookJson")
    var bookJson: String?
) : Serializable
