/*
 * Callbacks that a BookAuthDialog reports for a button click, for closing and for being shown.
 */
package com.jaltetro.huiben.home.read

import android.view.View

/**
 * 绘本授权监听接口
 */
interface BookAuthListener {
    fun onButtonClick(dialog: BookAuthDialog, view: View?)
    fun onClose()
    fun onShow(dialog: BookAuthDialog)
}
