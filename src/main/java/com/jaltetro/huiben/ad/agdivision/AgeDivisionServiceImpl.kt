package com.jaltetro.huiben.ad.agdivision

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltetro.huiben.bean.AgeDivisionChoiceVo
import com.jaltetro.huiben.bean.CheckedChoiceVo
import com.jaltetro.huiben.service.jservice.AgeDivisionService
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The JService AgeDivisionService of the ads part: the questionnaire's answers kept on the device
 * (AgeDivisionHelper), the questionnaire screen and the backup dialog that asks the child's age and likes.
 */
class AgeDivisionServiceImpl : AgeDivisionService {

    override fun showAgeDivisionDialog(activity: FragmentActivity) {
        AgeDivisionBackupDialogHelper().show(activity)
    }

    /** Keeps the answers and, for a signed-in user, posts them now (a guest's wait for the login, onLoginSuccess). */
    override fun saveLocalAgeDivisionData(data: CheckedChoiceVo, isNewAgeDivision: Boolean) {
        AgeDivisionHelper.saveChoice(data)
        if (!AgeDivisionHelper.userService().isLogin()) return
        // read now: the backup dialog drops the kept answers right after saving them
        val answers = AgeDivisionHelper.savedAnswers()
        MainScope().launch { AgeDivisionHelper.submitAnswers(answers) }
    }

    override fun hasLocalAgeDivisionData(): Boolean = AgeDivisionHelper.savedAnswers() != null

    override fun clearLocalAgeDivisionData() {
        AgeDivisionHelper.reset()
    }

    override fun startAgeDivisionActivity(context: Context) {
        ARouter.getInstance().build("/ad/age_division").navigation(context)
    }

    /** The new questionnaire page; the welcome page finishes right after asking for it. */
    override fun showAgeDivisionChoiceDialog(context: Context) {
        context.startActivity(Intent(context, NewAgeDivisionActivity::class.java))
    }

    override fun onLoginSuccess() {
        if (!hasLocalAgeDivisionData()) return
        MainScope().launch { AgeDivisionHelper.submitAnswers() }
    }

    /** The likes of the saved answers. */
    override fun getAgeDivisionChoices(): List<AgeDivisionChoiceVo> =
        AgeDivisionHelper.savedAnswers()?.likeList.orEmpty()
}
