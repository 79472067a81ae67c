/*
 * Declares the Room database at schema version 7 over eight entity tables and exposes seven
 * abstract DAO getters. Room generates the concrete subclass, and callers get each DAO through
 * these getters instead of building one.
 */
package com.jaltetro.huiben.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.jaltetro.huiben.entity.AlbumReadRecord
import com.jaltetro.huiben.entity.BookReadRecord
import com.jaltetro.huiben.entity.CollectAlbumRecord
import com.jaltetro.huiben.entity.CollectBookRecord
import com.jaltetro.huiben.entity.LocalBookInfo
import com.jaltetro.huiben.entity.ReadPlanReadLast
import com.jaltetro.huiben.entity.ReadPlanReadRecord
import com.jaltetro.huiben.entity.StoryPlayRecord
import app.db.dao.AlbumReadRecordDao
import app.db.dao.BookReadRecordDao
import app.db.dao.CollectRecordDao
import app.db.dao.LocalBookInfoDao
import app.db.dao.ReadPlanReadLastDao
import app.db.dao.ReadPlanRecordDao
import app.db.dao.StoryPlayRecordDao

/**
 * Changing the entities list or any entity's columns without raising version makes Room fail its
 * schema check on open. Raising version needs a matching migration or a fallback wherever the
 * database is built.
 */
@Database(entities = [LocalBookInfo::class, BookReadRecord::class, AlbumReadRecord::class, CollectAlbumRecord::class, CollectBookRecord::class, ReadPlanReadRecord::class, StoryPlayRecord::class, ReadPlanReadLast::class], version = 7)
abstract class AppDatabase : RoomDatabase() {
    abstract fun getLocalBookInfoDao() : LocalBookInfoDao
    abstract fun getBookReadRecordDao(): BookReadRecordDao
    abstract fun getAlbumReadRecordDao(): AlbumReadRecordDao
    abstract fun getCollectRecordDao(): CollectRecordDao
    abstract fun getReadPlanRecordDao(): ReadPlanRecordDao
    abstract fun getStoryPlayRecordDao(): StoryPlayRecordDao
    abstract fun getReadPlanReadLastDao(): ReadPlanReadLastDao
    companion object {
        /**
         * Because Room uses this as the file name, changing it opens a new, empty file and leaves
         * existing records in the old one.
         */
        const val DB_NAME: String = "Anibook.db"
    }
}
