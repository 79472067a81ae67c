/*
 * Turns seconds or milliseconds into clock text with Locale.US digits, and clamps negative input
 * to zero. format and formatDuration switch to an hours field only from one hour up.
 * formatCountdown always writes HH:mm:ss into the caller's builder. MonthFormatUtil passes the
 * month on to ChineseNumberConverter.
 */
package com.jaltetro.huiben.util

import java.util.Locale

/**
 * 时长/倒计时的显示格式。
 */
object TimeFormatUtil {
    /**
     * 剩余毫秒数显示为 mm:ss（满一小时为 HH:mm:ss）
     */
    @JvmStatic
    fun format(leftMillis: Long): String = formatSeconds(leftMillis / 1000)

    /**
     * 倒计时显示为 HH:mm:ss，写入并返回同一个 [builder]（每秒刷新时不必新建）
     */
    @JvmStatic
    fun formatCountdown(totalMillis: Long, builder: StringBuilder): StringBuilder {
        // Division truncates and hours do not wrap: 3_725_000 ms gives "01:02:05", 1999 ms gives
        // "00:00:01", a negative value gives "00:00:00", and 100 h gives "100:00:00".
        val totalSeconds = (totalMillis / 1000).coerceAtLeast(0)
        builder.setLength(0)
        builder.append(String.format(Locale.US, "%02d:%02d:%02d", totalSeconds / 3600, totalSeconds % 3600 / 60, totalSeconds % 60))
        return builder
    }

    /**
     * 音频时长（秒）显示为 mm:ss
     */
    @JvmStatic
    fun formatDuration(seconds: Long): String = formatSeconds(seconds)

    @JvmStatic
    fun getTime(seconds: Long): String = formatSeconds(seconds)

    /**
     * For example, 3599 gives "59:59" and 3600 gives "01:00:00".
     */
    private fun formatSeconds(seconds: Long): String {
        val s = seconds.coerceAtLeast(0)
        val hours = s / 3600
        return if (hours > 0) {
            String.format(Locale.US, "%02d:%02d:%02d", hours, s % 3600 / 60, s % 60)
        } else {
            String.format(Locale.US, "%02d:%02d", s / 60, s % 60)
        }
    }
}

/**
 * 剩余时间的倒计时文字。
 */
object TimeFormatHelper {
    /**
     * 剩余毫秒数显示为 HH:mm:ss
     */
    @JvmStatic
    fun formatTime(leftMillis: Long, builder: StringBuilder): String =
        TimeFormatUtil.formatCountdown(leftMillis, builder).toString()
}

/**
 * 阅读计划的月份：1 显示为“一”。
 */
object MonthFormatUtil {
    @JvmStatic
    fun format(month: Int): String = ChineseNumberConverter.toChinese(month)
}
