package com.sysaro.push.core.external

import com.sysaro.push.core.internal.data.JoJoPushNetWork
import com.sysaro.push.core.internal.data.PushStorage
import com.sysaro.push.core.internal.log.LogProxy

/**
 * @describe Config JoJo Push
 */
interface JoJoPushConfigInterface {
    /**
     * 推送存储代理
     */
    var storageProxy: PushStorage

    /**
     * 网络请求代理
     */
    var networkProxy: JoJoPushNetWork

    /**
     * 日志输出代理
     */
    var logProxy: LogProxy
}
