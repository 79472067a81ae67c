/*
 * Stores, finds and removes LocalBookInfo rows in a Room database through suspending calls. Each
 * call wraps its SQL in a Callable that CoroutinesRoom.execute runs, and the result reaches the
 * caller through the given Continuation. The constructor builds reusable statements once: insert,
 * delete by id, update by id and delete-all. The write methods open a transaction around these
 * statements, so each change commits whole or not at all. The three reads acquire a pooled
 * RoomSQLiteQuery, bind their argument, map each cursor row into a new LocalBookInfo, and release
 * the cursor and query in a finally block.
 */
package app.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jaltetro.huiben.entity.LocalBookInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Every interface method returns Object because it is the Java form of a suspending function: the
 * return is either the result or a suspension marker, and the real result is delivered to the
 * continuation.
 */
public final class LocalBookInfoRoomDao implements LocalBookInfoDao {
    /**
     * Shared by all adapters and queries; a transaction begun on it must be ended on the same
     * thread, which is why each beginTransaction is paired with endTransaction in a finally block.
     */
    private final RoomDatabase database;
    /**
     * Its bind fills the ten column placeholders in the order the insert statement lists them.
     */
    private final EntityInsertionAdapter<LocalBookInfo> bookInfoInsertAdapter;
    /**
     * Deletes by primary key only, so only the id of the passed object matters.
     */
    private final EntityDeletionOrUpdateAdapter<LocalBookInfo> bookInfoDeleteAdapter;
    /**
     * Rewrites every column of the row whose id matches the passed object.
     */
    private final EntityDeletionOrUpdateAdapter<LocalBookInfo> bookInfoUpdateAdapter;
    /**
     * Handed out through acquire and release, so the DELETE is compiled once and its compiled form
     * is reused when it is not already in use.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Returns the shared immutable empty list; callers can read it, but adding to it throws
     * UnsupportedOperationException.
     */
    public static List<Class<?>> emptyClassList() {
        return Collections.emptyList();
    }

