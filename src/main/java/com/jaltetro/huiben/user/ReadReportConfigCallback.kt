/*
 * Adapts the ad-config callback so that the received read-report bean, null included, is posted
 * into SettingModule's LiveData.
 */
package com.jaltetro.huiben.user

import com.jaltetro.huiben.bean.WxH5AdBean

internal class ReadReportConfigCallback(private val module: SettingModule) : (WxH5AdBean?) -> Unit {
    override fun invoke(bean: WxH5AdBean?) {
        module.readReportConfigLiveData.postValue(bean)
    }
}
