/*
 * SQLite helpers that ignore their arguments: the transaction check always returns false and the
 * SQL call always throws UnsupportedOperationException.
 */
package app.sqlite

import android.annotation.SuppressLint
import androidx.sqlite.db.SupportSQLiteDatabase

fun isInTransaction(database: SupportSQLiteDatabase?): Boolean {
    return false
}

fun execSql(database: SupportSQLiteDatabase?, sql: String, @SuppressLint("ArrayReturn") args: Array<Any?>?) {
    throw UnsupportedOperationException()
}
