/*
 * Reads the login configuration passed to an account screen through its Intent, and falls back to
 * an empty default when none was passed.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.utils

import android.content.Intent
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration

/**
 * AccountConfiguration.解析工具
 */
internal object AccountConfigurationParseUtils {

    /**
     * 从Intent参数中获取登录配置
     *
     * @return 登录配置
     */
    @Suppress("UNCHECKED_CAST")
    fun getAccountConfigurationFromIntent(pageName: String, intent: Intent?): AccountConfiguration {
        // A null intent or a missing extra gives the default, but an extra of another type makes
        // the cast throw.
        return intent?.getSerializableExtra("EXTRA_LOGIN_CONFIG") as AccountConfiguration?
            ?: defaultAccountConfiguration()
    }

    /**
     * 默认登录配置
     */
    fun defaultAccountConfiguration(): AccountConfiguration {
        return AccountConfiguration("", mutableListOf(),)
    }

}
