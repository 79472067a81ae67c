// Stand-in for RollingText (not served): how one character rolls from its old value to its new one.
package com.yy.mobile.rollingtextview.strategy

interface CharOrderStrategy {
    val direction: Direction

    /** The characters shown on the way from [from] to [to], both ends included, given the known orders. */
    fun path(from: Char, to: Char, orders: List<String>): List<Char>
}
