/*
 * A contract for items that expose an integer type code; FixedTypeBean, for example, reports 11.
 */
package com.jaltetro.huiben.bean

interface TypedItem {
    val type: Int
}
