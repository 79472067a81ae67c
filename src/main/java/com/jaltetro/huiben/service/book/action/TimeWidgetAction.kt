/*
 * Wires a debounced click on the given label view that first records an analytics click and then
 * opens a reading-time dialog. The host passed to attach is ignored.
 */
package com.jaltetro.huiben.service.book.action

import com.jaltetro.huiben.service.book.ReadTimeDialog
import com.jaltetro.huiben.service.book.widget.SettingIconLabelView
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.ViewClickUtil

class TimeWidgetAction(
    private val targetView: SettingIconLabelView,
) : WidgetAction {
    override fun attach(widgetHost: SettingActionHost) {
        ViewClickUtil.setOnDebounceClick(targetView) {
            trackBtnClick()
            showReadTimeDialog()
        }
    }

    private fun trackBtnClick() {
        AnalyseUtil.trackAppClick {
            put("\$screen_name", "播放页")
            put("\$element_name", "定时")
        }
    }

    private fun showReadTimeDialog() {
        // Each click builds a new dialog instance instead of reusing one.
        ReadTimeDialog().show()
    }
}
