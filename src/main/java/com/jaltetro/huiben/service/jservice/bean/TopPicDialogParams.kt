/*
 * Bundles the options for a dialog with a picture on top as an immutable, Serializable data class.
 */
package com.jaltetro.huiben.service.jservice.bean

import com.jaltetro.huiben.base.DialogDefaults
import com.jaltetro.huiben.common.DialogClickListener
import java.io.Serializable

/**
 * contentText is the only argument without a default, so every caller must supply it; the click
 * listener defaults to null.
 */
data class TopPicDialogParams(
    val title: String = "",
    val contentText: String,
    val showCancelBtn: Boolean = true,
    val cancelBtnText: String = "",
    val enterBtnText: String = "",
    val topPicResource: Int = -1,
    val enterBtnBackground: Int = DialogDefaults.enterBtnBackground,
    val hintText: String = "",
    val closeBtnDismiss: Boolean = true,
    val onBtnClickListener: DialogClickListener? = null,
    val showTile: Boolean = true
) : Serializable
