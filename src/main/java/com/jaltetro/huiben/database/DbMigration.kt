package com.jaltetro.huiben.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Steps from schema version 1 (LocalBookInfo alone) to version 7 of AppDatabase. Each step adds the
 * next tables in the order AppDatabase lists its entities, with the CREATE statements of
 * AppDatabase_Impl, so the file a step leaves behind passes Room's schema check. IF NOT EXISTS keeps
 * a step harmless on a file that already has its table.
 */
object DbMigration {

    val migration1To2: Migration = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `BookReadRecord` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bookName` TEXT NOT NULL, `bookCode` TEXT NOT NULL, `bookType` TEXT NOT NULL, `startReadTime` INTEGER NOT NULL, `isLoggedIn` INTEGER NOT NULL, `isReadEnd` INTEGER NOT NULL, `curPage` INTEGER NOT NULL, `totalPage` INTEGER NOT NULL)")
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_BookReadRecord_bookName_bookCode` ON `BookReadRecord` (`bookName`, `bookCode`)")
        }
    }

    val migration2To3: Migration = object : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `AlbumReadRecord` (`albumId` INTEGER NOT NULL, `bookCode` TEXT NOT NULL, PRIMARY KEY(`albumId`))")
        }
    }

    /**
     * Collections kept while logged out: albums and books together.
     */
    val migration3To4: Migration = object : Migration(3, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `CollectAlbumRecord` (`albumId` INTEGER NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`albumId`))")
            database.execSQL("CREATE TABLE IF NOT EXISTS `CollectBookRecord` (`resId` INTEGER NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`resId`))")
        }
    }

    val migration4To5: Migration = object : Migration(4, 5) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `ReadPlanReadRecord` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `planId` TEXT NOT NULL, `resId` TEXT NOT NULL)")
        }
    }

    val migration5To6: Migration = object : Migration(5, 6) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `StoryPlayRecord` (`albumId` TEXT NOT NULL, `albumName` TEXT NOT NULL, `audioId` TEXT NOT NULL, `title` TEXT NOT NULL, `albumPath` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`albumId`))")
        }
    }

    val migration6To7: Migration = object : Migration(6, 7) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `ReadPlanReadLast` (`planId` TEXT NOT NULL, `bookJson` TEXT, PRIMARY KEY(`planId`))")
        }
    }
}
