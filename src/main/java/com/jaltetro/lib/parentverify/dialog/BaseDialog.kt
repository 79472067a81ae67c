/*
 * Base for the library's AlertDialogs. onCreate installs the subclass layout, stretches the window
 * to full width and content height, blocks closing by outside touch, then calls the subclass init.
 * On large screens, show() also caps the window width to a dimension resource once the decor view
 * has been measured.
 */
package com.jaltetro.lib.parentverify.dialog

import android.app.AlertDialog
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.ViewTreeObserver
import android.view.WindowManager
import com.jaltetro.lib.parentverify.R

abstract class BaseDialog(
    context: Context,
    private val isFitPad: Boolean = true,
    groupId: Int = R.style.Parent_BaseDialog
) : AlertDialog(context, groupId) {

    /**
     * 判断是否是平板
     */
    open fun isTablet() =
        Resources.getSystem().configuration.screenLayout and
            /**
             * Masks out only the size bits of the system screen layout, so both LARGE and XLARGE
             * count as tablets.
             */
            Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE
    abstract val layoutId: Int

    abstract fun init()

    override fun show() {
        super.show()
        if (!isFitPad) return
        if (isTablet()) {
            // The decor width is known only after layout, so the check runs in the first pre-draw
            // pass, and the listener removes itself so it fires once.
            window?.decorView?.viewTreeObserver?.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    window?.decorView?.viewTreeObserver?.removeOnPreDrawListener(this)
                    window?.decorView?.width?.let {
                        if (it > context.resources.getDimensionPixelSize(R.dimen.parent_base_sw_dp_420)) {
                            val layoutParams = window!!.attributes
                            layoutParams.width = context.resources.getDimensionPixelSize(R.dimen.parent_base_sw_dp_420)
                            window!!.attributes = layoutParams
                        }
                    }
                    // Returning false cancels this draw pass, so the frame is drawn again with the
                    // capped width.
                    return false
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        val layoutParams = window!!.attributes
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        window!!.attributes = layoutParams
        setCanceledOnTouchOutside(false)
        // Runs last so subclasses can look up views from the layout set above.
        init()
    }


}
