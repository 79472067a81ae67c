package com.jaltetro.huiben.ad.agdivision

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

class AgeDivisionBackupDialogHelper {

    fun show(fragmentActivity: FragmentActivity) {
        fragmentActivity.supportFragmentManager.let { fragmentManager ->
            // Dismiss a dialog that is already showing before a new one is shown
            (fragmentManager.findFragmentByTag("com.jaltetro.huiben.division.AgeDivisionBackupPop") as? DialogFragment)
                ?.dismiss()

            // The tag must match the lookup above, otherwise the next call cannot find and dismiss
            // this dialog.
            AgeDivisionBackupDialogFragment().show(
                fragmentManager, "com.jaltetro.huiben.division.AgeDivisionBackupPop"
            )
        }
    }
}
