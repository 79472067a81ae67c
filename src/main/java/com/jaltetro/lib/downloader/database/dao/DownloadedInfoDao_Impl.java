/*
 * Runs all DownloadedInfo reads and writes through the given Room database, with each write in its
 * own transaction. Rows are keyed by url, path and file_name together. The three updates and the
 * lookup take that triple, inserts replace any row that already holds it, and deletes match a list
 * of urls or of paths. The private helpers update, deleteIn and rows hold the shared binding,
 * transaction and cursor steps, so the public methods differ only in their SQL and arguments.
 */
package com.jaltetro.lib.downloader.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jaltetro.lib.downloader.database.DownloadedInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The DownloadedInfoDao queries over the DownloadedInfo table, in the form Room's compiler gives a DAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadedInfoDao_Impl implements DownloadedInfoDao {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter<DownloadedInfo> __insertionAdapterOfDownloadedInfo;
  private final SharedSQLiteStatement __preparedStmtOfUpdateDownloadInfoFinished;
  private final SharedSQLiteStatement __preparedStmtOfUpdateDownloadInfoLength;
  private final SharedSQLiteStatement __preparedStmtOfUpdateDownloadStatus;

  public DownloadedInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownloadedInfo = new EntityInsertionAdapter<DownloadedInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh AUTOINCREMENT id. OR
        // REPLACE deletes any row that clashes on id or on the url, path and file_name index
        // before inserting, so saving an entity with id 0 for a known triple swaps the old row for
        // one with a new id.
        return "INSERT OR REPLACE INTO `DownloadedInfo` (`id`,`url`,`path`,`file_name`,`length`,`finished`,`last_download`,`status`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadedInfo value) {
        // The bind order follows the column list in the query: id at 1 through status at 8.
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getUrl());
        stmt.bindString(3, value.getPath());
        stmt.bindString(4, value.getFileName());
        stmt.bindLong(5, value.getLength());
        stmt.bindLong(6, value.getFinished());
        stmt.bindLong(7, value.getLast_download());
        stmt.bindLong(8, value.getStatus());
      }
    };
    this.__preparedStmtOfUpdateDownloadInfoFinished = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE DownloadedInfo SET finished=? WHERE url=? and path=? and file_name=?";
      }
    };
    this.__preparedStmtOfUpdateDownloadInfoLength = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE DownloadedInfo SET length=? WHERE url=? and path=? and file_name=?";
      }
    };
    this.__preparedStmtOfUpdateDownloadStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE DownloadedInfo SET status=? WHERE url=? and path=? and file_name=?";
      }
    };
  }

  @Override
  public List<Long> insertLastDownloadInfoList(final List<DownloadedInfo> downloadedInfoList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one row id per input item, in list order, and the transaction makes the whole list
      // land or none of it.
      List<Long> _result = __insertionAdapterOfDownloadedInfo.insertAndReturnIdsList(downloadedInfoList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Shared by the three update methods. Position 1 takes the new value and positions 2 to 4 the
  // key, matching each UPDATE's placeholders. It returns the number of rows changed: 0 when no row
  // holds the triple, and at most 1 because of the unique index.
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
      // Released in finally, so the shared statement is returned for reuse even when the update
      // throws.
      statement.release(_stmt);
    }
  }

  @Override
  public int updateDownloadInfoFinished(final String url, final String path, final String fileName, final long finished) {
    return update(__preparedStmtOfUpdateDownloadInfoFinished, finished, url, path, fileName);
  }

  @Override
  public int updateDownloadInfoLength(final String url, final String path, final String fileName, final long length) {
    return update(__preparedStmtOfUpdateDownloadInfoLength, length, url, path, fileName);
  }

  @Override
  public int updateDownloadStatus(final String url, final String path, final String fileName, final int status) {
    return update(__preparedStmtOfUpdateDownloadStatus, status, url, path, fileName);
  }

  private int deleteIn(String column, List<String> values) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // column is url or path from the two callers below. One ? is appended per value, so three urls
    // give WHERE url in (?,?,?); for that reason the statement is compiled per call.
    _stringBuilder.append("DELETE FROM DownloadedInfo WHERE " + column + " in (");
    StringUtil.appendPlaceholders(_stringBuilder, values.size());
    _stringBuilder.append(")");
    final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
    int _argIndex = 1;
    for (String _item : values) {
      _stmt.bindString(_argIndex++, _item);
    }
    __db.beginTransaction();
    try {
      // Returns the number of rows deleted; values that match nothing add nothing.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAllByUrl(final List<String> urls) {
    return deleteIn("url", urls);
  }

  @Override
  public int deleteAllByPaths(final List<String> paths) {
    return deleteIn("path", paths);
  }

  private List<DownloadedInfo> rows(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name, so the SELECT * order does not matter; a
      // missing column throws IllegalArgumentException before any row is read.
      final int _id = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _url = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _path = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _fileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _length = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
      final int _finished = CursorUtil.getColumnIndexOrThrow(_cursor, "finished");
      final int _lastDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "last_download");
      final int _status = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final List<DownloadedInfo> _result = new ArrayList<DownloadedInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new DownloadedInfo(_cursor.getLong(_id), _cursor.getString(_url), _cursor.getString(_path),
            _cursor.getString(_fileName), _cursor.getLong(_length), _cursor.getLong(_finished),
            _cursor.getLong(_lastDownload), _cursor.getInt(_status)));
      }
      return _result;
    } finally {
      // Both the cursor and the pooled RoomSQLiteQuery are released even on error, so callers must
      // not reuse the statement afterwards.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DownloadedInfo findDownloadByUrl(final String url, final String path, final String fileName) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM DownloadedInfo WHERE url=? and path=? and file_name=?", 3);
    _statement.bindString(1, url);
    _statement.bindString(2, path);
    _statement.bindString(3, fileName);
    final List<DownloadedInfo> _rows = rows(_statement);
    // The unique index leaves at most one match, so the first row is the answer, and no match
    // gives null.
    return _rows.isEmpty() ? null : _rows.get(0);
  }

  @Override
  public int getTotal() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT count(*) FROM DownloadedInfo", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // count(*) yields one row, so the 0 branch guards only a cursor with none.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DownloadedInfo> getOldestWithCount(final int count) {
    // Sorted by ascending last_download: with 10 rows and count 3, the three smallest timestamps
    // return. A negative count makes SQLite apply no limit.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM DownloadedInfo ORDER BY last_download limit ?", 1);
    _statement.bindLong(1, count);
    return rows(_statement);
  }

  @Override
  public List<DownloadedInfo> findAfterLaunchTime(final long launchTime) {
    // Strictly later than launchTime, so a row whose last_download equals it is left out.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM DownloadedInfo WHERE ? < last_download ", 1);
    _statement.bindLong(1, launchTime);
    return rows(_statement);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
