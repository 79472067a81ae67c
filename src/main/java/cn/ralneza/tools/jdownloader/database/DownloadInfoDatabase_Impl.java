/*
 * Opens and checks the SQLite file behind DownloadInfoDatabase and hands out its single DAO.
 * createOpenHelper wraps a RoomOpenHelper delegate that creates the DownloadInfo table and its
 * unique key index, validates an existing file against the expected schema, and forwards create,
 * open and destructive-migration events to registered callbacks. The invalidation tracker watches
 * DownloadInfo alone. downloadInfoDao creates one DownloadInfoDao_Impl lazily and returns that
 * same instance on every later call, and clearAllTables empties the table and then compacts the
 * file.
 */
package cn.ralneza.tools.jdownloader.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;


import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database of the block downloader's records (DownloadInfo, schema version 1), in the form
 * Room's compiler gives it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadInfoDatabase_Impl extends DownloadInfoDatabase {
  // The field is volatile so that the double-checked locking in downloadInfoDao sees a fully built
  // DAO from any thread.
  private volatile DownloadInfoDao _downloadInfoDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) is the schema version. The first string passed alongside it is the identity hash
    // that createAllTables writes to room_master_table and that RoomOpenHelper compares on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // download_time defaults to CURRENT_TIMESTAMP, but the DAO's insert always binds it, so
        // the default only applies to inserts that leave the column out.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DownloadInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT NOT NULL, `path` TEXT NOT NULL, `file_name` TEXT NOT NULL, `length` INTEGER NOT NULL, `start_size` INTEGER NOT NULL, `end_size` INTEGER NOT NULL, `current_size` INTEGER NOT NULL, `download_time` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, `status` INTEGER NOT NULL, `block_count` INTEGER NOT NULL, `block_num` INTEGER NOT NULL)");
        // The index keeps at most one row per url, path and file_name, and the DAO's lookups and
        // its INSERT OR REPLACE depend on that.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DownloadInfo_url_path_file_name` ON `DownloadInfo` (`url`, `path`, `file_name`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash for later opens, so it must equal the first hash passed to
        // RoomOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7e4f2a1b9c3d5e6f8a0b1c2d3e4f5a6b')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs on a destructive migration: the table is dropped and then each registered callback
        // is told.
        _db.execSQL("DROP TABLE IF EXISTS `DownloadInfo`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database reference and the invalidation tracker are set before the callbacks run, so
        // a callback's onOpen can already work through Room.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's FTS synchronisation triggers before any migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Describes the expected shape of DownloadInfo, one entry per column: name, type,
        // not-null, position in the primary key (1 only for id) and default value. It must match
        // createAllTables exactly; changing the CURRENT_TIMESTAMP default there without changing
        // it here makes validation fail on every open.
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(12);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("file_name", new TableInfo.Column("file_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("length", new TableInfo.Column("length", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("start_size", new TableInfo.Column("start_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("end_size", new TableInfo.Column("end_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("current_size", new TableInfo.Column("current_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("download_time", new TableInfo.Column("download_time", "INTEGER", true, 0, "CURRENT_TIMESTAMP", TableInfo.CREATED_FROM_ENTITY));
        _columns.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("block_count", new TableInfo.Column("block_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("block_num", new TableInfo.Column("block_num", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(1);
        // This is the unique index as createAllTables declares it, with all three columns
        // ascending.
        _indices.add(new TableInfo.Index("index_DownloadInfo_url_path_file_name", true, Arrays.asList("url", "path", "file_name"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _info = new TableInfo("DownloadInfo", _columns, _foreignKeys, _indices);
        final TableInfo _existing = TableInfo.read(_db, "DownloadInfo");
        // Any difference in columns, foreign keys or indices rejects the file, and the message
        // lists both the expected and the found table so the mismatch can be read off.
        if (! _info.equals(_existing)) {
          return new RoomOpenHelper.ValidationResult(false, "DownloadInfo(download2.DownloadInfo).\n"
                  + " Expected:\n" + _info + "\n"
                  + " Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "7e4f2a1b9c3d5e6f8a0b1c2d3e4f5a6b", "1d3c5b7a9e8f6d4c2b0a1f3e5d7c9b8a");
    // configuration.name is the database file name, and the factory taken from the configuration
    // decides how that file is opened.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so DownloadInfo is the only table whose changes
    // notify observers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DownloadInfo");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because deleting and vacuuming block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a transaction, so a failure leaves the table as it was.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `DownloadInfo`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run after the transaction ends. The checkpoint writes the WAL
      // back into the main file. SQLite rejects VACUUM inside a transaction, so it is skipped when
      // an outer transaction is still open, for example when clearAllTables is called from inside
      // runInTransaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps the DAO class to its empty converter list, because the DAO needs no converters.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DownloadInfoDao.class, DownloadInfoDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // There are no auto migrations: the spec set is empty and getAutoMigrations returns an empty
    // list.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(@androidx.annotation.NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public DownloadInfoDao downloadInfoDao() {
    // Takes a fast path without locking once the DAO exists, and the synchronized recheck makes
    // two racing first calls share one instance.
    if (_downloadInfoDao != null) {
      return _downloadInfoDao;
    } else {
      synchronized(this) {
        if(_downloadInfoDao == null) {
          _downloadInfoDao = new DownloadInfoDao_Impl(this);
        }
        return _downloadInfoDao;
      }
    }
  }
}
