/*
 * Builds the RetrofitManager for the config center, pairing the environment switcher with a header
 * source and network client taken from JoJoConfigClient.
 */
package com.jaltetro.biz.config_center

import com.jaltetro.biz.config_center.switcher.ServiceConfigEnvironmentSwitcher
import com.jaltetro.lib.net.DefaultNetWorkClient
import com.jaltetro.lib.net.RetrofitManager
import com.jaltetro.lib.net.header.IHttpHeader

internal object JoJoConfigRetrofitProvider : () -> RetrofitManager {
    override fun invoke(): RetrofitManager {
        // Falls back to a default network client only when the caller has not set one.
        if (JoJoConfigClient.netWorkClient == null) {
            JoJoConfigClient.netWorkClient = DefaultNetWorkClient()
        }
        return RetrofitManager(
            ServiceConfigEnvironmentSwitcher,
            object : IHttpHeader {
                // Each getter reads JoJoConfigClient on every access, so later changes to its
                // fields reach subsequent requests.
                override val appChannel: String?
                    get() = JoJoConfigClient.appChannel

                override val appId: String
                    get() = JoJoConfigClient.appId

                override val appSecretKey: String
                    get() = JoJoConfigClient.appSecretKey

                // A null global header becomes an empty map.
                override val globalHeader: Map<String, String>
                    get() = JoJoConfigClient.globalHeader ?: mapOf()

                override val thirdPartyId: String?
                    get() = JoJoConfigClient.thirdPartyId

                override val userToken: String?
                    get() = JoJoConfigClient.userToken
            },
            JoJoConfigClient.netWorkClient!!
        )
    }
}
