/*
 * A typed item whose type getter always returns the constant 11.
 */
package com.jaltetro.huiben.bean

class FixedTypeBean :TypedItem{
    override val type: Int
        get() {
            return 11
        }

}
