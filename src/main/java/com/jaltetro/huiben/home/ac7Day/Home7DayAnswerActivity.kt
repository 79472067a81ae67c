/*
 * Reads an Ac7DayTaskInfo from the "taskInfo" intent extra and asks the located service to build
 * an answer dialog from it and its converted steps, then shows it.
 */
package com.jaltetro.huiben.home.ac7Day

import android.os.Bundle
import com.jaltetro.huiben.base.BaseActivity
import com.jaltetro.huiben.bean.Ac7DayTaskInfo
import com.jaltetro.huiben.home.R
import com.jaltetro.huiben.home.databinding.HomeActivityAc7dayBinding
import com.jaltetro.huiben.service.jservice.ServiceLocator
import com.jaltetro.huiben.util.AniBookUtil

class Home7DayAnswerActivity: BaseActivity<HomeActivityAc7dayBinding>() {

    private var taskInfo: Ac7DayTaskInfo? = null

    override fun initData(bundle: Bundle?) {
        // A missing or wrongly typed extra leaves taskInfo null, so no dialog is built; a null
        // service also skips show.
        taskInfo = (intent.getSerializableExtra("taskInfo") as? Ac7DayTaskInfo)
        taskInfo?.run {
            ServiceLocator.getService()?.createAnswerDialog(this, AniBookUtil.convertStepList(this.stepList)).let {
                it?.show()
            }
        }

    }

    override fun setLayoutId(): Int {
        return R.layout.home_activity_ac_answer_page
    }
}
