/*
 * One crash report: the bookCode set by initHook plus the native sigCode and methodName.
 */
package com.jaltetro.component.ellahook

data class CrashInfo(
    val bookCode: String,
    val sigCode: String,
    val methodName: String
)
