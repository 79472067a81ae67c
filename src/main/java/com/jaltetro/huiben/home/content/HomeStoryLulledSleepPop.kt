/*
 * Popup bubble that only this class's image tap closes. The tap records an analytics click, opens
 * the story play page through the host HomeActivity, runs the caller's callback and then dismisses
 * itself.
 */
package com.jaltetro.huiben.home.content

import android.content.Context
import android.view.View
import com.jaltetro.huiben.base.BasePopupWindow
import com.jaltetro.huiben.home.databinding.HomePopStoryLulledSleepBinding
import com.jaltetro.huiben.util.AnalyseUtil
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import res.LayoutRes

class HomeStoryLulledSleepPop(context: Context, private val click: () -> Unit) :
    BasePopupWindow<HomePopStoryLulledSleepBinding>(context) {

    init {
        // With touches outside it ignored and no focus taken, taps elsewhere on the home screen go
        // to the screen underneath while the bubble stays up.
        isOutsideTouchable = false
        isFocusable = false
        binding.imageView.setOnClickListener {
           onConfirmClick(context, it)
        }
    }


    override fun getLayoutId(): Int {
        return LayoutRes.homePopStoryLulledSleep
    }


    @SensorsDataInstrumented
    private  fun onConfirmClick(
        context: Context,
        view: View?
    ) {
        AnalyseUtil.appClick {
            put("\$screen_name", "主页")
            put("\$element_name", "哄睡气泡")
        }
        (context as? HomeActivity)?.subFunctionModule?.openPage(context)
        // The callback runs before dismiss, so it runs while the popup is still showing.
        click.invoke()
        dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
