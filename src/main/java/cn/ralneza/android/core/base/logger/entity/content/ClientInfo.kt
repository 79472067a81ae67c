package cn.ralneza.android.core.base.logger.entity.content

/**
 * 客户端公共内容
 */
data class ClientInfo(
    /**
     * 客户端类型 Android:安卓APP iOS:苹果APP HTML5:html5等
     */
    var clientType: String? = null,

    /**
     * 设备操作系统
     */
    var deviceOS: String? = null,

    /**
     * 操作系统版本
     */
    var deviceOSVersion: String? = null,

    /**
     * 客户端版本
     */
    var clientVersion: String? = null,

    /**
     * 附加信息
     */
    var detailInfo: String? = null
)
