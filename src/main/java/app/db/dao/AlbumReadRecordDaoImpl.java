/*
 * Implements the AlbumReadRecordDao calls on Room. The constructor builds one insert and one
 * update statement adapter over the albumId and bookCode columns. Both writes run on Room's
 * transaction path inside an explicit begin/commit/end block. The read fills a pooled
 * RoomSQLiteQuery, maps at most the first row, then closes the cursor and releases the query. Each
 * suspend call appears here as a method that takes a Continuation and returns Object, which is how
 * Kotlin exposes a suspend function to Java.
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

import com.jaltetro.huiben.entity.AlbumReadRecord;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Maps AlbumReadRecord rows for the AlbumReadRecordDao calls, in the form Room's compiler gives a DAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AlbumReadRecordDaoImpl implements AlbumReadRecordDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<AlbumReadRecord> __insertionAdapterOfAlbumReadRecord;
    private final EntityDeletionOrUpdateAdapter<AlbumReadRecord> __updateAdapterOfAlbumReadRecord;

    public AlbumReadRecordDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAlbumReadRecord = new EntityInsertionAdapter<AlbumReadRecord>(__db) {
            @Override
            public String createQuery() {
                // The update below matches rows on albumId, the key, so OR REPLACE makes a second
                // insert for album 5 overwrite its bookCode rather than add a row.
                return "INSERT OR REPLACE INTO `AlbumReadRecord` (`albumId`,`bookCode`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AlbumReadRecord value) {
                stmt.bindLong(1, value.getAlbumId());
                // bookCode is nullable; a null is bound with bindNull so the column is stored as
                // SQL NULL.
                if (value.getBookCode() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getBookCode());
                }
            }
        };
        this.__updateAdapterOfAlbumReadRecord = new EntityDeletionOrUpdateAdapter<AlbumReadRecord>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `AlbumReadRecord` SET `albumId` = ?,`bookCode` = ? WHERE `albumId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AlbumReadRecord value) {
                stmt.bindLong(1, value.getAlbumId());
                if (value.getBookCode() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getBookCode());
                }
                // Parameter 3 repeats albumId for the WHERE clause, so a record can rewrite just
                // the row that has its own key.
                stmt.bindLong(3, value.getAlbumId());
            }
        };
    }

    @Override
    public Object insert(final AlbumReadRecord record, Continuation<? super Unit> continuation) {
        // The true flag sends the work to Room's transaction executor. endTransaction in finally
        // commits if setTransactionSuccessful was reached and rolls back if insert threw.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfAlbumReadRecord.insert(record);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object update(final AlbumReadRecord record, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                int _total = 0;
                __db.beginTransaction();
                try {
                    // handle() returns the rows the statement changed, so for one record _total is
                    // 0 or 1.
                    _total += __updateAdapterOfAlbumReadRecord.handle(record);
                    __db.setTransactionSuccessful();
                    return _total;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getByAlbumId(final long albumId, Continuation<? super AlbumReadRecord> continuation) {
        final String _sql = "SELECT * FROM AlbumReadRecord WHERE albumId = ? LIMIT 1";
        // The query comes from Room's pool with one argument slot and is released in the finally
        // block after the cursor closes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, albumId);
        // The false flag runs the read without a transaction, on Room's query executor.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AlbumReadRecord>() {
            @Override
            public AlbumReadRecord call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Indexes are looked up by name, so a column missing from the table throws
                    // instead of reading the wrong field.
                    final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
                    final int _cursorIndexOfBookCode = CursorUtil.getColumnIndexOrThrow(_cursor, "bookCode");
                    final AlbumReadRecord _result;
                    // An album with no row leaves the cursor empty and the call returns null,
                    // matching the nullable Kotlin return type.
                    if (_cursor.moveToFirst()) {
                        _result = new AlbumReadRecord(
                                _cursor.getLong(_cursorIndexOfAlbumId),
                                _cursor.isNull(_cursorIndexOfBookCode) ? null : _cursor.getString(_cursorIndexOfBookCode));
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
     * This DAO needs no type converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
