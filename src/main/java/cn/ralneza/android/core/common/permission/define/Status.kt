/*
 * Three switch states, each with an integer code that parse turns back into a state.
 */
package cn.ralneza.android.core.common.permission.define

sealed class Status(val value: Int) {
    object Granted : Status(0)
    object Limited : Status(1)
    object Denied : Status(2)

    companion object {
        fun parse(value: Int): Status {
            return when (value) {
                0 -> Granted
                1 -> Limited
                2 -> Denied
                else -> {
                    // Any unknown code is read as Denied.
                    Denied
                }
            }
        }
    }
}
