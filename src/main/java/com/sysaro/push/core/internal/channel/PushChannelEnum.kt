/*
 * Fixed set of push channels that channel managers are tagged with.
 */
package com.sysaro.push.core.internal.channel

enum class PushChannelEnum {
    HUAWEI,
    XIAOMI,
    GOOGLE,
    VIVO,
    MEIZU,
    OPPO,
    HONOR
}
