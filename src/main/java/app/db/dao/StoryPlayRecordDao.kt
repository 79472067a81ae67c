package app.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.jaltetro.huiben.entity.StoryPlayRecord

/**
 * Story albums played, one row per album holding the last audio played in it. StoryPlayRecordDaoImpl
 * implements it.
 */
@Dao
interface StoryPlayRecordDao {

    /**
     * A second record for the same album replaces the first, so the row keeps the latest audio.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(record: StoryPlayRecord)

    /**
     * The most recently played album, or null when nothing was played yet.
     */
    @Query("SELECT * FROM StoryPlayRecord ORDER BY time DESC LIMIT 1")
    suspend fun getLastPlayRecord(): StoryPlayRecord?

    /**
     * The record of one album, or null when it was never played.
     */
    @Query("SELECT * FROM StoryPlayRecord WHERE albumId = :albumId LIMIT 1")
    suspend fun getLastRecordByAlbumId(albumId: String): StoryPlayRecord?
}
