package cn.ralneza.android.core.base.logger.entity.content

import com.blankj.utilcode.util.DeviceUtils

/**
 * 客户端行为（操作）流信息
 */
data class ClientUserFlowInfo(
    /**
     * 设备系统（Android iOS等）
     */
    var deviceOS: String? = "Android ${DeviceUtils.getSDKVersionName()}",

    /**
     * 操作类型
     * TYPE_PAGE_ENTER: 进入页面
     * TYPE_CLICK: 点击事件
     */
    var operateType: Int = 0,

    /**
     * 操作内容
     */
    var operateContent: String? = null
) {
    /**
     * Allowed values for operateType; its default of 0 matches neither of these constants.
     */
    companion object {
        const val TYPE_PAGE_ENTER = 1 // 页面跳转
        const val TYPE_CLICK = 2 // 点击事件
    }
}
