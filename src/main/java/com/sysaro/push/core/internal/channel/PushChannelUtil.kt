/*
 * Chooses the push channel manager to use on this device. getInstalledPushManager collects every
 * JoJoPushManager registered for ServiceLoader. getTargetPushManager takes that list, maps the
 * device to a PushChannelEnum and returns the matching manager, plus a Boolean that is true only
 * when it fell back to Xiaomi. Callers fetch the installed list first and pass it in.
 */
package com.sysaro.push.core.internal.channel

import android.content.Context
import android.os.Build
import com.sysaro.push.core.internal.JoJoPushConstant
import com.sysaro.push.core.internal.JoJoPushCore
import com.sysaro.push.core.internal.JoJoPushManager
import com.sysaro.push.core.internal.log.LogLevel
import java.util.ServiceLoader

object PushChannelUtil {

    /**
     * 获取当前设备对应渠道枚举
     */
    private fun getTargetPushChannelEnum(oversea: Boolean): PushChannelEnum {
        // Overseas always means GOOGLE, whatever the brand. Otherwise Build.BRAND is matched
        // ignoring case: "realme" gives OPPO, and any unlisted brand such as "samsung" gives
        // XIAOMI.
        return if (oversea) {
            PushChannelEnum.GOOGLE
        } else {
            val brand = Build.BRAND
            JoJoPushCore.me.log(
                LogLevel.DEBUG, JoJoPushConstant.TAG,
                "android.os.Build.BRAND = $brand"
            )
            when {
                brand.equals("HUAWEI", true) -> PushChannelEnum.HUAWEI
                brand.equals("HONOR", true) -> PushChannelEnum.HONOR
                brand.equals("VIVO", true) -> PushChannelEnum.VIVO
                brand.equals("MEIZU", true) -> PushChannelEnum.MEIZU
                // The infix or is a non-short-circuit Boolean or, so all four brand checks run;
                // the outcome is the same as with ||.
                brand.equals("OPPO", true)
                        or brand.equals("REALME", true)
                        or brand.equals("oneplus", true)
                        or brand.equals("oplus", true) -> PushChannelEnum.OPPO
                else -> PushChannelEnum.XIAOMI
            }
        }
    }

    /**
     * 获取所有安装通道代理
     */
    fun getInstalledPushManager(): ArrayList<JoJoPushManager> {
        // Each registered provider is instantiated as the iterator advances, giving one object per
        // implementation in loader order.
        val serviceLoader: ServiceLoader<JoJoPushManager> =
            ServiceLoader.load(JoJoPushManager::class.java)
        val installedChannel = ArrayList<JoJoPushManager>()
        val iterator = serviceLoader.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            JoJoPushCore.me.log(
                LogLevel.DEBUG, JoJoPushConstant.TAG,
                "installed channel ${next.getChannelTag()}"
            )
            installedChannel.add(next)
        }
        // An empty result throws instead of returning an empty list.
        if (installedChannel.isEmpty()) {
            throw RuntimeException("serviceLoader load fail. Please check dependencies")
        }
        return installedChannel
    }

    /**
     * 获取目标通道代理
     * @param installedPushInit 已安装所有通道代理
     * @return 目标代理，以及是否回退到了小米通道
     */
    fun getTargetPushManager(
        oversea: Boolean,
        context: Context,
        installedPushInit: ArrayList<JoJoPushManager>
    ): Pair<JoJoPushManager, Boolean> {
        JoJoPushCore.me.log(LogLevel.INFO, JoJoPushConstant.TAG, "getTargetPushManager")
        var targetPushManager: JoJoPushManager? = null
        val targetPushChannelEnum = getTargetPushChannelEnum(oversea)
        // The loop never breaks, so if several managers share the target tag, the last one wins.
        for (pushManager in installedPushInit) {
            if (pushManager.getChannelTag() == targetPushChannelEnum) {
                if (targetPushChannelEnum == PushChannelEnum.HONOR) {
                    JoJoPushCore.me.log(
                        LogLevel.INFO,
                        JoJoPushConstant.TAG,
                        "targetPushManager = HONOR"
                    )
                    // An unsupported Honor device takes the first HUAWEI manager instead, and
                    // continue skips the assignment below. If no HUAWEI manager is installed, the
                    // target stays null and the Xiaomi fallback applies.
                    val enableHonor = pushManager.checkCurrentDeviceEnable(context)
                    JoJoPushCore.me.log(
                        LogLevel.INFO,
                        JoJoPushConstant.TAG,
                        "enableHonor = $enableHonor"
                    )
                    //设备不支持，找HUAWEI
                    if (!enableHonor) {
                        targetPushManager =
                            installedPushInit.firstOrNull { it.getChannelTag() == PushChannelEnum.HUAWEI }
                        continue
                    }
                }
                targetPushManager = pushManager
            }
        }
        // Example: with brand HONOR, an unsupported device and HUAWEI installed, the result is
        // (HUAWEI manager, false). With no HUAWEI manager it is (XIAOMI manager, true) if XIAOMI
        // is installed, else an exception.
        if (targetPushManager == null) {
            //未找到海外代理，直接抛异常
            if (oversea) {
                throw RuntimeException("google fmc not install!")
            }
            //回退到小米通道
            targetPushManager =
                installedPushInit.firstOrNull { it.getChannelTag() == PushChannelEnum.XIAOMI }
            return if (targetPushManager == null) {
                throw RuntimeException("find target channel fail. Please check config")
            } else {
                Pair(targetPushManager, true)
            }
        } else {
            return Pair(targetPushManager, false)
        }
    }
}
