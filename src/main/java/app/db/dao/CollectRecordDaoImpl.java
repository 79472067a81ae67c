/*
 * Carries out the collected-album and collected-book calls against two tables, each holding one id
 * column and a time column. Writes go through insertion and deletion adapters built once in the
 * constructor, and each runs inside an explicit transaction. Reads acquire a pooled statement on
 * the calling thread and bind its argument there. They then hand it to a shared row-mapping
 * callable, which runs on the executor CoroutinesRoom picks and releases the statement when done.
 * Single-row lookups reuse the list mapping through firstOrNull, so each table has one place that
 * turns cursor columns into records.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jaltetro.huiben.entity.CollectAlbumRecord;
import com.jaltetro.huiben.entity.CollectBookRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Maps CollectAlbumRecord and CollectBookRecord rows for the CollectRecordDao calls, in the form
 * Room's compiler gives a DAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CollectRecordDaoImpl implements CollectRecordDao {
    // The database that every adapter, query and transaction in this class runs against.
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<CollectAlbumRecord> __insertionAdapterOfCollectAlbumRecord;
    private final EntityInsertionAdapter<CollectBookRecord> __insertionAdapterOfCollectBookRecord;
    private final EntityDeletionOrUpdateAdapter<CollectAlbumRecord> __deletionAdapterOfCollectAlbumRecord;
    private final EntityDeletionOrUpdateAdapter<CollectBookRecord> __deletionAdapterOfCollectBookRecord;

    public CollectRecordDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // Both insert adapters write the whole record, id then time, in the order of the
        // placeholders in their SQL, so a change to the column list must change bind to match.
        this.__insertionAdapterOfCollectAlbumRecord = new EntityInsertionAdapter<CollectAlbumRecord>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE removes any row that clashes on a unique key before inserting, so
                // inserting the same id twice leaves one row carrying the later time instead of
                // failing.
                return "INSERT OR REPLACE INTO `CollectAlbumRecord` (`albumId`,`time`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CollectAlbumRecord value) {
                // Placeholders are numbered from 1: getAlbumId fills the first and getTime the
                // second, both as 64-bit integers.
                stmt.bindLong(1, value.getAlbumId());
                stmt.bindLong(2, value.getTime());
            }
        };
        // Works like the album adapter, with resId in place of albumId.
        this.__insertionAdapterOfCollectBookRecord = new EntityInsertionAdapter<CollectBookRecord>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `CollectBookRecord` (`resId`,`time`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CollectBookRecord value) {
                stmt.bindLong(1, value.getResId());
                stmt.bindLong(2, value.getTime());
            }
        };
        // Deletes go by primary key alone, so the time of the passed record does not matter.
        this.__deletionAdapterOfCollectAlbumRecord = new EntityDeletionOrUpdateAdapter<CollectAlbumRecord>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `CollectAlbumRecord` WHERE `albumId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CollectAlbumRecord value) {
                stmt.bindLong(1, value.getAlbumId());
            }
        };
        // Works like the album deletion, matched on resId; a record whose resId has no row deletes
        // nothing and raises no error.
        this.__deletionAdapterOfCollectBookRecord = new EntityDeletionOrUpdateAdapter<CollectBookRecord>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `CollectBookRecord` WHERE `resId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CollectBookRecord value) {
                stmt.bindLong(1, value.getResId());
            }
        };
    }

    @Override
    public Object insertAlbumRecord(final CollectAlbumRecord record, Continuation<? super Unit> continuation) {
        // The true flag marks this call as a write: CoroutinesRoom suspends the caller and runs
        // the callable on the database's transaction executor.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // setTransactionSuccessful is reached only after insert returns, so a throw from
                // insert leaves the transaction to roll back.
                __db.beginTransaction();
                try {
                    __insertionAdapterOfCollectAlbumRecord.insert(record);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // endTransaction sits in finally, so the transaction is closed, committed or
                    // rolled back, even when insert throws.
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAlbumRecords(final CollectAlbumRecord[] records, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // handleMultiple binds and runs the delete once per record, and the shared
                    // transaction rolls back the earlier deletes too if one fails part-way. An
                    // empty array runs no statement, and the count of deleted rows it returns is
                    // dropped.
                    __deletionAdapterOfCollectAlbumRecord.handleMultiple(records);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getAlbumRecords(Continuation<? super List<CollectAlbumRecord>> continuation) {
        // acquire takes a pooled statement sized for zero arguments; albumsCallable releases it
        // after reading.
        final String _sql = "SELECT * FROM CollectAlbumRecord ORDER BY time DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // false means a plain read with no transaction, and the cancellation signal lets a
        // cancelled coroutine stop the running query.
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), albumsCallable(_statement), continuation);
    }

    @Override
    public Object getAlbumRecord(final long albumId, Continuation<? super CollectAlbumRecord> continuation) {
        final String _sql = "SELECT * FROM CollectAlbumRecord WHERE albumId = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // The LIMIT 1 query yields at most one row, and firstOrNull turns that list into the
        // record. For example, a stored row (42, 1000) gives that record for albumId 42, and an
        // unknown id gives null.
        _statement.bindLong(1, albumId);
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), firstOrNull(albumsCallable(_statement)), continuation);
    }

    @Override
    public Object insertBookRecord(final CollectBookRecord record, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfCollectBookRecord.insert(record);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteBookRecords(final CollectBookRecord[] records, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // Works like deleteAlbumRecords, over the book table.
                    __deletionAdapterOfCollectBookRecord.handleMultiple(records);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getBookRecords(Continuation<? super List<CollectBookRecord>> continuation) {
        final String _sql = "SELECT * FROM CollectBookRecord ORDER BY time DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), booksCallable(_statement), continuation);
    }

    @Override
    public Object getBookRecord(final long resId, Continuation<? super CollectBookRecord> continuation) {
        final String _sql = "SELECT * FROM CollectBookRecord WHERE resId = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, resId);
        // Follows the same path as getAlbumRecord, over the book table and resId.
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), firstOrNull(booksCallable(_statement)), continuation);
    }

    /**
     * Reads every row of the statement's result; the cursor and the statement are released after.
     */
    private Callable<List<CollectAlbumRecord>> albumsCallable(final RoomSQLiteQuery _statement) {
        return new Callable<List<CollectAlbumRecord>>() {
            @Override
            public List<CollectAlbumRecord> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are looked up by name once before the loop, so SELECT * may
                    // return columns in any order; a missing column throws before any row is read.
                    final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
                    final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
                    // getCount only presizes the list; rows are added as moveToNext advances, so
                    // an empty table gives an empty list, not null.
                    final List<CollectAlbumRecord> _result = new ArrayList<CollectAlbumRecord>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // Rows are added in the order the query returns them, so the ORDER BY time
                        // DESC lists stay newest first.
                        _result.add(new CollectAlbumRecord(_cursor.getLong(_cursorIndexOfAlbumId), _cursor.getLong(_cursorIndexOfTime)));
                    }
                    return _result;
                } finally {
                    // Closing the cursor and releasing the statement in finally returns the pooled
                    // statement to the pool even when mapping throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        };
    }

    // Maps rows the same way as albumsCallable, building each book record from resId and time.
    private Callable<List<CollectBookRecord>> booksCallable(final RoomSQLiteQuery _statement) {
        return new Callable<List<CollectBookRecord>>() {
            @Override
            public List<CollectBookRecord> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfResId = CursorUtil.getColumnIndexOrThrow(_cursor, "resId");
                    final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
                    final List<CollectBookRecord> _result = new ArrayList<CollectBookRecord>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        _result.add(new CollectBookRecord(_cursor.getLong(_cursorIndexOfResId), _cursor.getLong(_cursorIndexOfTime)));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        };
    }

    /**
     * Gives the first row of a list query, or null when it has none.
     */
    private static <T> Callable<T> firstOrNull(final Callable<List<T>> rows) {
        return new Callable<T>() {
            @Override
            public T call() throws Exception {
                final List<T> _rows = rows.call();
                // Only the first element is taken; because the callers' SQL has LIMIT 1, the list
                // holds zero or one element.
                return _rows.isEmpty() ? null : _rows.get(0);
            }
        };
    }

    /**
     * This DAO needs no type converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        // The list is empty because every column is bound with bindLong and read with getLong
        // directly.
        return Collections.emptyList();
    }
}
