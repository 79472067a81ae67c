/*
 * Stores and reads per-block download records in the DownloadInfo table through one Room database.
 * Writes use statements compiled once in the constructor and then reused: insertAll goes through
 * the insertion adapter, the three field updates share the private update helper, and deleteAll
 * clears the table, each in its own transaction. Both finders build a pooled RoomSQLiteQuery and
 * hand it to rows, which maps the cursor and then releases the query. Records are addressed by the
 * url, path and file_name triple, which the database's unique index limits to one row.
 */
package cn.ralneza.tools.jdownloader.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import download2.DownloadInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The DownloadInfoDao queries over the DownloadInfo table (files and their blocks), in the form
 * Room's compiler gives a DAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadInfoDao_Impl implements DownloadInfoDao {
  // The database whose transactions and queries every method here runs on, and the owner the
  // shared statements compile against.
  private final RoomDatabase __db;
  private final EntityInsertionAdapter<DownloadInfo> __insertionAdapterOfDownloadInfo;
  // Each SharedSQLiteStatement compiles its SQL once and hands it out through acquire, and the
  // caller must release it after use so that the next call can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfUpdateCurrentSize;
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
  private final SharedSQLiteStatement __preparedStmtOfUpdateDownloadInfoLength;
  private final SharedSQLiteStatement __preparedStmtOfUpdateDownloadStatus;

  public DownloadInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownloadInfo = new EntityInsertionAdapter<DownloadInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new autoincrement id, while
        // any other id replaces that row. OR REPLACE also applies to the unique url, path,
        // file_name index: inserting a second record for the same triple deletes the old row and
        // inserts the new one.
        return "INSERT OR REPLACE INTO `DownloadInfo` (`id`,`url`,`path`,`file_name`,`length`,`start_size`,`end_size`,`current_size`,`download_time`,`status`,`block_count`,`block_num`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadInfo value) {
        // Placeholder positions follow the column list in createQuery, so reordering one without
        // the other writes values into the wrong columns. download_time is always bound here, so
        // its CURRENT_TIMESTAMP default never applies to rows inserted this way.
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getUrl());
        stmt.bindString(3, value.getPath());
        stmt.bindString(4, value.getFileName());
        stmt.bindLong(5, value.getLength());
        stmt.bindLong(6, value.getStartSize());
        stmt.bindLong(7, value.getEndSize());
        stmt.bindLong(8, value.getCurrentSize());
        stmt.bindLong(9, value.getDownloadTime());
        stmt.bindLong(10, value.getStatus());
        stmt.bindLong(11, value.getBlockCount());
        stmt.bindLong(12, value.getBlockNum());
      }
    };
    this.__preparedStmtOfUpdateCurrentSize = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // All three update statements put the new value at position 1 and the url, path, file_name
        // key at positions 2 to 4, which is the order the update helper binds them in.
        return "UPDATE DownloadInfo SET current_size=? WHERE url=? and path=? and file_name=?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM DownloadInfo";
      }
    };
    this.__preparedStmtOfUpdateDownloadInfoLength = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE DownloadInfo SET length=? WHERE url=? and path=? and file_name=?";
      }
    };
    this.__preparedStmtOfUpdateDownloadStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE DownloadInfo SET status=? WHERE url=? and path=? and file_name=?";
      }
    };
  }

  @Override
  public List<Long> insertAll(final List<DownloadInfo> downloadInfoList) {
    // This is Room's check that a blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The whole list goes in one transaction: if any insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls every row back. The returned list holds the row ids in
    // input order.
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfDownloadInfo.insertAndReturnIdsList(downloadInfoList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Shared body of the three field updates. It binds value to placeholder 1 and the key triple to
  // placeholders 2 to 4, then returns how many rows changed. With the unique key index this is 1
  // when the record exists and 0 when it does not, in which case nothing is written.
  private int update(SharedSQLiteStatement statement, long value, String url, String path, String fileName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = statement.acquire();
    _stmt.bindLong(1, value);
    _stmt.bindString(2, url);
    _stmt.bindString(3, path);
    _stmt.bindString(4, fileName);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // The statement is released after the transaction ends, even on failure, so the compiled
      // statement returns to the pool for the next caller.
      statement.release(_stmt);
    }
  }

  @Override
  public int updateCurrentSize(final String url, final String path, final String fileName, final long currentSize) {
    return update(__preparedStmtOfUpdateCurrentSize, currentSize, url, path, fileName);
  }

  @Override
  public int updateDownloadInfoLength(final String url, final String path, final String fileName, final long length) {
    return update(__preparedStmtOfUpdateDownloadInfoLength, length, url, path, fileName);
  }

  @Override
  public int updateDownloadStatus(final String url, final String path, final String fileName, final int status) {
    // The int status widens to long for the shared helper, so status 2 is bound as 2L and stored
    // as INTEGER 2.
    return update(__preparedStmtOfUpdateDownloadStatus, status, url, path, fileName);
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Returns the number of rows removed, which is 0 when the table is empty.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Maps every row of the query to a DownloadInfo in cursor order, and closes both the cursor and
  // the query whatever happens. Because the query is released here, callers must not use it
  // afterwards. An empty result gives an empty list, never null.
  private List<DownloadInfo> rows(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and null means there is no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are looked up by name once, before the loop, and a missing column throws
      // instead of a wrong column being read.
      final int _id = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _url = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _path = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _fileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _length = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
      final int _startSize = CursorUtil.getColumnIndexOrThrow(_cursor, "start_size");
      final int _endSize = CursorUtil.getColumnIndexOrThrow(_cursor, "end_size");
      final int _currentSize = CursorUtil.getColumnIndexOrThrow(_cursor, "current_size");
      final int _downloadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "download_time");
      final int _status = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _blockCount = CursorUtil.getColumnIndexOrThrow(_cursor, "block_count");
      final int _blockNum = CursorUtil.getColumnIndexOrThrow(_cursor, "block_num");
      final List<DownloadInfo> _result = new ArrayList<DownloadInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // The arguments must stay in the order of the DownloadInfo constructor's parameters.
        _result.add(new DownloadInfo(_cursor.getLong(_id), _cursor.getString(_url), _cursor.getString(_path),
            _cursor.getString(_fileName), _cursor.getLong(_length), _cursor.getLong(_startSize),
            _cursor.getLong(_endSize), _cursor.getLong(_currentSize), _cursor.getLong(_downloadTime),
            _cursor.getInt(_status), _cursor.getInt(_blockCount), _cursor.getInt(_blockNum)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DownloadInfo> findResumableByUrl(final String url, final long blockSize) {
    // Returns every record for url whose length is at most blockSize. With records of length 500
    // and 2000 and a blockSize of 1000, only the first comes back. Only the url is matched, so
    // records with any path or file name are included.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM DownloadInfo WHERE url=? and length<=?", 2);
    _statement.bindString(1, url);
    _statement.bindLong(2, blockSize);
    return rows(_statement);
  }

  @Override
  public DownloadInfo findDownloadByUrl(final String url, final String path, final String fileName) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM DownloadInfo WHERE url=? and path=? and file_name=?", 3);
    _statement.bindString(1, url);
    _statement.bindString(2, path);
    _statement.bindString(3, fileName);
    final List<DownloadInfo> _rows = rows(_statement);
    // The unique url, path, file_name index allows at most one row, and null means there is no
    // record for that triple.
    return _rows.isEmpty() ? null : _rows.get(0);
  }

  // No type converters are needed, because every column is a plain INTEGER or TEXT. The database
  // reports this empty list for the DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
