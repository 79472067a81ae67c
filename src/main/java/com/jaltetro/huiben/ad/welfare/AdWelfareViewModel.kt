/*
 * Fetches up to 20 welfare ads under the WelfareCenter key from the ad service and publishes them
 * through LiveData.
 */
package com.jaltetro.huiben.ad.welfare

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jaltetro.huiben.bean.WxH5AdBean
import com.jaltetro.huiben.service.jservice.getAdService
import app.ad.AdState

class AdWelfareViewModel : ViewModel() {

    val state = MutableLiveData<AdState>()

    fun loadWelfareList() {
        // Idle is posted first; if getAdService() is null it stays Idle. A null list becomes an
        // empty Success.
        state.postValue(AdState.Idle)
        getAdService()?.fetchAdRules(configKey = "WelfareCenter", ruleAmount = 20) { list ->
            if (list != null){
                state.postValue(AdState.Success(list as MutableList<WxH5AdBean>))
            }else{
                state.postValue(AdState.Success(mutableListOf()))
            }
        }
    }
}
