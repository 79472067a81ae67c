/*
 * Formats a Long as its unsigned 64-bit value: negatives get 2^64 added, so -1 becomes
 * 18446744073709551615.
 */
package cn.ralneza.android.core.base.util

import java.math.BigInteger

/**
 * 将 long 统一表示为 U64 格式化为字符串
 */
fun Long.long2UnsignedLongString(): String {
    val unsignedValue = BigInteger.ONE.shiftLeft(64)
    var bigIntValue = BigInteger.valueOf(this)
    if (bigIntValue.signum() < 0) {
        bigIntValue = bigIntValue.add(unsignedValue)
    }
    return bigIntValue.toString()
}
