package com.jaltetro.huiben.player.database

/**
 * An Ella book this device has rented (ordered) for reading: where it is kept and when it was
 * rented ([orderTime], ms; a rent lasts a while, then the book is ordered again).
 */
data class BookRecord(
    val id: Long,
    val bookCode: String,
    val bookPath: String,
    var orderTime: Long,
) {
    /** [orderTime] under the name the full-read chain uses. */
    val borrowTime: Long
        get() = orderTime
}
