/*
 * Describes one detection row by name, address and type code, with a message that is filled in
 * afterwards.
 */
package com.jaltetro.biz.common.detection

/**
 * message is a var because detectionPing writes each ping outcome into it.
 */
data class DetectionBean(val name: String? = null, var message: String? = null, val ipAddress: String? = null, val type: Int = NET_TYPE_NORMAL){
    companion object {
        const val NET_TYPE_NORMAL = 0 //网络状态，网络监测，下载监测
        const val NET_TYPE_PING = 1
        const val NET_TYPE_NETWORK = 2
        const val NET_TYPE_DOWNLOAD = 3

        const val NET_TYPE_GOOD_LINK = 4

        const val NAME_DNS_IP = "IP 信息"
        const val NAME_DNS_LOCAL = "Local DNS"
    }
}
