package app.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.jaltetro.huiben.entity.BookReadRecord

/**
 * Picture books read on this device, one row per book (table BookReadRecord). BookReadRecordDaoImpl
 * implements it.
 */
@Dao
interface BookReadRecordDao {

    /**
     * Returns the new row id; the unique (bookName, bookCode) index makes a second insert of the
     * same book replace the first.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(record: BookReadRecord): Long

    /**
     * Returns the number of rows changed, 0 when no row has this id.
     */
    @Update
    suspend fun update(record: BookReadRecord): Int

    @Query("SELECT * FROM BookReadRecord WHERE bookCode = :bookCode LIMIT 1")
    suspend fun findByBookCode(bookCode: String): BookReadRecord?

    /**
     * The number of books with a local read record.
     */
    @Query("SELECT COUNT(*) FROM BookReadRecord")
    suspend fun countReadBooks(): Int
}
