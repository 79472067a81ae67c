/*
 * Declares the per-plan read-record calls on a table with id, planId and resId columns.
 */
package app.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.jaltetro.huiben.entity.ReadPlanReadRecord

/**
 * Contents read in each reading plan while logged out (table ReadPlanReadRecord).
 * ReadPlanReadRecordDaoImpl implements it.
 */
@Dao
interface ReadPlanRecordDao {

    /**
     * No conflict strategy is given, so a clashing insert aborts and throws; the result is the new
     * row id.
     */
    @Insert
    suspend fun insertRecord(record: ReadPlanReadRecord): Long

    @Query("SELECT * FROM ReadPlanReadRecord WHERE planId = :planId")
    suspend fun getReadRecordsByPlanId(planId: String): List<ReadPlanReadRecord>

    @Query("SELECT * FROM ReadPlanReadRecord WHERE planId = :planId AND resId = :resId LIMIT 1")
    suspend fun getRecordByContent(planId: String, resId: String): ReadPlanReadRecord?

    @Query("DELETE FROM ReadPlanReadRecord")
    suspend fun deleteAll()
}
