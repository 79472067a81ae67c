package app.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.jaltetro.huiben.entity.ReadPlanReadLast

/**
 * The last book read in each reading plan, one row per planId. ReadPlanReadLastRoomDao implements it.
 */
@Dao
interface ReadPlanReadLastDao {

    @Query("SELECT * FROM ReadPlanReadLast WHERE planId = :planId LIMIT 1")
    suspend fun findByPlanId(planId: String): ReadPlanReadLast?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(book: ReadPlanReadLast)

    @Query("DELETE FROM ReadPlanReadLast")
    suspend fun deleteAll()
}
