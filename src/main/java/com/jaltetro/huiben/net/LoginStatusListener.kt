package com.jaltetro.huiben.net

/**
 * 订阅结果回调 as the user service hands it out: the same callback as [SubscribeCallback]
 * (onSuccess with the subscribe result, onCancel).
 */
typealias LoginStatusListener = SubscribeCallback
