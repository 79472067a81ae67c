/*
 * Formats epoch milliseconds as date strings and tells whether a stored time falls on an earlier
 * day or in an earlier week than now. Both the SimpleDateFormat patterns and the Joda DateTime
 * fields use the JVM's default time zone.
 */
package com.jaltetro.huiben.util

import java.text.SimpleDateFormat
import logging.Logger2
import org.joda.time.DateTime

object DateUtils {
    fun formatDate(millisecond: Long?): String {
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // threads. The pattern gives a four-digit year and a two-digit month and day, joined by
        // dots.
        val sdf = SimpleDateFormat("yyyy.MM.dd")
        return sdf.format(millisecond)
    }

    fun formatChineseDate(millisecond: Long?): String {
        val sdf = SimpleDateFormat("yyyy年MM月dd日")
        return sdf.format(millisecond)
    }

    /**
     * True when lastShowTime is in an earlier calendar year, or in the same year on a lower day of
     * year. The same day, or any later time, gives false. Example: day 40 against today's day 41
     * gives true. Each call also logs both day numbers at error level.
     */
    fun isBeforeToday(lastShowTime: Long): Boolean {
        var isYearBefore = false
        var isDayBefore = false

        val lastShowYear = DateTime(lastShowTime).year
        val currentYear = DateTime(System.currentTimeMillis()).year
        if (lastShowYear < currentYear) {
            isYearBefore = true
        }
        val lastShowDay = DateTime(lastShowTime).dayOfYear
        val today = DateTime(System.currentTimeMillis()).dayOfYear
        if ((DateTime(lastShowTime).year == DateTime(System.currentTimeMillis()).year) && (lastShowDay < today)) {
            isDayBefore = true
        }

        Logger2.e("DateUtil:isShowDayBeforeToday -> lastShowDay = $lastShowDay;today=$today")
        return (isYearBefore || isDayBefore)
    }

    /**
     * Uses Joda's ISO week-based year and week number, where weeks start on Monday. So a time on a
     * Sunday counts as before this week once the clock reaches the next Monday.
     */
    fun isBeforeThisWeek(lastShowTime: Long): Boolean {
        var isWeekBefore = false
        var isYearBefore = false

        // Week numbers are compared only when both times share a week-based year. Any earlier
        // week-based year counts as before this week.
        if ((DateTime(lastShowTime).weekyear == DateTime(System.currentTimeMillis()).weekyear) &&
            (DateTime(lastShowTime).weekOfWeekyear < DateTime(System.currentTimeMillis()).weekOfWeekyear)
        ) {
            isWeekBefore = true
        }
        if (DateTime(lastShowTime).weekyear < DateTime(System.currentTimeMillis()).weekyear) {
            isYearBefore = true
        }

        return (isWeekBefore || isYearBefore)
    }
}
