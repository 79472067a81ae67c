/*
 * Builds H5 page URLs on a base host that FatDeviceChecker picks once, either the fat host or the
 * release host.
 */
package com.jaltetro.huiben.constant

import com.jaltetro.huiben.net.SzHostSwitch as JojoszHostSwitch
import com.jaltetro.huiben.util.FatDeviceChecker

object UrlConstant {

    /**
     * Jojo域名
     */
    private val JOJOSZ_BASE_URL: String by lazy {
        if (FatDeviceChecker.isFat()) JojoszHostSwitch.getFat() else JojoszHostSwitch.getRelease()
    }

    /**
     * 发现看视频列表
     */
    val LOOK_VIDEO_LIST_URL: String by lazy {
        "$JOJOSZ_BASE_URL/innovation-h5/huiben/WatchVideo/V2/List/?v=" + System.currentTimeMillis()
    }

    /**
     * 发现看视频
     */
    val LOOK_VIDEO_URL: String by lazy {
        "$JOJOSZ_BASE_URL/innovation-h5/huiben/WatchVideo/V2/Play/?v=" + System.currentTimeMillis()
    }

}
