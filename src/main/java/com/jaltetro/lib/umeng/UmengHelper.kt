/*
 * Wraps the two UMConfigure entry points for pre-initialization and full initialization.
 */
package com.jaltetro.lib.umeng

import android.content.Context
import com.umeng.commonsdk.UMConfigure

/**
 * <per>
 *     <what>
 *         U盟辅助类
 *     </what>
 *     <usage>
 *     </usage>
 * /per>
 */
object UmengHelper {

    /**
     * Passed as deviceType to initUmeng.
     */
    const val DEVICE_TYPE_PHONE = 1
    const val DEVICE_TYPE_BOX = 2

    /**
     * pushSecret defaults to an empty string when the caller has none.
     */
    fun initUmeng(context: Context, appKey: String, channel: String, deviceType: Int, pushSecret: String = "") {
        UMConfigure.init(context, appKey, channel, deviceType, pushSecret)
    }

    fun initUmengPreInit(context: Context, appKey: String, channel: String) {
        UMConfigure.preInit(context, appKey, channel)
    }
}
