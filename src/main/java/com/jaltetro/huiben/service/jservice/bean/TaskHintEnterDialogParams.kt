/*
 * Serializable dialog labels; by default the return button is hidden and its text empty.
 */
package com.jaltetro.huiben.service.jservice.bean

import java.io.Serializable

data class TaskHintEnterDialogParams(
    val titleName: String,
    val btnName: String,
    val returnName: String = "",
    val showReturnBtn: Boolean = false
) : Serializable