    /**
     * Only builds the adapters and runs no SQL; each adapter compiles its query on first use
     * through the same database.
     */
    public LocalBookInfoRoomDao(RoomDatabase __db) {
        this.database = __db;
        this.bookInfoInsertAdapter = new EntityInsertionAdapter<LocalBookInfo>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE removes any row that conflicts on a key and writes this one in
                // its place, so inserting an existing id overwrites that row. nullif(?, 0) writes
                // NULL when the id is 0, which lets an integer primary key receive a
                // database-chosen id. For example, an object with id 0 gets a fresh id back from
                // insertAndReturnId, while one with id 7 lands in row 7 and replaces any row
                // already there.
                return "INSERT OR REPLACE INTO `LocalBookInfo` (`id`,`startTime`,`url`,`path`,`file_name`,`bookId`,`length`,`book_type`,`current_position`,`status`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, LocalBookInfo localBookInfo) {
                // Placeholder positions must match the column list in createQuery: 1 is id, 2 is
                // startTime, and so on up to 10 for status. Reordering either side stores values
                // in the wrong columns without any error.
                supportSQLiteStatement.bindLong(1, localBookInfo.getId());
                supportSQLiteStatement.bindLong(2, localBookInfo.getStartTime());
                // Absent string fields are bound as SQL NULL because bindString rejects null; the
                // long and int fields are always bound directly.
                if (localBookInfo.getUrl() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, localBookInfo.getUrl());
                }
                if (localBookInfo.getPath() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, localBookInfo.getPath());
                }
                if (localBookInfo.getFileName() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, localBookInfo.getFileName());
                }
                if (localBookInfo.getBookId() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, localBookInfo.getBookId());
                }
                supportSQLiteStatement.bindLong(7, localBookInfo.getLength());
                if (localBookInfo.getBookType() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, localBookInfo.getBookType());
                }
                supportSQLiteStatement.bindLong(9, localBookInfo.getCurrentPosition());
                supportSQLiteStatement.bindLong(10, localBookInfo.getStatus());
            }
        };
        this.bookInfoDeleteAdapter = new EntityDeletionOrUpdateAdapter<LocalBookInfo>(__db) {
            @Override
            public String createQuery() {
                // The where clause uses id alone; if no row has that id, nothing is deleted and no
                // error is raised.
                return "DELETE FROM `LocalBookInfo` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, LocalBookInfo localBookInfo) {
                supportSQLiteStatement.bindLong(1, localBookInfo.getId());
            }
        };
        this.bookInfoUpdateAdapter = new EntityDeletionOrUpdateAdapter<LocalBookInfo>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint failure abort this statement and throw. The
                // exception leaves update before setTransactionSuccessful, so nothing is
                // committed. The row is found by the id bound at position 11.
                return "UPDATE OR ABORT `LocalBookInfo` SET `id` = ?,`startTime` = ?,`url` = ?,`path` = ?,`file_name` = ?,`bookId` = ?,`length` = ?,`book_type` = ?,`current_position` = ?,`status` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, LocalBookInfo localBookInfo) {
                // Positions 1 to 10 mirror the insert binding. Position 11 repeats the same id for
                // the where clause, so this statement can change every field except the id itself.
                supportSQLiteStatement.bindLong(1, localBookInfo.getId());
                supportSQLiteStatement.bindLong(2, localBookInfo.getStartTime());
                if (localBookInfo.getUrl() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, localBookInfo.getUrl());
                }
                if (localBookInfo.getPath() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, localBookInfo.getPath());
                }
                if (localBookInfo.getFileName() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, localBookInfo.getFileName());
                }
                if (localBookInfo.getBookId() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, localBookInfo.getBookId());
                }
                supportSQLiteStatement.bindLong(7, localBookInfo.getLength());
                if (localBookInfo.getBookType() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, localBookInfo.getBookType());
                }
                supportSQLiteStatement.bindLong(9, localBookInfo.getCurrentPosition());
                supportSQLiteStatement.bindLong(10, localBookInfo.getStatus());
                supportSQLiteStatement.bindLong(11, localBookInfo.getId());
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // With no where clause, every row of the table is removed.
                return "DELETE from LocalBookInfo";
            }
        };
    }

    /**
     * Resumes with the number of rows changed: 1 when a row with the object's id exists and 0 when
     * none does, so callers can tell a missing row from a success.
     */
    @Override
    public Object update(final LocalBookInfo localBookInfo, Continuation<? super Integer> continuation) {
        // The true flag runs the Callable as a transaction on Room's transaction executor and
        // suspends the caller until it finishes.
        return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
            public Integer call() throws Exception {
                // Starts at 0 and adds the row count from handle; with a single entity the total
                // equals that count.
                int _total = 0;
                database.beginTransaction();
                try {
                    _total += bookInfoUpdateAdapter.handle(localBookInfo);
                    // Must come after handle and before endTransaction; if handle throws, this
                    // line is skipped and endTransaction rolls the change back.
                    database.setTransactionSuccessful();
                    return _total;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Resumes with the first matching row as a LocalBookInfo, or null when no row matches.
     */
    @Override
    public Object findByFileName(final String fileName, Continuation<? super LocalBookInfo> continuation) {
        // There is no LIMIT or ORDER BY. If several rows share a file name, only the first row the
        // cursor yields is mapped, and which row that is is not fixed.
        final String _sql = "SELECT * FROM LocalBookInfo WHERE file_name=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null name binds SQL NULL, and file_name=NULL is never true in SQL, so a null argument
        // always resumes with null.
        if (fileName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, fileName);
        }
        // Handed to CoroutinesRoom.execute, which cancels it when the calling coroutine is
        // cancelled.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The false flag means no transaction, since a single SELECT runs on its own.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<LocalBookInfo>() {
            public LocalBookInfo call() throws Exception {
                // The false argument turns off cursor copying; the cursor is read and closed
                // inside this Callable and never leaves it.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column positions are looked up by name once, before any row is read.
                    // getColumnIndexOrThrow throws if the result lacks a column, so a schema
                    // mismatch surfaces as an exception rather than as wrong data.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
                    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
                    final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
                    final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
                    final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
                    final int _cursorIndexOfBookType = CursorUtil.getColumnIndexOrThrow(_cursor, "book_type");
                    final int _cursorIndexOfCurrentPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "current_position");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final LocalBookInfo _result;
                    // moveToFirst returns false on an empty result, which leads to the null
                    // branch.
                    if (_cursor.moveToFirst()) {
                        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final long _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                        final String _tmpUrl;
                        // Each nullable text column is tested with isNull first, so a stored NULL
                        // comes back as null and does not rely on how getString handles nulls.
                        if (_cursor.isNull(_cursorIndexOfUrl)) {
                            _tmpUrl = null;
                        } else {
                            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                        }
                        final String _tmpPath;
                        if (_cursor.isNull(_cursorIndexOfPath)) {
                            _tmpPath = null;
                        } else {
                            _tmpPath = _cursor.getString(_cursorIndexOfPath);
                        }
                        final String _tmpFileName;
                        if (_cursor.isNull(_cursorIndexOfFileName)) {
                            _tmpFileName = null;
                        } else {
                            _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                        }
                        final String _tmpBookId;
                        if (_cursor.isNull(_cursorIndexOfBookId)) {
                            _tmpBookId = null;
                        } else {
                            _tmpBookId = _cursor.getString(_cursorIndexOfBookId);
                        }
                        final long _tmpLength = _cursor.getLong(_cursorIndexOfLength);
                        final String _tmpBookType;
                        if (_cursor.isNull(_cursorIndexOfBookType)) {
                            _tmpBookType = null;
                        } else {
                            _tmpBookType = _cursor.getString(_cursorIndexOfBookType);
                        }
                        final long _tmpCurrentPosition = _cursor.getLong(_cursorIndexOfCurrentPosition);
                        final int _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                        // Constructor arguments follow the same column order as the insert
                        // statement.
                        _result = new LocalBookInfo(_tmpId, _tmpStartTime, _tmpUrl, _tmpPath, _tmpFileName, _tmpBookId, _tmpLength, _tmpBookType, _tmpCurrentPosition, _tmpStatus);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor is closed before the statement is released, on success and on
                    // exception alike. release returns the query to Room's shared pool, so the
                    // query must not be used afterwards.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Removes the row whose id matches the argument. The other fields are ignored and the row
     * count from handle is discarded, so a missing row completes without error.
     */
    @Override
    public Object delete(final LocalBookInfo localBookInfo, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    bookInfoDeleteAdapter.handle(localBookInfo);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Follows the same steps as findByFileName but matches on the path column; a null path binds
     * NULL and never matches.
     */
    @Override
    public Object findByPath(final String path, Continuation<? super LocalBookInfo> continuation) {
        // This query also has no LIMIT, so duplicate paths yield only the first row the cursor
        // returns.
        final String _sql = "SELECT * FROM LocalBookInfo WHERE path=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (path == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, path);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<LocalBookInfo>() {
            public LocalBookInfo call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
                    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
                    final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
                    final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
                    final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
                    final int _cursorIndexOfBookType = CursorUtil.getColumnIndexOrThrow(_cursor, "book_type");
                    final int _cursorIndexOfCurrentPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "current_position");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final LocalBookInfo _result;
                    // As in findByFileName, only the first row is mapped, and an empty result
                    // resumes with null.
                    if (_cursor.moveToFirst()) {
                        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final long _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                        final String _tmpUrl;
                        if (_cursor.isNull(_cursorIndexOfUrl)) {
                            _tmpUrl = null;
                        } else {
                            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                        }
                        final String _tmpPath;
                        if (_cursor.isNull(_cursorIndexOfPath)) {
                            _tmpPath = null;
                        } else {
                            _tmpPath = _cursor.getString(_cursorIndexOfPath);
                        }
                        final String _tmpFileName;
                        if (_cursor.isNull(_cursorIndexOfFileName)) {
                            _tmpFileName = null;
                        } else {
                            _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                        }
                        final String _tmpBookId;
                        if (_cursor.isNull(_cursorIndexOfBookId)) {
                            _tmpBookId = null;
                        } else {
                            _tmpBookId = _cursor.getString(_cursorIndexOfBookId);
                        }
                        final long _tmpLength = _cursor.getLong(_cursorIndexOfLength);
                        final String _tmpBookType;
                        if (_cursor.isNull(_cursorIndexOfBookType)) {
                            _tmpBookType = null;
                        } else {
                            _tmpBookType = _cursor.getString(_cursorIndexOfBookType);
                        }
                        final long _tmpCurrentPosition = _cursor.getLong(_cursorIndexOfCurrentPosition);
                        final int _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                        _result = new LocalBookInfo(_tmpId, _tmpStartTime, _tmpUrl, _tmpPath, _tmpFileName, _tmpBookId, _tmpLength, _tmpBookType, _tmpCurrentPosition, _tmpStatus);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Empties the table inside a transaction and resumes with Unit whatever the number of rows
     * removed, including none.
     */
    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            public Unit call() throws Exception {
                // Acquired before the transaction starts and released in the finally block after
                // it ends, so the shared statement is returned even if the delete throws.
                final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
                database.beginTransaction();
                try {
                    // The deleted-row count returned here is not used.
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    deleteAllStatement.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Resumes with the rowid reported by insertAndReturnId for the written row; when the object's
     * id was 0, this is the newly assigned id.
     */
    @Override
    public Object insert(final LocalBookInfo localBookInfo, Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Long>() {
            public Long call() throws Exception {
                database.beginTransaction();
                try {
                    final long _result = bookInfoInsertAdapter.insertAndReturnId(localBookInfo);
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Resumes with every row in a new list, in no fixed order; an empty table gives an empty list,
     * never null.
     */
    @Override
    public Object getAll(Continuation<? super List<LocalBookInfo>> continuation) {
        final String _sql = "SELECT * FROM LocalBookInfo";
        // The query has no arguments, so no bind calls follow.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // Unlike the single-row reads, this read passes true, so the whole read runs inside the
        // transaction begun below and sees one consistent state of the table while the cursor is
        // walked.
        return CoroutinesRoom.execute(database, true, _cancellationSignal, new Callable<List<LocalBookInfo>>() {
            public List<LocalBookInfo> call() throws Exception {
                database.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
                        final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                        final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
                        final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
                        final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
                        final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
                        final int _cursorIndexOfBookType = CursorUtil.getColumnIndexOrThrow(_cursor, "book_type");
                        final int _cursorIndexOfCurrentPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "current_position");
                        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                        // The list is sized to the row count up front, so it does not need to grow
                        // while rows are added.
                        final List<LocalBookInfo> _result = new ArrayList<LocalBookInfo>(_cursor.getCount());
                        // The cursor starts before the first row, so this loop visits each row
                        // once, starting with the first.
                        while (_cursor.moveToNext()) {
                            final LocalBookInfo _item;
                            final long _tmpId = _cursor.getLong(_cursorIndexOfId);
                            final long _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                            final String _tmpUrl;
                            if (_cursor.isNull(_cursorIndexOfUrl)) {
                                _tmpUrl = null;
                            } else {
                                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                            }
                            final String _tmpPath;
                            if (_cursor.isNull(_cursorIndexOfPath)) {
                                _tmpPath = null;
                            } else {
                                _tmpPath = _cursor.getString(_cursorIndexOfPath);
                            }
                            final String _tmpFileName;
                            if (_cursor.isNull(_cursorIndexOfFileName)) {
                                _tmpFileName = null;
                            } else {
                                _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                            }
                            final String _tmpBookId;
                            if (_cursor.isNull(_cursorIndexOfBookId)) {
                                _tmpBookId = null;
                            } else {
                                _tmpBookId = _cursor.getString(_cursorIndexOfBookId);
                            }
                            final long _tmpLength = _cursor.getLong(_cursorIndexOfLength);
                            final String _tmpBookType;
                            if (_cursor.isNull(_cursorIndexOfBookType)) {
                                _tmpBookType = null;
                            } else {
                                _tmpBookType = _cursor.getString(_cursorIndexOfBookType);
                            }
                            final long _tmpCurrentPosition = _cursor.getLong(_cursorIndexOfCurrentPosition);
                            final int _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                            _item = new LocalBookInfo(_tmpId, _tmpStartTime, _tmpUrl, _tmpPath, _tmpFileName, _tmpBookId, _tmpLength, _tmpBookType, _tmpCurrentPosition, _tmpStatus);
                            _result.add(_item);
                        }
                        // Success is marked only after all rows are mapped; the transaction only
                        // reads, so committing or rolling back leaves the table unchanged.
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                        _statement.release();
                    }
                } finally {
                    // The inner finally has already closed the cursor and released the query;
                    // ending the transaction comes last.
                    database.endTransaction();
                }
            }
        }, continuation);
    }
}
