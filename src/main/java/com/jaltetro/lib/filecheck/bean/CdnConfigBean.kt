/*
 * Top-level wrapper whose data list holds the check configuration for each entry.
 */
package com.jaltetro.lib.filecheck.bean

data class CdnConfigBean(
    val data: List<CdnCheckConfigBean>?
)
