package com.jaltetro.huiben.service.jservice

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.jaltetro.huiben.bean.AgeDivisionChoiceVo
import com.jaltetro.huiben.bean.CheckedChoiceVo

interface AgeDivisionService {

    fun showAgeDivisionDialog(activity: FragmentActivity)

    /**
     * isNewAgeDivision defaults to false, so callers that leave it out save the choice with the
     * flag false.
     */
    fun saveLocalAgeDivisionData(data: CheckedChoiceVo, isNewAgeDivision: Boolean = false)

    fun hasLocalAgeDivisionData(): Boolean

    fun clearLocalAgeDivisionData()

    fun startAgeDivisionActivity(context: Context)

    fun showAgeDivisionChoiceDialog(context: Context)

    fun getAgeDivisionChoices(): List<AgeDivisionChoiceVo>

    /** A login has succeeded (the age recommendation page tells it): answers kept on the device go to the server. */
    fun onLoginSuccess()
}
