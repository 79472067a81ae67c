/*
 * Implements the BookReadRecordDao calls on Room for the nine-column BookReadRecord table. Insert
 * and update share bindColumns for parameters 1 to 9, and update adds the id again as parameter 10
 * for its WHERE clause. Writes go through Room's transaction path inside explicit begin/commit/end
 * blocks. The two reads fill a pooled RoomSQLiteQuery, read at most the first cursor row, then
 * close the cursor and release the query. Each suspend call appears as a method that takes a
 * Continuation and returns Object, the shape Kotlin gives suspend functions for Java.
 */
package app.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jaltetro.huiben.entity.BookReadRecord;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Maps BookReadRecord rows for the BookReadRecordDao calls, in the form Room's compiler gives a DAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BookReadRecordDaoImpl implements BookReadRecordDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<BookReadRecord> __insertionAdapterOfBookReadRecord;
    private final EntityDeletionOrUpdateAdapter<BookReadRecord> __updateAdapterOfBookReadRecord;

    public BookReadRecordDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // Built once per DAO instance and shared by every insert call.
        this.__insertionAdapterOfBookReadRecord = new EntityInsertionAdapter<BookReadRecord>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) lets SQLite assign the id when the record still has id 0.
                return "INSERT OR REPLACE INTO `BookReadRecord` (`id`,`bookName`,`bookCode`,`bookType`,`startReadTime`,`isLoggedIn`,`isReadEnd`,`curPage`,`totalPage`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BookReadRecord value) {
                bindColumns(stmt, value);
            }
        };
        this.__updateAdapterOfBookReadRecord = new EntityDeletionOrUpdateAdapter<BookReadRecord>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `BookReadRecord` SET `id` = ?,`bookName` = ?,`bookCode` = ?,`bookType` = ?,`startReadTime` = ?,`isLoggedIn` = ?,`isReadEnd` = ?,`curPage` = ?,`totalPage` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BookReadRecord value) {
                bindColumns(stmt, value);
                // This is the WHERE id = ? parameter, so a record with id 3 rewrites row 3,
                // setting id to 3 again through parameter 1.
                stmt.bindLong(10, value.getId());
            }
        };
    }

    /**
     * Binds the nine columns at 1..9 in table order; booleans are stored as 0 and 1.
     */
    private static void bindColumns(SupportSQLiteStatement stmt, BookReadRecord value) {
        // The same id value feeds both statements: the insert passes it through nullif, and the
        // update writes it as is.
        stmt.bindLong(1, value.getId());
        bindString(stmt, 2, value.getBookName());
        bindString(stmt, 3, value.getBookCode());
        bindString(stmt, 4, value.getBookType());
        stmt.bindLong(5, value.getStartReadTime());
        // For example, isLoggedIn true and isReadEnd false bind 1 and 0. findByBookCode turns them
        // back with != 0, so any nonzero stored value reads as true.
        stmt.bindLong(6, value.isLoggedIn() ? 1 : 0);
        stmt.bindLong(7, value.isReadEnd() ? 1 : 0);
        stmt.bindLong(8, value.getCurPage());
        stmt.bindLong(9, value.getTotalPage());
    }

    // Handles the three text columns: null becomes SQL NULL, and anything else is bound as text.
    private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    @Override
    public Object insert(final BookReadRecord record, Continuation<? super Long> continuation) {
        // The true flag sends the work to Room's transaction executor. endTransaction in finally
        // commits once setTransactionSuccessful ran and rolls back if the insert threw.
        return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                __db.beginTransaction();
                try {
                    // Returns the rowid of the written row, so a record inserted with id 0 comes
                    // back with the id SQLite picked, for example 7, which update() then matches
                    // on.
                    final long _result = __insertionAdapterOfBookReadRecord.insertAndReturnId(record);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object update(final BookReadRecord record, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                int _total = 0;
                __db.beginTransaction();
                try {
                    // A constraint failure aborts under OR ABORT, and the exception skips
                    // setTransactionSuccessful, so endTransaction rolls back.
                    _total += __updateAdapterOfBookReadRecord.handle(record);
                    __db.setTransactionSuccessful();
                    return _total;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object findByBookCode(final String bookCode, Continuation<? super BookReadRecord> continuation) {
        final String _sql = "SELECT * FROM BookReadRecord WHERE bookCode = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // Kotlin declares bookCode non-null, but a null is still bound as NULL. bookCode = NULL
        // matches no row in SQL, so the call then returns null.
        if (bookCode == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, bookCode);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<BookReadRecord>() {
            @Override
            public BookReadRecord call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Columns are found by name, so the mapping does not depend on the table's
                    // column order.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "bookName");
                    final int _cursorIndexOfBookCode = CursorUtil.getColumnIndexOrThrow(_cursor, "bookCode");
                    final int _cursorIndexOfBookType = CursorUtil.getColumnIndexOrThrow(_cursor, "bookType");
                    final int _cursorIndexOfStartReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startReadTime");
                    final int _cursorIndexOfIsLoggedIn = CursorUtil.getColumnIndexOrThrow(_cursor, "isLoggedIn");
                    final int _cursorIndexOfIsReadEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "isReadEnd");
                    final int _cursorIndexOfCurPage = CursorUtil.getColumnIndexOrThrow(_cursor, "curPage");
                    final int _cursorIndexOfTotalPage = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPage");
                    final BookReadRecord _result;
                    if (_cursor.moveToFirst()) {
                        // Arguments follow the entity constructor's order: id, three nullable
                        // strings, start time, two flags decoded from 0/1, current page and total
                        // page.
                        _result = new BookReadRecord(
                                _cursor.getLong(_cursorIndexOfId),
                                _cursor.isNull(_cursorIndexOfBookName) ? null : _cursor.getString(_cursorIndexOfBookName),
                                _cursor.isNull(_cursorIndexOfBookCode) ? null : _cursor.getString(_cursorIndexOfBookCode),
                                _cursor.isNull(_cursorIndexOfBookType) ? null : _cursor.getString(_cursorIndexOfBookType),
                                _cursor.getLong(_cursorIndexOfStartReadTime),
                                _cursor.getInt(_cursorIndexOfIsLoggedIn) != 0,
                                _cursor.getInt(_cursorIndexOfIsReadEnd) != 0,
                                _cursor.getInt(_cursorIndexOfCurPage),
                                _cursor.getInt(_cursorIndexOfTotalPage));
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

    @Override
    public Object countReadBooks(Continuation<? super Integer> continuation) {
        final String _sql = "SELECT COUNT(*) FROM BookReadRecord";
        // The query takes no arguments, so the pooled query is acquired with zero slots.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _result;
                    if (_cursor.moveToFirst()) {
                        // COUNT(*) without GROUP BY yields one row: 12 for twelve stored books,
                        // and 0 on an empty table. The null and empty-cursor checks also fall back
                        // to 0.
                        _result = _cursor.isNull(0) ? 0 : _cursor.getInt(0);
                    } else {
                        _result = 0;
                    }
                    return _result;
                } finally {
                    // Closed and released in finally, so the pooled query returns to Room even if
                    // reading the cursor throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * This DAO needs no type converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
