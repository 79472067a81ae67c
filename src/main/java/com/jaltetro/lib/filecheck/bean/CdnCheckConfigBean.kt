/*
 * Holds one named entry with its domain list and the hash rule that applies to it.
 */
package com.jaltetro.lib.filecheck.bean

data class CdnCheckConfigBean(
    val name: String?,

    val domains: List<String>?,

    val hash: CdnCheckHashBean?
)
