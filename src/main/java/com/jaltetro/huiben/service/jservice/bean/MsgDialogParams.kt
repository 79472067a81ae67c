package com.jaltetro.huiben.service.jservice.bean

import com.jaltetro.huiben.base.DialogDefaults
import com.jaltetro.huiben.common.DialogClickListener

import java.io.Serializable

/**
 * 描述：信息展示对象
 */
data class MsgDialogParams(
    val title: String = "",
    val contentText: String,
    val showLeftBtn: Boolean = true,
    val showCloseBtn: Boolean = true,
    val leftBtnText: String = "",
    val rightBtnText: String = "",
    val rightBtnBackground: Int = DialogDefaults.defaultBtnBackground,
    val hintText: String = "",
    val closeBtnDismiss: Boolean = true,
    val onBtnClickListener: DialogClickListener? = null,
    val showTile: Boolean = true,
    val leftBtnTextSize: Float = -1f,
    val rightBtnTextSize: Float = -1f
) : Serializable
