/*
 * Receives close, image and bottom-button clicks from an image-only dialog; only the image click
 * is handed the dialog.
 */
package com.jaltetro.huiben.service.jservice.bean

import com.jaltetro.huiben.base.BaseDialogFragment

import java.io.Serializable

interface IOnlyImageDialogClickCallback: Serializable {

    /**
     * 关闭按钮点击
     */
    fun onCloseClick()

    /**
     * 图片点击
     */
    fun onImageClick(dialog: BaseDialogFragment<*>)

    /**
     * 底部按钮点击
     */
    fun onButtonClick()

}
