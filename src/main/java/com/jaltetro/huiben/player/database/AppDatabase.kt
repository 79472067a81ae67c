/*
 * Room database declaration at schema version 1 with one table, LocalBookInfo2, reached through
 * its DAO property.
 */
package com.jaltetro.huiben.player.database

import androidx.room.Database
import androidx.room.RoomDatabase
import dao.LocalBookInfoDao

@Database(entities = [LocalBookInfo2::class], version = 1)
internal abstract class AppDatabase : RoomDatabase() {
    abstract val localBookInfoDao: LocalBookInfoDao

    companion object {
        const val DB_NAME = "AnibookSdk.db"
    }
}
