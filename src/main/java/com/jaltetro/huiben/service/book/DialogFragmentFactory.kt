/*
 * Declares a factory for the refer, player and book dialogs; each method takes that dialog's input
 * and returns a BaseDialogFragment bound to some ViewDataBinding subtype.
 */
package com.jaltetro.huiben.service.book

import androidx.databinding.ViewDataBinding
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.player.PlayerParamsBean

interface DialogFragmentFactory {
    fun createReferDialog(reffer: String): BaseDialogFragment<out ViewDataBinding>
    fun createPlayerDialog(
        playBean: PlayerParamsBean,
        controlHelp: ControlHelper
    ): BaseDialogFragment<out ViewDataBinding>

    fun createBookDialog(bookBean: AniBookBean): BaseDialogFragment<out ViewDataBinding>
}
