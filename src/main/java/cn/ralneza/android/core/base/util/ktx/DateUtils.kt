/*
 * Turns a "year-month-day" birth date into an age measured against the current date, either as
 * Chinese text of years and months or as a total month count. Both methods compute day, month and
 * year differences, borrow a month when days are negative and a year when months are negative,
 * then report an age under one month as one month.
 */
package cn.ralneza.android.core.base.util.ktx

import java.util.Calendar
import java.util.GregorianCalendar

object DateUtils {
    /**
     * null gives null and fewer than three parts gives an empty string; non-numeric parts make
     * toInt throw NumberFormatException.
     */
    fun covertBirthDayToAge(birthDay: String?): String? {
        if (birthDay == null)
            return null
        val splits = birthDay.split("-".toRegex()).toTypedArray()
        if (splits.size < 3) return ""
        val year = splits[0].toInt()
        val month = splits[1].toInt()
        val day = splits[2].toInt()

        // Calendar months start at zero, hence month - 1.
        val birthday = GregorianCalendar(year, month - 1, day)
        val now = Calendar.getInstance()
        var d = now.get(Calendar.DATE) - birthday.get(Calendar.DATE)
        var m = now.get(Calendar.MONTH) - birthday.get(Calendar.MONTH)
        var y = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR)

        if (d < 0) {
            m -= 1
            now.add(Calendar.MONTH, -1)

            // Borrows the length of the previous month: with today the 5th, a birth day of 20 and
            // a previous month of 31 days, d goes from -15 to 16 and m drops by one.
            d += now.getActualMaximum(Calendar.DAY_OF_MONTH)
        }
        if (m < 0) {
            // Example: m = -3 becomes 9 and one year is taken off, so three months early in the
            // year reads as nine months into the previous age year.
            m = (m + 12) % 12
            y -= 1
        }
        val age = StringBuffer()
        // With no whole year or month passed, the text is fixed at zero years one month.
        if (y <= 0 && m <= 0 && d >= 0) {
            return age.append("0岁1个月").toString()
        }
        // y is negative only for a date after today, and then just the months part is written.
        if (y >= 0) {

            age.append(y.toString() + "岁")

        }

        age.append(m.toString() + "个月")

        return age.toString()
    }

    /**
     * null or a string with fewer than three parts gives 1 rather than null.
     */
    fun covertBirthDayToMonth(birthDay: String?): Int {
        if (birthDay == null)
            return 1
        val splits = birthDay.split("-".toRegex()).toTypedArray()
        if (splits.size < 3) return 1

        val year = splits[0].toInt()
        val month = splits[1].toInt()
        val day = splits[2].toInt()

        val birthday = GregorianCalendar(year, month - 1, day)
        val now = Calendar.getInstance()
        var d = now.get(Calendar.DATE) - birthday.get(Calendar.DATE)
        var m = now.get(Calendar.MONTH) - birthday.get(Calendar.MONTH)
        var y = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR)

        if (d < 0) {
            m -= 1
            now.add(Calendar.MONTH, -1)

            d += now.getActualMaximum(Calendar.DAY_OF_MONTH)
        }
        if (m < 0) {
            m = (m + 12) % 12
            y -= 1
        }
        if (y <= 0 && m <= 0 && d >= 0) {
            return 1
        }
        // Example: y = 2 and m = 3 give 2 * 12 + 3 = 27 months.
        if (y < 0) {
            y = 0
        } else {
            y *= 12
        }
        return y + m
    }
}
