/*
 * Declares a source-only annotation whose companion adds a String extension that is true only for
 * "MORNING" or "NIGHT".
 */
package com.jaltetro.huiben.story.portrait

typealias DATA_SIGN = String

@Retention(AnnotationRetention.SOURCE)
annotation class DayPeriodQualifier {
    companion object DayPeriodChecker {
        fun DATA_SIGN.isDayOrNight(): Boolean {
            return this == "MORNING" ||  this == "NIGHT"
        }
    }
}
