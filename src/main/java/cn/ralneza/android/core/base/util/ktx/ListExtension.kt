/*
 * Compares two string lists ignoring order but counting duplicates, and turns a null or empty list
 * into null.
 */
package cn.ralneza.android.core.base.util.ktx

/**
 * ["a","b","a"] equals ["a","a","b"] but not ["a","b","b"], since each string's count must match.
 */
fun List<String>.contentSame(otherList: List<String>): Boolean {
    return try {
        (otherList.size == this.size) && this.groupingBy { it }.eachCount() == otherList.groupingBy { it }.eachCount()
    } catch (e: Throwable) {
        false
    }
}

fun List<String>?.emptyReturnNull() = if (this.isNullOrEmpty()) null else this
