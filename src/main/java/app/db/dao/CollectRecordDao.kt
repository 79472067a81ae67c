package app.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.jaltetro.huiben.entity.CollectAlbumRecord
import com.jaltetro.huiben.entity.CollectBookRecord

/**
 * Albums and books collected while logged out (tables CollectAlbumRecord and CollectBookRecord).
 * Lists come newest first. CollectRecordDaoImpl implements it.
 */
@Dao
interface CollectRecordDao {

    /**
     * Collecting an album again replaces its row, so it moves to the front.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAlbumRecord(record: CollectAlbumRecord)

    @Delete
    suspend fun deleteAlbumRecords(vararg records: CollectAlbumRecord)

    @Query("SELECT * FROM CollectAlbumRecord ORDER BY time DESC")
    suspend fun getAlbumRecords(): List<CollectAlbumRecord>

    @Query("SELECT * FROM CollectAlbumRecord WHERE albumId = :albumId LIMIT 1")
    suspend fun getAlbumRecord(albumId: Long): CollectAlbumRecord?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertBookRecord(record: CollectBookRecord)

    @Delete
    suspend fun deleteBookRecords(vararg records: CollectBookRecord)

    @Query("SELECT * FROM CollectBookRecord ORDER BY time DESC")
    suspend fun getBookRecords(): List<CollectBookRecord>

    @Query("SELECT * FROM CollectBookRecord WHERE resId = :resId LIMIT 1")
    suspend fun getBookRecord(resId: Long): CollectBookRecord?
}
