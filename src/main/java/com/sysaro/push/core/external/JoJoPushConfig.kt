/*
 * Holds the storage, network and log proxies used by the push core, each in a nullable backing
 * field. Setters store the value. Getters throw a RuntimeException naming the missing proxy if it
 * was never set, so each proxy must be assigned before its first read.
 */
package com.sysaro.push.core.external

import com.sysaro.push.core.internal.data.JoJoPushNetWork
import com.sysaro.push.core.internal.data.PushStorage
import com.sysaro.push.core.internal.log.LogProxy

/**
 * @describe implemetation for interface [JoJoPushConfigInterface]
 * @property storageProxyField PushStorage?
 * @property networkProxyField JoJoPushNetWork? is used to implement network request
 * @property logProxyField LogProxy?
 */
class JoJoPushConfig : JoJoPushConfigInterface {
    private var storageProxyField: PushStorage? = null
    private var networkProxyField: JoJoPushNetWork? = null
    private var logProxyField: LogProxy? = null

    /**
     * This is a non-null property over a nullable field, so a missing proxy fails at the first
     * read, not at construction.
     */
    override var storageProxy: PushStorage
        get() {
            return storageProxyField ?: throw RuntimeException("please config JoJoPushConfig storageProxy")
        }
        set(pushStorage) {
            storageProxyField = pushStorage
        }

    override var networkProxy: JoJoPushNetWork
        get() {
            return networkProxyField
                ?: throw RuntimeException("please config JoJoPushConfig networkProxy")
        }
        set(proxy) {
            networkProxyField = proxy
        }

    override var logProxy: LogProxy
        get() {
            return logProxyField ?: throw RuntimeException("please config JoJoPushConfig logProxy")
        }
        set(logProxy) {
            logProxyField = logProxy
        }
}
