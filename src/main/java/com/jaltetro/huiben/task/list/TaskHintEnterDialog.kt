/*
 * Shows a routed dialog whose title, button label and optional ad config arrive as
 * ARouter-injected arguments. initData injects those fields, fetches the activity-scoped
 * UserTaskListModule and fills the bound views. onClick plays a click sound, passes the view to
 * any registered ClickCallback, then either dismisses the dialog or asks the module to open the
 * ad.
 */
package com.jaltetro.huiben.task.list

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.bean.BaseConfigClientValueBean
import com.jaltetro.huiben.task.R
import com.jaltetro.huiben.task.UserTaskListModule
import com.jaltetro.huiben.task.databinding.TaskDialogFollowEnterBinding
import com.jaltetro.huiben.util.SoundHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

@Route(path = "/task/followEnter")
class TaskHintEnterDialog : BaseDialogFragment<TaskDialogFollowEnterBinding>() {

    private var clickCallback: ClickCallback? = null

    @Autowired(name = "btnName")
    lateinit var btnName: String

    @Autowired(name = "titleName")
    lateinit var titleName: String

    @JvmField
    @Autowired(name = "adBean")
    var adBean: BaseConfigClientValueBean? = null

    private var taskModule: UserTaskListModule? = null

    override fun setLayoutId(): Int = R.layout.task_dialog_follow_enter

    override fun initData(bundle: Bundle?) {
        // Injection must run before titleName and btnName are read below, because reading a
        // lateinit field that was never set throws.
        ARouter.getInstance().inject(this)
        // Scoped to the host activity, so this dialog shares the module instance with other
        // screens in that activity.
        taskModule = ViewModelProvider(requireActivity())[UserTaskListModule::class.java]

        getBinding().dialog = this
        // The hint appears only when an ad config was passed in.
        getBinding().tvEnterHint.isVisible = adBean != null
        getBinding().tvTitle.text = titleName
        getBinding().btnEnter.text = btnName
    }

    @SensorsDataInstrumented
    fun onClick(view: View) {
        SoundHelper.instance.playSound(R.raw.base_effect_click)
        // The callback runs for every click, before this dialog's own handling.
        clickCallback?.onClick2(view)
        when (view.id) {
            R.id.ivClose -> {
                dismiss()
            }

            R.id.tvReturn -> {
                // With no ad config, this click does nothing beyond the sound, the callback and
                // tracking.
                adBean?.run {
                    taskModule?.openAd(this)
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    fun setClickCallback(clickCallback: ClickCallback?) {
        this.clickCallback = clickCallback
    }

    interface ClickCallback {
        fun onClick2(v: View)
    }
}
