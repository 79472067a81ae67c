/*
 * Row model holding display text and a mutable selection flag, which is unselected by default.
 */
package com.jaltetro.lib.parentverify

data class VerifyMeBean(
    var text: String = "",
    var isSelected: Boolean = false
)
