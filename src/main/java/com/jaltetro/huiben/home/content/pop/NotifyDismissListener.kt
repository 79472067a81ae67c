/*
 * When the dialog it is given to is dismissed, it moves the notify step on to showUpgrade.
 */
package com.jaltetro.huiben.home.content.pop

import com.jaltetro.huiben.base.DismissListener
import com.jaltetro.huiben.home.content.HomeActivity

class NotifyDismissListener(
    private val popStep: NotifyPopStep,
    private val activity: HomeActivity
) : DismissListener {
    override fun onDismiss() {
        popStep.showUpgrade(activity)
    }
}
