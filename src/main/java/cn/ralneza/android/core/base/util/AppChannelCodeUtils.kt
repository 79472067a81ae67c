package cn.ralneza.android.core.base.util

import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.DeviceUtils
import java.util.Locale

object AppChannelCodeUtils {

    // 不支持 arm64-v8a 或者带有 x86 架构的设备
    private fun checkAbiNotSupport(): Boolean {
        val abiList = DeviceUtils.getABIs()
        // Lacking arm64-v8a or listing any x86 ABI counts as unsupported. Such devices always
        // report ralneza, and no channel is read for them.
        return !abiList.contains("arm64-v8a") || abiList.contains("x86_64") || abiList.contains("x86")
    }

    fun getChannelCode(): String {
        if (checkAbiNotSupport()) {
            return "ralneza"
        }
        // 不在已知渠道列表中的统一归为 tencent
        return AppChannelUtils.getChannel(Utils.getApp()).lowercase(Locale.ROOT).let {
            if (!setOf(
                    "9xue",
                    "bbg",
                    "huawei",
                    "jdf",
                    "jinbang",
                    "kuaiyitong",
                    "meizu",
                    "oppo",
                    "readboy",
                    "tencent",
                    "ralneza",
                    "vivo",
                    "xiaobawang",
                    "xiaomi",
                    "xiwo",
                    "xunfei",
                    "youxuepai"
                ).contains(it)
            ) "tencent" else it
        }
    }
}
