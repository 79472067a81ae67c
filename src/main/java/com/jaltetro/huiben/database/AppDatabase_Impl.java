/*
 * Room database implementation holding eight tables of local reading, collection, playback and
 * reading-plan records. createOpenHelper wires a RoomOpenHelper delegate that creates, drops and
 * validates the schema at version 7, and that delegate runs inside the SQLite open helper built
 * from the supplied configuration. createInvalidationTracker names the same eight tables so
 * observers are told when they change. Each DAO getter lazily builds a single DAO bound to this
 * database and caches it in a volatile field. clearAllTables empties every table in one
 * transaction and then compacts the file.
 */
package com.jaltetro.huiben.database;

import androidx.annotation.NonNull;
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
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.db.dao.AlbumReadRecordDao;
import app.db.dao.AlbumReadRecordDaoImpl;
import app.db.dao.BookReadRecordDao;
import app.db.dao.BookReadRecordDaoImpl;
import app.db.dao.CollectRecordDao;
import app.db.dao.CollectRecordDaoImpl;
import app.db.dao.LocalBookInfoDao;
import app.db.dao.LocalBookInfoRoomDao;
import app.db.dao.ReadPlanReadLastDao;
import app.db.dao.ReadPlanReadLastRoomDao;
import app.db.dao.ReadPlanRecordDao;
import app.db.dao.ReadPlanReadRecordDaoImpl;
import app.db.dao.StoryPlayRecordDao;
import app.db.dao.StoryPlayRecordDaoImpl;

