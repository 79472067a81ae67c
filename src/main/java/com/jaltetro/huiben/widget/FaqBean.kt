package com.jaltetro.huiben.widget

/** One question of the parents' FAQ; showDivider is false for the last one. */
data class FaqBean(
    val question: String?,
    val answer: String?,
    val showDivider: Boolean,
)
