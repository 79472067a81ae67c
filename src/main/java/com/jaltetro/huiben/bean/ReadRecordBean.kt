/*
 * Holds a user's reading totals and turns each one into display text that reads "10000+" once it
 * passes 10000.
 */
package com.jaltetro.huiben.bean

import java.io.Serializable

data class ReadRecordBean(
    private val totalDays: Int,
    private val totalBooks: Int,
    private val totalMinutes: String,
    private val finishedBooks: Int
) : Serializable {

    /** 是否为本地阅读记录 */
    var isLocalReadRecord = false

    val showTotalBooks: String
        get() {
            // Only values above 10000 are capped, so exactly 10000 still shows as "10000" and
            // 10001 shows as "10000+".
            return if (totalBooks > 10000) {
                "10000+"
            } else {
                totalBooks.toString()
            }
        }

    val showTotalDays: String
        get() {
            return if (totalDays > 10000) {
                "10000+"
            } else {
                totalDays.toString()
            }
        }

    val showTotalMinutes: String
        get() {
            // totalMinutes is text, and any value that won't parse counts as 0; "12000.5" shows as
            // "10000+", while "abc" is shown unchanged.
            val totalMinute = runCatching { totalMinutes.toFloat() }.getOrNull() ?: 0f
            return if (totalMinute > 10000) {
                "10000+"
            } else {
                totalMinutes
            }
        }
}
