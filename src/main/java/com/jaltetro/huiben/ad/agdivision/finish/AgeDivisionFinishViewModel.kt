package com.jaltetro.huiben.ad.agdivision.finish

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltetro.huiben.bean.AgeDivisionRequestVo
import com.jaltetro.huiben.ad.R
import com.jaltetro.huiben.ad.agdivision.AgeDivisionHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * The finish pages' state (AgeDivisionFinishActivity and its fragments share it through the activity): the age
 * answered, the upload of the saved answers to the server and the claim made from the finish page.
 */
class AgeDivisionFinishViewModel(application: Application) : AndroidViewModel(application) {

    /** The age section the page is for (the age key answered, such as "age_5"). */
    val divisionId = MutableLiveData<String>()

    private val uploadSuccess = MutableLiveData<Boolean>()

    private val complete = MutableLiveData<Boolean>()

    private val nickName = MutableLiveData<String>()

    /** The claim's result: status ("SUCCESS" or "ERROR"), message and the route to open after it (or null). */
    private val getItStatus = MutableSharedFlow<Triple<String, String, String?>>(extraBufferCapacity = 1)

    fun init(ageChoice: String) {
        divisionId.value = ageChoice
        refresh()
    }

    fun getUploadSuccess(): LiveData<Boolean> = uploadSuccess

    /** True once the upload has ended, whatever its result. */
    fun completeState(): LiveData<Boolean> = complete

    fun getNickName(): LiveData<String> = nickName

    fun resultFlow(): Flow<Triple<String, String, String?>> = getItStatus

    fun getItStatusFlow(): Flow<Triple<String, String, String?>> = getItStatus

    /** The youngest section (ages up to 4) gets the low-age page. */
    fun isLowAge(): Boolean {
        val years = divisionId.value.orEmpty().substringAfter("age_").toIntOrNull() ?: return false
        return years <= 4
    }

    fun getItText(): String = getApplication<Application>().getString(R.string.ad_age_division_get_it)

    fun getButtonText(): String = getApplication<Application>().getString(R.string.ad_age_division_get_it)

    /** Reads the signed-in user's name again (after a login). */
    fun refresh() {
        val userService = AgeDivisionHelper.userService()
        nickName.value = if (userService.isLogin()) userService.getNickname() else ""
    }

    /** Submits the saved answers; the page shows once the server has taken them. */
    fun uploadData() {
        viewModelScope.launch {
            val ok = submit()
            uploadSuccess.value = ok
            complete.value = true
        }
    }

    fun submitAnswer(divisionId: String, section: String) = claim(section.ifEmpty { divisionId })

    fun getIt(nickName: String, section: String) = claim(section)

    private fun claim(section: String) {
        val answers = AgeDivisionHelper.savedAnswers()
        viewModelScope.launch {
            if (submit(answers)) {
                getItStatus.emit(Triple("SUCCESS", section, null))
            } else {
                getItStatus.emit(Triple("ERROR", getApplication<Application>().getString(R.string.ad_base_net_error), null))
            }
        }
    }

    /** Posts the saved answers (read now, before a caller drops them); true when the server took them. */
    private suspend fun submit(answers: AgeDivisionRequestVo? = AgeDivisionHelper.savedAnswers()): Boolean {
        val ok = AgeDivisionHelper.submitAnswers(answers)
        if (ok) answers?.ageList?.firstOrNull()?.let { divisionId.value = it.attributeValue }
        return ok
    }
}
