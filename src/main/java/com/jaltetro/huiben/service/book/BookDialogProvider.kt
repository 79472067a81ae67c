package com.jaltetro.huiben.service.book

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.player.PlayerParamsBean

/**
 * The dialogs of the reader: share (the share dialog of /service/dialog/share, told where it was
 * opened from), the read settings of the player (read mode, read time, eye protection) and the
 * error dialog of an Ella book.
 */
object BookDialogProvider {
    private val factory = object : DialogFragmentFactory {
        override fun createReferDialog(reffer: String): BaseDialogFragment<out ViewDataBinding> =
            ARouter.getInstance().build("/service/dialog/share").withString("reffer", reffer)
                .navigation() as BaseDialogFragment<out ViewDataBinding>

        override fun createPlayerDialog(
            playBean: PlayerParamsBean,
            controlHelp: ControlHelper
        ): BaseDialogFragment<out ViewDataBinding> = ControlReadModeDialog().apply { helper = controlHelp }

        override fun createBookDialog(bookBean: AniBookBean): BaseDialogFragment<out ViewDataBinding> =
            EllaErrorDialog().apply { arguments = Bundle().apply { putSerializable("bookBean", bookBean) } }
    }

    fun getFactory(): DialogFragmentFactory? = factory
}
