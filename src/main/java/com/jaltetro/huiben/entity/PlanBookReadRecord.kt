/*
 * Room entity whose composite key is resId plus type, so the same resource id can be stored once
 * for each distinct type.
 */
package com.jaltetro.huiben.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import java.io.Serializable

/**
 * 本地保存已经读取的计划阅读书绘本id
 */
@Entity(primaryKeys = ["resId", "type"])
data class PlanBookReadRecord(
    @ColumnInfo(name = "resId") var resId: Long,
    @ColumnInfo(name = "type") var type: String
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PlanBookReadRecord

        if (resId != other.resId) return false
        if (type != other.type) return false

        return true
    }

    /**
     * Combines both key fields with the usual 31 multiplier, so records that are equal by resId
     * and type hash alike.
     */
    override fun hashCode(): Int {
        var result = resId.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }
}
