package app.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.jaltetro.huiben.entity.LocalBookInfo

/**
 * Downloaded picture-book files (table LocalBookInfo). LocalBookInfoRoomDao implements it.
 */
@Dao
interface LocalBookInfoDao {

    /**
     * Returns the row id; a row with the same url, path and file_name is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(localBookInfo: LocalBookInfo): Long

    /**
     * Returns the number of rows changed, 0 when no row has this id.
     */
    @Update
    suspend fun update(localBookInfo: LocalBookInfo): Int

    @Delete
    suspend fun delete(localBookInfo: LocalBookInfo)

    @Query("DELETE from LocalBookInfo")
    suspend fun deleteAll()

    @Query("SELECT * FROM LocalBookInfo WHERE file_name=:fileName")
    suspend fun findByFileName(fileName: String): LocalBookInfo?

    @Query("SELECT * FROM LocalBookInfo WHERE path=:path")
    suspend fun findByPath(path: String): LocalBookInfo?

    @Query("SELECT * FROM LocalBookInfo")
    suspend fun getAll(): List<LocalBookInfo>
}
