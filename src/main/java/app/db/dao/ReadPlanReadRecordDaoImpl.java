/*
 * Stores and reads per-plan read records in one table whose rows hold an id, a planId and a resId,
 * with null allowed in both text columns. The constructor builds an insertion adapter and a shared
 * delete-all statement once. The insert and the delete-all each run in a transaction. Reads
 * acquire a pooled statement, bind nullable text through bindString and pass it to rowsCallable
 * for mapping. getRecordByContent wraps that list reader to give a single record or null.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jaltetro.huiben.entity.ReadPlanReadRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Maps ReadPlanReadRecord rows for the ReadPlanRecordDao calls, in the form Room's compiler gives a DAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ReadPlanReadRecordDaoImpl implements ReadPlanRecordDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<ReadPlanReadRecord> __insertionAdapterOfReadPlanReadRecord;
    // A single compiled DELETE kept for reuse; each deleteAll call must pair acquire with release.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public ReadPlanReadRecordDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfReadPlanReadRecord = new EntityInsertionAdapter<ReadPlanReadRecord>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) lets SQLite assign the id when the record still has id 0.
                return "INSERT OR ABORT INTO `ReadPlanReadRecord` (`id`,`planId`,`resId`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ReadPlanReadRecord value) {
                // getId is bound as a long even when it is 0, so that nullif in the SQL can turn
                // it into NULL.
                stmt.bindLong(1, value.getId());
                // Null text fields are bound as SQL NULL rather than skipped, which keeps all
                // three placeholders filled in order.
                if (value.getPlanId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getPlanId());
                }
                if (value.getResId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getResId());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM ReadPlanReadRecord";
            }
        };
    }

    @Override
    public Object insertRecord(final ReadPlanReadRecord record, Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                __db.beginTransaction();
                try {
                    // insertAndReturnId gives the id of the new row, so a record passed with id 0
                    // returns its assigned id, not 0; the passed record itself is not updated.
                    // With OR ABORT a key clash throws, so setTransactionSuccessful is skipped and
                    // the transaction rolls back.
                    final long _result = __insertionAdapterOfReadPlanReadRecord.insertAndReturnId(record);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getReadRecordsByPlanId(final String planId, Continuation<? super List<ReadPlanReadRecord>> continuation) {
        final String _sql = "SELECT * FROM ReadPlanReadRecord WHERE planId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null planId binds NULL, and planId = NULL is never true in SQL, so such a call returns
        // an empty list rather than rows whose planId is null.
        bindString(_statement, 1, planId);
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), rowsCallable(_statement), continuation);
    }

    @Override
    public Object getRecordByContent(final String planId, final String resId, Continuation<? super ReadPlanReadRecord> continuation) {
        final String _sql = "SELECT * FROM ReadPlanReadRecord WHERE planId = ? AND resId = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        bindString(_statement, 1, planId);
        bindString(_statement, 2, resId);
        // The list reader runs inside the outer callable, on the executor's thread, and releases
        // the statement there.
        final Callable<List<ReadPlanReadRecord>> _rows = rowsCallable(_statement);
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<ReadPlanReadRecord>() {
            @Override
            public ReadPlanReadRecord call() throws Exception {
                final List<ReadPlanReadRecord> _list = _rows.call();
                // LIMIT 1 caps the list at one row, so this gives that row, or null when no row
                // matches both planId and resId.
                return _list.isEmpty() ? null : _list.get(0);
            }
        }, continuation);
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The shared statement is acquired before the transaction begins and released in
                // finally after it ends, so it goes back for reuse whether the delete commits or
                // throws.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
                __db.beginTransaction();
                try {
                    // Deletes every row in the table; the count of affected rows that it returns
                    // is not used.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteAll.release(_stmt);
                }
            }
        }, continuation);
    }

    // Used by both reads so that a null argument is bound with bindNull.
    private static void bindString(RoomSQLiteQuery statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    /**
     * Reads every row of the statement's result; the cursor and the statement are released after.
     */
    private Callable<List<ReadPlanReadRecord>> rowsCallable(final RoomSQLiteQuery _statement) {
        return new Callable<List<ReadPlanReadRecord>>() {
            @Override
            public List<ReadPlanReadRecord> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Columns are found by name before the loop, so SELECT * may list them in any
                    // order.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfPlanId = CursorUtil.getColumnIndexOrThrow(_cursor, "planId");
                    final int _cursorIndexOfResId = CursorUtil.getColumnIndexOrThrow(_cursor, "resId");
                    final List<ReadPlanReadRecord> _result = new ArrayList<ReadPlanReadRecord>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // The text columns are checked with isNull first, so a stored NULL maps
                        // back to null, matching how bind stores null fields.
                        _result.add(new ReadPlanReadRecord(
                                _cursor.getLong(_cursorIndexOfId),
                                _cursor.isNull(_cursorIndexOfPlanId) ? null : _cursor.getString(_cursorIndexOfPlanId),
                                _cursor.isNull(_cursorIndexOfResId) ? null : _cursor.getString(_cursorIndexOfResId)));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // Released in finally, so the pooled statement is returned even if mapping
                    // throws.
                    _statement.release();
                }
            }
        };
    }

    /**
     * This DAO needs no type converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        // The list is empty because every column is bound and read as a plain long or text value.
        return Collections.emptyList();
    }
}
