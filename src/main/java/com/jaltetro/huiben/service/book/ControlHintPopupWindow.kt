/*
 * Shows a one-time control hint popup that closes when hintImageOne is tapped or after three
 * seconds, whichever comes first. Closing it through dismiss records that the hint was shown and
 * stops the timer. On tablets the second hint image is enlarged.
 */
package com.jaltetro.huiben.service.book

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import com.jaltetro.huiben.base.BasePopupWindow
import com.jaltetro.huiben.kv.AniBookUserStorage
import com.jaltetro.huiben.service.ServiceLayouts
import com.jaltetro.huiben.service.databinding.ServicePopControlHintBinding
import com.jaltetro.huiben.util.DensityUtils
import com.jaltetro.huiben.util.DeviceUtils2
import com.jaltetro.huiben.util.ViewClickUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ControlHintPopupWindow(context: Context) : BasePopupWindow<ServicePopControlHintBinding>(context) {

    /**
     * This scope belongs to the popup and is cancelled in dismiss, so the timer cannot outlive the
     * window.
     */
    private val scope = MainScope()

    init {
        ViewClickUtil.click(binding.hintImageOne) {
            dismiss()
        }

        // Closes the hint on its own after three seconds.
        scope.launch(Dispatchers.IO) {
            delay(3000)
            // The wait runs on IO, but dismiss touches the window, so it is switched back to the
            // main thread.
            kotlinx.coroutines.withContext(Dispatchers.Main) {
                dismiss()
            }
        }

        // On tablets, 207 by 102 is converted with DensityUtils and applied to hintImageTwo before
        // it is laid out.
        if (DeviceUtils2.isTablet()) {
            (binding.hintImageTwo.layoutParams as ConstraintLayout.LayoutParams).run {
                width = DensityUtils.dimenIntToPx(207)
                height = DensityUtils.dimenIntToPx(102)
            }
        }
    }

    override fun getLayoutId(): Int = ServiceLayouts.service_pop_control_hint

    override fun dismiss() {
        // The flag is written whether the popup is closed by a tap or by the timer.
        AniBookUserStorage.putBoolean("IS_ALREADY_SHOW_CONTROL", true)
        super.dismiss()
        // Cancelling after the tap stops the pending timer, so dismiss is not called a second
        // time.
        scope.cancel()
    }
}
