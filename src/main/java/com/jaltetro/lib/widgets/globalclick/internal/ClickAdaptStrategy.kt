/*
 * Declares one hook that receives a Window to adapt; implementers decide the changes.
 */
package com.jaltetro.lib.widgets.globalclick.internal

import android.view.Window

interface ClickAdaptStrategy {

    fun applyAdapt(window: Window)

}
