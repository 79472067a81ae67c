/*
 * Saves and reads story play records in one table with five text columns and a time. Each insert
 * runs through a single insertion adapter inside a transaction and replaces any row it clashes
 * with. Both reads acquire a pooled statement and bind their argument. They then go through
 * queryOne, which maps at most the first row of the result and releases the statement.
 */
package app.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jaltetro.huiben.entity.StoryPlayRecord;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Maps StoryPlayRecord rows for the StoryPlayRecordDao calls, in the form Room's compiler gives a DAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class StoryPlayRecordDaoImpl implements StoryPlayRecordDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<StoryPlayRecord> __insertionAdapterOfStoryPlayRecord;

    public StoryPlayRecordDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfStoryPlayRecord = new EntityInsertionAdapter<StoryPlayRecord>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE drops any row that clashes on a unique key before inserting, so a
                // record clashing with an existing one leaves only the new row, with its newer
                // audio and time.
                return "INSERT OR REPLACE INTO `StoryPlayRecord` (`albumId`,`albumName`,`audioId`,`title`,`albumPath`,`time`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, StoryPlayRecord value) {
                // The five text fields go through bindString, so a null field is stored as NULL;
                // time is a primitive long and is bound directly.
                bindString(stmt, 1, value.getAlbumId());
                bindString(stmt, 2, value.getAlbumName());
                bindString(stmt, 3, value.getAudioId());
                bindString(stmt, 4, value.getTitle());
                bindString(stmt, 5, value.getAlbumPath());
                stmt.bindLong(6, value.getTime());
            }
        };
    }

    // Picks bindNull for a null value and bindString otherwise, so each nullable field can be
    // bound by index in one line.
    private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    @Override
    public Object insert(final StoryPlayRecord record, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // setTransactionSuccessful follows the insert, so if the insert throws, finally
                // ends the transaction without committing.
                __db.beginTransaction();
                try {
                    __insertionAdapterOfStoryPlayRecord.insert(record);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getLastPlayRecord(Continuation<? super StoryPlayRecord> continuation) {
        // Newest time first, with LIMIT 1: rows for album a at time 100 and album b at time 200
        // give b's record, and an empty table gives null.
        final String _sql = "SELECT * FROM StoryPlayRecord ORDER BY time DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return queryOne(_statement, continuation);
    }

    @Override
    public Object getLastRecordByAlbumId(final String albumId, Continuation<? super StoryPlayRecord> continuation) {
        final String _sql = "SELECT * FROM StoryPlayRecord WHERE albumId = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null albumId binds NULL, and albumId = NULL never matches in SQL, so the result is
        // then null.
        if (albumId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, albumId);
        }
        return queryOne(_statement, continuation);
    }

    /**
     * Runs a query off the caller's thread and maps its first row, or gives null when it has none.
     */
    private Object queryOne(final RoomSQLiteQuery _statement, Continuation<? super StoryPlayRecord> continuation) {
        // The signal is handed to CoroutinesRoom.execute so that a cancelled coroutine can stop
        // the read.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<StoryPlayRecord>() {
            @Override
            public StoryPlayRecord call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are found by name before the row is read, so a missing
                    // column throws even when the result is empty.
                    final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
                    final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "albumName");
                    final int _cursorIndexOfAudioId = CursorUtil.getColumnIndexOrThrow(_cursor, "audioId");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfAlbumPath = CursorUtil.getColumnIndexOrThrow(_cursor, "albumPath");
                    final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
                    final StoryPlayRecord _result;
                    // moveToFirst reads only the first row and returns false on an empty result,
                    // which is the case that gives null.
                    if (_cursor.moveToFirst()) {
                        // Each text column is checked with isNull, so a stored NULL maps back to
                        // null, matching how the insert stores null fields.
                        _result = new StoryPlayRecord(
                                _cursor.isNull(_cursorIndexOfAlbumId) ? null : _cursor.getString(_cursorIndexOfAlbumId),
                                _cursor.isNull(_cursorIndexOfAlbumName) ? null : _cursor.getString(_cursorIndexOfAlbumName),
                                _cursor.isNull(_cursorIndexOfAudioId) ? null : _cursor.getString(_cursorIndexOfAudioId),
                                _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle),
                                _cursor.isNull(_cursorIndexOfAlbumPath) ? null : _cursor.getString(_cursorIndexOfAlbumPath),
                                _cursor.getLong(_cursorIndexOfTime));
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Closing and releasing in finally returns the pooled statement even when
                    // mapping throws.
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
        // The list is empty because every column is bound and read directly as text or as a long.
        return Collections.emptyList();
    }
}
