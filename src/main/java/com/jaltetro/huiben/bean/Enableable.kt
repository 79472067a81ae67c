/*
 * Visibility contract whose default enable() returns false, so implementers stay hidden unless
 * they override it.
 */
package com.jaltetro.huiben.bean

interface Enableable {

    // 显示条件判断，只有满足条件才会显示
    fun enable(): Boolean = false

}
