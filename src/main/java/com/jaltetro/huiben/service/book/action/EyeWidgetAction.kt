/*
 * Binds a settings icon to an eye-protection toggle: activate fetches the activity-shared
 * ControlModule, restores the icon's selected state from the stored flag and installs a click
 * handler. Each click flips the state, reports it, shows a tip, saves it and then notifies the
 * helper.
 */
package com.jaltetro.huiben.service.book.action

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.jaltetro.huiben.kv.KvCache
import com.jaltetro.huiben.service.R
import com.jaltetro.huiben.service.book.ControlHelper
import com.jaltetro.huiben.service.book.ControlModule
import com.jaltetro.huiben.service.book.widget.SettingIconLabelView
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.click

class EyeWidgetAction(private val targetView: SettingIconLabelView, private val controlHelp: ControlHelper?) :
    WidgetAction {

    /**
     * Set only in activate, so activate must run before toggleEyeMode.
     */
    private lateinit var module: ControlModule

    override val isAvailable: Boolean
        get() = super.isAvailable

    /**
     * 埋点
     */
    private fun trackClickPoint(elementName: String) {
        AnalyseUtil.trackAppClick {
            put("\$screen_name", "播放页")
            put("\$element_name", elementName)
        }
    }

    /**
     * 是否开启护眼模式
     */
    private fun isEyeModeOn(): Boolean {
        return KvCache.storage.getBoolean("KEY_EYE_SATE", false)
    }

    /**
     * 切换护眼模式
     */
    private fun toggleEyeMode() {
        // The icon's selected state, not storage, decides the new value; activate keeps the two in
        // sync.
        val newEyeState = !targetView.iConView.isSelected
        trackClickPoint(if (newEyeState) "护眼开" else "护眼关")
        // 提示护眼模式状态
        val stateText = targetView.context.getString(R.string.service_eye_mode)
        // The eye mode string's format placeholder is filled with the localized word for on or
        // off.
        module.showTip(String.format(stateText, targetView.context.getString(if (newEyeState) R.string.book_control_state_on else R.string.book_control_state_off)))
        setIconSelected(newEyeState)
        KvCache.storage.putBoolean("KEY_EYE_SATE", newEyeState)
        // Called after saving, so storage already holds the new state by then.
        controlHelp?.onEyeModeChanged()
    }

    /**
     * 设置控制器图标选中状态
     */
    private fun setIconSelected(isOpen: Boolean) {
        targetView.iConView.isSelected = isOpen
    }

    override fun activate(widgetHost: SettingActionHost) {
        // The activity-scoped ViewModelProvider returns the ControlModule instance shared within
        // this activity; the cast throws if the view's context is not a FragmentActivity.
        module = ViewModelProvider(targetView.context as FragmentActivity).get(ControlModule::class.java)
        setIconSelected(isEyeModeOn())
        targetView.click {
            toggleEyeMode()
        }
    }
}
