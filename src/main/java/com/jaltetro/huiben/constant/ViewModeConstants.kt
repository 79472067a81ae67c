/*
 * Exposes the view mode numbers 1 to 4 through getters backed by private constants, so mode1
 * returns 1 and mode4 returns 4.
 */
package com.jaltetro.huiben.constant

object ViewModeConstants {

    val mode1: Int
        get() = MODE_1
    val mode4: Int
        get() = MODE_4
    val mode3: Int
        get() = MODE_3
    val mode2: Int
        get() = MODE_2

    private const val MODE_1 = 1

    private const val MODE_2 = 2

    private const val MODE_3 = 3

    private const val MODE_4 = 4
}
