/*
 * Posts the first VIP entry of the received list to SettingModule, or null when the list is null
 * or empty.
 */
package com.jaltetro.huiben.user

import com.jaltetro.huiben.bean.VipBean

internal class VipInfoCallback(private val module: SettingModule) : (List<VipBean>?) -> Unit {
    override fun invoke(list: List<VipBean>?) {
        if (list.isNullOrEmpty()) {
            module.vipInfoLiveData.postValue(null)
        } else {
            module.vipInfoLiveData.postValue(list[0])
        }
    }
}
