package com.jaltetro.huiben.bean

/**
 * What the open-book flow is asked to do: which book, and how it is opened ([OpenType]).
 */
data class OpenBookParams(
    val bookBean: AniBookBean,
    val openType: OpenType,
)
