/*
 * Saves and looks up ReadPlanReadLast records, each holding a planId and a bookJson text, in a
 * Room database through suspending calls run by CoroutinesRoom.execute. The constructor prepares
 * an insert adapter and a delete-all statement, and insert and deleteAll run them inside a
 * transaction. findByPlanId runs a pooled one-argument query without a transaction and maps at
 * most one row. All three methods share the RoomDatabase passed in.
 */
package app.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jaltetro.huiben.entity.ReadPlanReadLast;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Every method returns Object as the Java form of a suspending function, and its result reaches
 * the caller through the continuation.
 */
public final class ReadPlanReadLastRoomDao implements ReadPlanReadLastDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<ReadPlanReadLast> readLastInsertAdapter;
    /**
     * The compiled DELETE is reused; each deleteAll call acquires it and then releases it.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    public static List<Class<?>> emptyClassList() {
        return Collections.emptyList();
    }

    public ReadPlanReadLastRoomDao(RoomDatabase __db) {
        this.database = __db;
        this.readLastInsertAdapter = new EntityInsertionAdapter<ReadPlanReadLast>(__db) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a row that clashes with an existing key replaces that row
                // instead of raising an error.
                return "INSERT OR REPLACE INTO `ReadPlanReadLast` (`planId`,`bookJson`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, ReadPlanReadLast readPlanReadLast) {
                // Null fields are bound as SQL NULL because bindString rejects null; positions 1
                // and 2 follow the column list above.
                if (readPlanReadLast.getPlanId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, readPlanReadLast.getPlanId());
                }
                if (readPlanReadLast.getBookJson() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, readPlanReadLast.getBookJson());
                }
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM ReadPlanReadLast";
            }
        };
    }

    /**
     * Resumes with the record for planId, or null when none exists.
     */
    @Override
    public Object findByPlanId(final String planId, Continuation<? super ReadPlanReadLast> continuation) {
        // LIMIT 1 stops after the first match. A null planId binds NULL, which planId = NULL never
        // matches, so that call resumes with null.
        final String _sql = "SELECT * FROM ReadPlanReadLast WHERE planId = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (planId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, planId);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The false flag means no transaction, since a lone SELECT runs on its own.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<ReadPlanReadLast>() {
            public ReadPlanReadLast call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Columns are looked up by name; a missing column throws instead of reading
                    // the wrong one.
                    final int _cursorIndexOfPlanId = CursorUtil.getColumnIndexOrThrow(_cursor, "planId");
                    final int _cursorIndexOfBookJson = CursorUtil.getColumnIndexOrThrow(_cursor, "bookJson");
                    final ReadPlanReadLast _result;
                    if (_cursor.moveToFirst()) {
                        final String _tmpPlanId;
                        if (_cursor.isNull(_cursorIndexOfPlanId)) {
                            _tmpPlanId = null;
                        } else {
                            _tmpPlanId = _cursor.getString(_cursorIndexOfPlanId);
                        }
                        final String _tmpBookJson;
                        if (_cursor.isNull(_cursorIndexOfBookJson)) {
                            _tmpBookJson = null;
                        } else {
                            _tmpBookJson = _cursor.getString(_cursorIndexOfBookJson);
                        }
                        _result = new ReadPlanReadLast(_tmpPlanId, _tmpBookJson);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor is closed first and the query is then returned to Room's pool,
                    // both on success and on exception.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Writes the record and resumes with Unit; the row id from insert is not returned.
     */
    @Override
    public Object insert(final ReadPlanReadLast book, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    // If insert throws, setTransactionSuccessful is skipped and endTransaction
                    // rolls back.
                    readLastInsertAdapter.insert(book);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Clears the whole table in one transaction; an empty table completes the same way.
     */
    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            public Unit call() throws Exception {
                // Acquired outside the try and released after endTransaction, so the shared
                // statement is returned even when the delete fails.
                final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
                database.beginTransaction();
                try {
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
}
