// Stand-in for RollingText (not served): the ready-made strategies.
package com.yy.mobile.rollingtextview.strategy

object Strategy {
    /** Every character rolls the same way through its char order (wrapping around), or jumps if it has none. */
    @JvmStatic
    fun SameDirectionAnimation(direction: Direction): CharOrderStrategy = object : CharOrderStrategy {
        override val direction = direction

        override fun path(from: Char, to: Char, orders: List<String>): List<Char> {
            if (from == to) return listOf(to)
            val order = orders.firstOrNull { it.indexOf(from) >= 0 && it.indexOf(to) >= 0 } ?: return listOf(from, to)
            val n = order.length
            var i = order.indexOf(from)
            val end = order.indexOf(to)
            val out = mutableListOf(order[i])
            while (i != end) {
                i = if (direction == Direction.SCROLL_DOWN || direction == Direction.SCROLL_RIGHT) (i - 1 + n) % n else (i + 1) % n
                out.add(order[i])
            }
            return out
        }
    }

    @JvmStatic
    fun NormalAnimation(): CharOrderStrategy = SameDirectionAnimation(Direction.SCROLL_UP)
}
