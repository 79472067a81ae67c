/*
 * Declares a ConstraintLayout whose only constructor is protected and asserts its context is
 * non-null.
 */
package com.jaltetro.huiben.home.widget

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout

class TabMenuItemView : ConstraintLayout {
    protected constructor(context: Context?) : super(context!!)
}
