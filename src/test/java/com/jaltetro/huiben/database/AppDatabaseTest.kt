/*
 * Checks the story play record DAO of AppDatabase on an in-memory Room database. It also checks
 * that a database file built by hand at schema version 1 opens at version 7 through the six
 * registered migrations, with a working play record table. Both tests allow main-thread queries
 * and call the suspending DAO methods inside runBlocking.
 */
package com.jaltetro.huiben.database

import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import com.jaltetro.huiben.entity.StoryPlayRecord
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun storyPlayRecordsKeepTheLatestAudioOfEachAlbum() = runBlocking {
        // In-memory, so each run starts empty and leaves nothing on disk.
        val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()
        val dao = db.getStoryPlayRecordDao()
        dao.insert(StoryPlayRecord("a1", "Album", "x1", "One", "p", 1L))
        dao.insert(StoryPlayRecord("a2", "Other", "y1", "Two", "p", 2L))
        // A second a1 record with the largest final value, 3L. The lookups must return x2 for
        // album a1 and a1 as the last record overall, so the newest record per album wins.
        dao.insert(StoryPlayRecord("a1", "Album", "x2", "Three", "p", 3L))
        assertEquals("x2", dao.getLastRecordByAlbumId("a1")!!.audioId)
        assertEquals("a1", dao.getLastPlayRecord()!!.albumId)
        db.close()
    }

    @Test
    fun aVersionOneDatabaseMigratesToVersionSeven() {
        // Creates the databases directory if needed and deletes any file left from an earlier run,
        // so the version 1 schema is built fresh.
        val file = app.getDatabasePath("Anibook.db").apply { parentFile!!.mkdirs(); delete() }
        // Builds only the LocalBookInfo table and its unique index, then stamps version 1 so Room
        // treats the file as old and runs the migrations.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { v1 ->
            v1.execSQL("CREATE TABLE IF NOT EXISTS `LocalBookInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `startTime` INTEGER NOT NULL, `url` TEXT NOT NULL, `path` TEXT NOT NULL, `file_name` TEXT NOT NULL, `bookId` TEXT NOT NULL, `length` INTEGER NOT NULL, `book_type` TEXT NOT NULL, `current_position` INTEGER NOT NULL, `status` INTEGER NOT NULL)")
            v1.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_LocalBookInfo_url_path_file_name` ON `LocalBookInfo` (`url`, `path`, `file_name`)")
            v1.version = 1
        }
        // Every step from 1 to 7 is registered; with a gap in the chain Room could not reach
        // version 7 and would refuse to open.
        val db = Room.databaseBuilder(app, AppDatabase::class.java, "Anibook.db")
            .addMigrations(
                DbMigration.migration1To2, DbMigration.migration2To3, DbMigration.migration3To4,
                DbMigration.migration4To5, DbMigration.migration5To6, DbMigration.migration6To7,
            )
            .allowMainThreadQueries()
            .build()
        // Opening the writable database runs the migrations, after which the file must report
        // version 7.
        assertEquals(7, db.openHelper.writableDatabase.version)
        runBlocking {
            // Version 1 had no play record table, so this insert and read show that a migration
            // created it.
            db.getStoryPlayRecordDao().insert(StoryPlayRecord("a1", "Album", "x1", "One", "p", 1L))
            assertEquals("x1", db.getStoryPlayRecordDao().getLastPlayRecord()!!.audioId)
        }
        db.close()
    }
}
