package app.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.jaltetro.huiben.entity.AlbumReadRecord

/**
 * The book last read in each album, one row per albumId. AlbumReadRecordDaoImpl implements it.
 */
@Dao
interface AlbumReadRecordDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(record: AlbumReadRecord)

    /**
     * Returns the number of rows changed, 0 when the album has no row yet.
     */
    @Update
    suspend fun update(record: AlbumReadRecord): Int

    @Query("SELECT * FROM AlbumReadRecord WHERE albumId = :albumId LIMIT 1")
    suspend fun getByAlbumId(albumId: Long): AlbumReadRecord?
}
