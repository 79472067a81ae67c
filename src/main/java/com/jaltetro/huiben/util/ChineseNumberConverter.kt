/*
 * Spells a non-negative Int in Chinese numerals. toChinese walks the digits from the left and
 * writes each non-zero digit with the unit for its place, and it hands each zero to
 * appendZeroUnit, which writes 零, writes a group unit such as 万, or ends the walk.
 */
package com.jaltetro.huiben.util

object ChineseNumberConverter{
    // 汉字的数字
    private val chineseDigits = charArrayOf('零', '一', '二', '三', '四', '五', '六', '七', '八', '九')

    //基本单位
    private val chineseUnits = arrayOf(
        "",
        "十", "百", "千",
        "万", "十", "百",
        "千", "亿", "十",
        "百", "千", "万亿"
    )

    /**
     * Handles the zero at index start and returns true when the caller should stop. If a non-zero
     * digit still follows, 零 is written only after a non-zero digit, with unit before it when the
     * place is a multiple of four from the right. If only zeros remain, unit is written at such a
     * place and the walk ends. For example, 1200000 stops at the 万 place and gives 一百二十万.
     */
    private fun appendZeroUnit(
        start: Int,
        len: Int,
        numCharArray: CharArray,
        sb: StringBuilder,
        unit: String,
        num: Int
    ): Boolean {
        var hasNonZero = false
        for (j in start until len) {
            val c: Char = numCharArray[j]
            if (c.toString().toInt() != 0) {
                hasNonZero = true
            }
        }

        //后面还有非0数字的情况
        if (hasNonZero) {
            if ('0' != numCharArray[start - 1]) {
                if ((len - 1 - start) % 4 == 0) {
                    sb.append(unit)
                }
                sb.append(chineseDigits[num])
            }
        } else {
            if ((len - 1 - start) % 4 == 0) {
                sb.append(unit)
                return true
            }
        }
        return false
    }

    /**
     * A negative number throws NumberFormatException, because '-' is not a digit. Example 105: 一百
     * is written first, then the zero sees the 5 ahead and writes 零, then 五 follows, giving 一百零五.
     */
    fun toChinese(num: Int): String {
        val numStr = num.toString()
        val numCharArray = numStr.toCharArray()
        val len = numCharArray.size
        val sb = StringBuilder()
        for (i in 0 until len) {
            val num = numCharArray[i].toString().toInt()
            val isZero = num == 0
            val unit = chineseUnits[len - 1 - i]
            if (isZero) {
                if (appendZeroUnit(
                        i,
                        len,
                        numCharArray,
                        sb,
                        unit,
                        num
                    )) break
            } else {
                sb.append(chineseDigits[num])
                sb.append(unit)
            }
        }

        //如果是十开头的，去掉开头的一
        return if (sb.lastIndexOf("一十") == 0) {
            // The 一 is dropped only when the last 一十 sits at index 0, so 10 gives 十 and 100000
            // gives 十万. Input 0 leaves the builder empty and falls to 零 below.
            sb.substring(1)
        } else {
            val chineseNum = sb.toString()
            if ("" == chineseNum) "零" else chineseNum
        }
    }
}