/**
 * The table list is repeated in createAllTables, dropAllTables, onValidateSchema,
 * createInvalidationTracker and clearAllTables, so adding or renaming a table means updating all
 * five together.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // DAO caches start as null and are filled at most once each by their getters; volatile lets the
  // unsynchronized first check in a getter see a DAO published by another thread.
  private volatile LocalBookInfoDao _localBookInfoDao;

  private volatile BookReadRecordDao _bookReadRecordDao;

  private volatile AlbumReadRecordDao _albumReadRecordDao;

  private volatile CollectRecordDao _collectRecordDao;

  private volatile ReadPlanRecordDao _readPlanReadRecordDao;

  private volatile StoryPlayRecordDao _storyPlayRecordDao;

  private volatile ReadPlanReadLastDao _readPlanReadLastDao;

  // The returned helper opens the file lazily; the delegate callbacks below only run when a
  // readable or writable database is first requested.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 7 is the schema version; when the file on disk has a different version, Room migrates or
    // recreates the tables before validation runs.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      // Runs on a brand-new file or after dropAllTables during a destructive migration; IF NOT
      // EXISTS keeps it harmless for tables that already exist.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalBookInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `startTime` INTEGER NOT NULL, `url` TEXT NOT NULL, `path` TEXT NOT NULL, `file_name` TEXT NOT NULL, `bookId` TEXT NOT NULL, `length` INTEGER NOT NULL, `book_type` TEXT NOT NULL, `current_position` INTEGER NOT NULL, `status` INTEGER NOT NULL)");
        // A second LocalBookInfo row with the same url, path and file_name triple violates this
        // unique index, so that triple identifies one local file entry.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_LocalBookInfo_url_path_file_name` ON `LocalBookInfo` (`url`, `path`, `file_name`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BookReadRecord` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bookName` TEXT NOT NULL, `bookCode` TEXT NOT NULL, `bookType` TEXT NOT NULL, `startReadTime` INTEGER NOT NULL, `isLoggedIn` INTEGER NOT NULL, `isReadEnd` INTEGER NOT NULL, `curPage` INTEGER NOT NULL, `totalPage` INTEGER NOT NULL)");
        // BookReadRecord allows at most one row per bookName and bookCode pair; the autoincrement
        // id is not the natural key.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_BookReadRecord_bookName_bookCode` ON `BookReadRecord` (`bookName`, `bookCode`)");
        // albumId alone is the primary key, so each album keeps only one bookCode at a time.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AlbumReadRecord` (`albumId` INTEGER NOT NULL, `bookCode` TEXT NOT NULL, PRIMARY KEY(`albumId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CollectAlbumRecord` (`albumId` INTEGER NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`albumId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CollectBookRecord` (`resId` INTEGER NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`resId`))");
        // Only the autoincrement id is unique here, so the same planId and resId pair can be
        // stored more than once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ReadPlanReadRecord` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `planId` TEXT NOT NULL, `resId` TEXT NOT NULL)");
        // StoryPlayRecord is keyed by a TEXT albumId, unlike the INTEGER albumId of the two album
        // tables above, so one playback row exists per album.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `StoryPlayRecord` (`albumId` TEXT NOT NULL, `albumName` TEXT NOT NULL, `audioId` TEXT NOT NULL, `title` TEXT NOT NULL, `albumPath` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`albumId`))");
        // bookJson is the only column in the schema without NOT NULL; the validation below expects
        // it to stay nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ReadPlanReadLast` (`planId` TEXT NOT NULL, `bookJson` TEXT, PRIMARY KEY(`planId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 is the single identity row; INSERT OR REPLACE overwrites it on each creation, and
        // its hash must equal the first hash passed to RoomOpenHelper, otherwise the open is
        // treated as a schema mismatch.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8f5c0cd4e17ac70fe247ddc7a5f3bacc')");
      }

      // Drops only the entity tables; room_master_table survives and is overwritten when
      // createAllTables runs again.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `LocalBookInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `BookReadRecord`");
        _db.execSQL("DROP TABLE IF EXISTS `AlbumReadRecord`");
        _db.execSQL("DROP TABLE IF EXISTS `CollectAlbumRecord`");
        _db.execSQL("DROP TABLE IF EXISTS `CollectBookRecord`");
        _db.execSQL("DROP TABLE IF EXISTS `ReadPlanReadRecord`");
        _db.execSQL("DROP TABLE IF EXISTS `StoryPlayRecord`");
        _db.execSQL("DROP TABLE IF EXISTS `ReadPlanReadLast`");
        // Callbacks are notified only after every table is gone, so they observe the emptied
        // schema.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Fires once per new database file, after createAllTables, letting registered callbacks seed
      // data.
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
        // Stores the open handle before tracker setup and callbacks run, so anything they call
        // through this database uses this connection.
        mDatabase = _db;
        // Installs the change-tracking triggers for the tables named in createInvalidationTracker
        // on this connection.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Removes any full-text sync triggers before migrations alter tables.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing to restore after migration because this schema has no full-text tables whose
      // triggers would need recreating.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares the expected shape of each table with what SQLite reports and stops at the first
      // difference; for example, if the file's LocalBookInfo lacked status, the check below fails
      // and the seven tables after it are never checked.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Initial capacity matches the column count, ten here.
        final HashMap<String, TableInfo.Column> _columnsLocalBookInfo = new HashMap<String, TableInfo.Column>(10);
        // Arguments are name, declared type, NOT NULL flag, position in the primary key (1 for the
        // single key column, 0 for others), default value and origin.
        _columnsLocalBookInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBookInfo.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBookInfo.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBookInfo.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBookInfo.put("file_name", new TableInfo.Column("file_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBookInfo.put("bookId", new TableInfo.Column("bookId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBookInfo.put("length", new TableInfo.Column("length", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBookInfo.put("book_type", new TableInfo.Column("book_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBookInfo.put("current_position", new TableInfo.Column("current_position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBookInfo.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No table declares foreign keys, so every expected foreign-key set is empty and the
        // clearing code needs no key ordering.
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalBookInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalBookInfo = new HashSet<TableInfo.Index>(1);
        // Must mirror the CREATE UNIQUE INDEX statement exactly, including the column order url,
        // path, file_name and ASC ordering; otherwise equality fails.
        _indicesLocalBookInfo.add(new TableInfo.Index("index_LocalBookInfo_url_path_file_name", true, Arrays.asList("url", "path", "file_name"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoLocalBookInfo = new TableInfo("LocalBookInfo", _columnsLocalBookInfo, _foreignKeysLocalBookInfo, _indicesLocalBookInfo);
        // Reads the columns, foreign keys and indices the file really has for this table.
        final TableInfo _existingLocalBookInfo = TableInfo.read(_db, "LocalBookInfo");
        if (! _infoLocalBookInfo.equals(_existingLocalBookInfo)) {
          // The message lists the expected and found table descriptions one after the other, which
          // is the quickest way to spot the differing column or index.
          return new RoomOpenHelper.ValidationResult(false, "LocalBookInfo(com.jaltetro.huiben.entity.LocalBookInfo).\n"
                  + " Expected:\n" + _infoLocalBookInfo + "\n"
                  + " Found:\n" + _existingLocalBookInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsBookReadRecord = new HashMap<String, TableInfo.Column>(9);
        _columnsBookReadRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookReadRecord.put("bookName", new TableInfo.Column("bookName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookReadRecord.put("bookCode", new TableInfo.Column("bookCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookReadRecord.put("bookType", new TableInfo.Column("bookType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookReadRecord.put("startReadTime", new TableInfo.Column("startReadTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookReadRecord.put("isLoggedIn", new TableInfo.Column("isLoggedIn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookReadRecord.put("isReadEnd", new TableInfo.Column("isReadEnd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookReadRecord.put("curPage", new TableInfo.Column("curPage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookReadRecord.put("totalPage", new TableInfo.Column("totalPage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookReadRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookReadRecord = new HashSet<TableInfo.Index>(1);
        _indicesBookReadRecord.add(new TableInfo.Index("index_BookReadRecord_bookName_bookCode", true, Arrays.asList("bookName", "bookCode"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoBookReadRecord = new TableInfo("BookReadRecord", _columnsBookReadRecord, _foreignKeysBookReadRecord, _indicesBookReadRecord);
        final TableInfo _existingBookReadRecord = TableInfo.read(_db, "BookReadRecord");
        if (! _infoBookReadRecord.equals(_existingBookReadRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "BookReadRecord(com.jaltetro.huiben.entity.BookReadRecord).\n"
                  + " Expected:\n" + _infoBookReadRecord + "\n"
                  + " Found:\n" + _existingBookReadRecord);
        }
        // AlbumReadRecord carries no indices to compare because its primary key needs no separate
        // index entry here.
        final HashMap<String, TableInfo.Column> _columnsAlbumReadRecord = new HashMap<String, TableInfo.Column>(2);
        _columnsAlbumReadRecord.put("albumId", new TableInfo.Column("albumId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlbumReadRecord.put("bookCode", new TableInfo.Column("bookCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAlbumReadRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAlbumReadRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAlbumReadRecord = new TableInfo("AlbumReadRecord", _columnsAlbumReadRecord, _foreignKeysAlbumReadRecord, _indicesAlbumReadRecord);
        final TableInfo _existingAlbumReadRecord = TableInfo.read(_db, "AlbumReadRecord");
        if (! _infoAlbumReadRecord.equals(_existingAlbumReadRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "AlbumReadRecord(com.jaltetro.huiben.entity.AlbumReadRecord).\n"
                  + " Expected:\n" + _infoAlbumReadRecord + "\n"
                  + " Found:\n" + _existingAlbumReadRecord);
        }
        final HashMap<String, TableInfo.Column> _columnsCollectAlbumRecord = new HashMap<String, TableInfo.Column>(2);
        _columnsCollectAlbumRecord.put("albumId", new TableInfo.Column("albumId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectAlbumRecord.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCollectAlbumRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCollectAlbumRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCollectAlbumRecord = new TableInfo("CollectAlbumRecord", _columnsCollectAlbumRecord, _foreignKeysCollectAlbumRecord, _indicesCollectAlbumRecord);
        final TableInfo _existingCollectAlbumRecord = TableInfo.read(_db, "CollectAlbumRecord");
        if (! _infoCollectAlbumRecord.equals(_existingCollectAlbumRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "CollectAlbumRecord(com.jaltetro.huiben.entity.CollectAlbumRecord).\n"
                  + " Expected:\n" + _infoCollectAlbumRecord + "\n"
                  + " Found:\n" + _existingCollectAlbumRecord);
        }
        final HashMap<String, TableInfo.Column> _columnsCollectBookRecord = new HashMap<String, TableInfo.Column>(2);
        _columnsCollectBookRecord.put("resId", new TableInfo.Column("resId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectBookRecord.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCollectBookRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCollectBookRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCollectBookRecord = new TableInfo("CollectBookRecord", _columnsCollectBookRecord, _foreignKeysCollectBookRecord, _indicesCollectBookRecord);
        final TableInfo _existingCollectBookRecord = TableInfo.read(_db, "CollectBookRecord");
        if (! _infoCollectBookRecord.equals(_existingCollectBookRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "CollectBookRecord(com.jaltetro.huiben.entity.CollectBookRecord).\n"
                  + " Expected:\n" + _infoCollectBookRecord + "\n"
                  + " Found:\n" + _existingCollectBookRecord);
        }
        // ReadPlanReadRecord has an empty expected index set, matching the lack of any unique
        // constraint on planId and resId.
        final HashMap<String, TableInfo.Column> _columnsReadPlanReadRecord = new HashMap<String, TableInfo.Column>(3);
        _columnsReadPlanReadRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReadPlanReadRecord.put("planId", new TableInfo.Column("planId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReadPlanReadRecord.put("resId", new TableInfo.Column("resId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReadPlanReadRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReadPlanReadRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReadPlanReadRecord = new TableInfo("ReadPlanReadRecord", _columnsReadPlanReadRecord, _foreignKeysReadPlanReadRecord, _indicesReadPlanReadRecord);
        final TableInfo _existingReadPlanReadRecord = TableInfo.read(_db, "ReadPlanReadRecord");
        if (! _infoReadPlanReadRecord.equals(_existingReadPlanReadRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "ReadPlanReadRecord(com.jaltetro.huiben.entity.ReadPlanReadRecord).\n"
                  + " Expected:\n" + _infoReadPlanReadRecord + "\n"
                  + " Found:\n" + _existingReadPlanReadRecord);
        }
        final HashMap<String, TableInfo.Column> _columnsStoryPlayRecord = new HashMap<String, TableInfo.Column>(6);
        // The primary-key column here has type TEXT; changing the entity to a number would fail
        // this comparison against existing files.
        _columnsStoryPlayRecord.put("albumId", new TableInfo.Column("albumId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryPlayRecord.put("albumName", new TableInfo.Column("albumName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryPlayRecord.put("audioId", new TableInfo.Column("audioId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryPlayRecord.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryPlayRecord.put("albumPath", new TableInfo.Column("albumPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStoryPlayRecord.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStoryPlayRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStoryPlayRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStoryPlayRecord = new TableInfo("StoryPlayRecord", _columnsStoryPlayRecord, _foreignKeysStoryPlayRecord, _indicesStoryPlayRecord);
        final TableInfo _existingStoryPlayRecord = TableInfo.read(_db, "StoryPlayRecord");
        if (! _infoStoryPlayRecord.equals(_existingStoryPlayRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "StoryPlayRecord(com.jaltetro.huiben.entity.StoryPlayRecord).\n"
                  + " Expected:\n" + _infoStoryPlayRecord + "\n"
                  + " Found:\n" + _existingStoryPlayRecord);
        }
        final HashMap<String, TableInfo.Column> _columnsReadPlanReadLast = new HashMap<String, TableInfo.Column>(2);
        _columnsReadPlanReadLast.put("planId", new TableInfo.Column("planId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // false in the third argument marks bookJson nullable, matching the column created without
        // NOT NULL.
        _columnsReadPlanReadLast.put("bookJson", new TableInfo.Column("bookJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReadPlanReadLast = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReadPlanReadLast = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReadPlanReadLast = new TableInfo("ReadPlanReadLast", _columnsReadPlanReadLast, _foreignKeysReadPlanReadLast, _indicesReadPlanReadLast);
        final TableInfo _existingReadPlanReadLast = TableInfo.read(_db, "ReadPlanReadLast");
        if (! _infoReadPlanReadLast.equals(_existingReadPlanReadLast)) {
          return new RoomOpenHelper.ValidationResult(false, "ReadPlanReadLast(com.jaltetro.huiben.entity.ReadPlanReadLast).\n"
                  + " Expected:\n" + _infoReadPlanReadLast + "\n"
                  + " Found:\n" + _existingReadPlanReadLast);
        }
        // Reached only when all eight tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "8f5c0cd4e17ac70fe247ddc7a5f3bacc", "0cf8ccdf6c77c43fc369988bf7146efc");
    // A null configuration name yields an in-memory database; otherwise the name is the file name
    // on disk.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
    // The factory from the configuration decides the concrete SQLite helper, so tests or
    // alternative drivers can swap it without touching this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Without shadow tables or views, each observed name maps directly to one real table.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the SQL table names exactly; a table missing from this list never
    // triggers observer notifications.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "LocalBookInfo","BookReadRecord","AlbumReadRecord","CollectAlbumRecord","CollectBookRecord","ReadPlanReadRecord","StoryPlayRecord","ReadPlanReadLast");
  }

  // Deletes rows but keeps every table, index and the identity row, so the schema stays valid
  // afterwards.
  @Override
  public void clearAllTables() {
    // Room rejects this call on the main thread, since the deletes and VACUUM below can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The eight deletes commit together; if one throws, setTransactionSuccessful is skipped and
      // endTransaction rolls them all back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `LocalBookInfo`");
      _db.execSQL("DELETE FROM `BookReadRecord`");
      _db.execSQL("DELETE FROM `AlbumReadRecord`");
      _db.execSQL("DELETE FROM `CollectAlbumRecord`");
      _db.execSQL("DELETE FROM `CollectBookRecord`");
      _db.execSQL("DELETE FROM `ReadPlanReadRecord`");
      _db.execSQL("DELETE FROM `StoryPlayRecord`");
      _db.execSQL("DELETE FROM `ReadPlanReadLast`");
      super.setTransactionSuccessful();
    } finally {
      // Runs whether the deletes succeeded or not, so the transaction is always closed before
      // compaction.
      super.endTransaction();
      // Forces write-ahead log contents back into the main file so VACUUM can reclaim the space;
      // closing the cursor releases the query immediately.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped when a caller still holds an
      // outer transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes it needs, which Room checks against the
  // converters supplied to the builder.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(LocalBookInfoDao.class, LocalBookInfoRoomDao.emptyClassList());
    _typeConvertersMap.put(BookReadRecordDao.class, BookReadRecordDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AlbumReadRecordDao.class, AlbumReadRecordDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CollectRecordDao.class, CollectRecordDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ReadPlanRecordDao.class, ReadPlanReadRecordDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ReadPlanReadLastDao.class, ReadPlanReadLastRoomDao.emptyClassList());
    _typeConvertersMap.put(StoryPlayRecordDao.class, StoryPlayRecordDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No automatic migration specs are needed, so the set is empty.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns an empty list, so this class contributes no automatic migrations to version changes.
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  // Double-checked locking: the fast path skips locking once the DAO exists, and the second null
  // check inside the lock stops two threads that both saw null from creating two instances.
  @Override
  public LocalBookInfoDao getLocalBookInfoDao() {
    if (_localBookInfoDao != null) {
      return _localBookInfoDao;
    } else {
      synchronized(this) {
        if(_localBookInfoDao == null) {
          // The DAO keeps a reference to this database, so it shares the same open helper and
          // invalidation tracker.
          _localBookInfoDao = new LocalBookInfoRoomDao(this);
        }
        // Returned inside the lock so the caller gets the instance that won, whether it was
        // created here or by another thread.
        return _localBookInfoDao;
      }
    }
  }

  @Override
  public BookReadRecordDao getBookReadRecordDao() {
    if (_bookReadRecordDao != null) {
      return _bookReadRecordDao;
    } else {
      synchronized(this) {
        if(_bookReadRecordDao == null) {
          // Same lazy single-instance pattern as the local book DAO, locking on this database
          // object.
          _bookReadRecordDao = new BookReadRecordDaoImpl(this);
        }
        return _bookReadRecordDao;
      }
    }
  }

  @Override
  public AlbumReadRecordDao getAlbumReadRecordDao() {
    if (_albumReadRecordDao != null) {
      return _albumReadRecordDao;
    } else {
      synchronized(this) {
        if(_albumReadRecordDao == null) {
          // All getters lock on the same monitor, so first-time creation of different DAOs is
          // serialized, though later calls take the unlocked path.
          _albumReadRecordDao = new AlbumReadRecordDaoImpl(this);
        }
        return _albumReadRecordDao;
      }
    }
  }

  @Override
  public CollectRecordDao getCollectRecordDao() {
    if (_collectRecordDao != null) {
      return _collectRecordDao;
    } else {
      synchronized(this) {
        if(_collectRecordDao == null) {
          _collectRecordDao = new CollectRecordDaoImpl(this);
        }
        return _collectRecordDao;
      }
    }
  }

  @Override
  public ReadPlanRecordDao getReadPlanRecordDao() {
    if (_readPlanReadRecordDao != null) {
      return _readPlanReadRecordDao;
    } else {
      synchronized(this) {
        if(_readPlanReadRecordDao == null) {
          // The field name differs from the getter name, but it is this cache that
          // getReadPlanRecordDao fills and returns.
          _readPlanReadRecordDao = new ReadPlanReadRecordDaoImpl(this);
        }
        return _readPlanReadRecordDao;
      }
    }
  }

  @Override
  public StoryPlayRecordDao getStoryPlayRecordDao() {
    if (_storyPlayRecordDao != null) {
      return _storyPlayRecordDao;
    } else {
      synchronized(this) {
        if(_storyPlayRecordDao == null) {
          // Created at most once per database object, like the other DAOs.
          _storyPlayRecordDao = new StoryPlayRecordDaoImpl(this);
        }
        return _storyPlayRecordDao;
      }
    }
  }

  @Override
  public ReadPlanReadLastDao getReadPlanReadLastDao() {
    if (_readPlanReadLastDao != null) {
      return _readPlanReadLastDao;
    } else {
      synchronized(this) {
        if(_readPlanReadLastDao == null) {
          // Uses the same DAO class listed for this interface in getRequiredTypeConverters, so the
          // two places stay in step.
          _readPlanReadLastDao = new ReadPlanReadLastRoomDao(this);
        }
        return _readPlanReadLastDao;
      }
    }
  }
}
