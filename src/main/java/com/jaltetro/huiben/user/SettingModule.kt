package com.jaltetro.huiben.user

import androidx.lifecycle.MutableLiveData
import com.jaltetro.huiben.base.BaseModule
import com.jaltetro.huiben.bean.VipBean
import com.jaltetro.huiben.bean.WxH5AdBean
import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.IUserService

class SettingModule : BaseModule() {

    /**
     * Lazy, so the service proxy is only created on first use.
     */
    private val userService: IUserService by lazy {
        RouterFitProxy.createService(ServiceRoute::class.java).userService
    }
    val readReportConfigLiveData = MutableLiveData<WxH5AdBean>()
    /**
     * Null means no VIP entry was returned.
     */
    val vipInfoLiveData = MutableLiveData<VipBean?>()
}
