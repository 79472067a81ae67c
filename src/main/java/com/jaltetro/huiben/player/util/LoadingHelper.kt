package com.jaltetro.huiben.player.util

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

/**
 * Closes the loading dialogs a page shows while a book is being opened.
 */
object LoadingHelper {
    fun dismissLoading(activity: FragmentActivity?) {
        val fm = activity?.supportFragmentManager ?: return
        if (fm.isStateSaved) return
        fm.fragments.filterIsInstance<DialogFragment>()
            .filter { it.javaClass.simpleName.contains("Loading") }
            .forEach { it.dismissAllowingStateLoss() }
    }
}
