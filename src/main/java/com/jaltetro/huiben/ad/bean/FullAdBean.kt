/*
 * Generic wrapper for a config entry whose payload type T receives the entry's identifying fields
 * whenever the payload is read.
 */
package com.jaltetro.huiben.ad.bean

import com.jaltetro.huiben.bean.ConfigAdTarget
import java.io.Serializable

open class FullAdBean<T : ConfigAdTarget> : Serializable {
    var adId: String? = null

    var name: String? = null

    var configKey: String? = null

    var channel: String? = null

    /**
     * Each read pushes the current adId, name, configKey and channel into the payload, so later
     * changes to these fields reach it.
     */
    var configValue: T? = null
        get() {
            field?.setConfigAdId(adId, name, configKey, channel)
            return field
        }

}
