package com.jaltetro.huiben.user

import android.os.Environment
import android.os.StatFs
import androidx.lifecycle.MutableLiveData
import com.jaltetro.huiben.base.BaseModule
import com.jaltetro.huiben.bean.VipBean
import com.jaltetro.huiben.bean.WxH5AdBean
import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.IUserService
import com.jaltetro.huiben.service.getAdConfigService
import com.jaltetro.huiben.util.UCWebUtil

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

    fun isLoggedIn() = userService.isLoggedIn()

    fun getUserID() = userService.getUserId()

    /** The user's first VIP entry (null for none), asked from the user service again on each call. */
    fun vipLiveData(): MutableLiveData<VipBean?> {
        userService.requestUserVipInfo(VipInfoCallback(this))
        return vipInfoLiveData
    }

    /** The read-report entry's config ("ReadReport"), asked from the config service on each call. */
    fun adConfigLiveData(): MutableLiveData<WxH5AdBean> {
        getAdConfigService()?.getAdBeanAsync("ReadReport", WxH5AdBean::class.java, callback = ReadReportConfigCallback(this))
        return readReportConfigLiveData
    }

    /** The read-report config as last received. */
    fun configLiveData(): MutableLiveData<WxH5AdBean> = readReportConfigLiveData

    /** Free space, in GB, of the storage the books are kept on. */
    fun cacheSize(): Float = StatFs(Environment.getDataDirectory().path).availableBytes / GB

    /** Size, in GB, of the storage the books are kept on. */
    fun totalSize(): Float = StatFs(Environment.getDataDirectory().path).totalBytes / GB

    fun getCustomerServiceUrl(): String = UCWebUtil.getContactUsUrl()

    private companion object {
        const val GB = 1024f * 1024f * 1024f
    }
}
