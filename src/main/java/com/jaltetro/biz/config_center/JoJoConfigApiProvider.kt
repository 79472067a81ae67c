/*
 * Builds the config-center API service from the shared Retrofit manager held by JoJoConfigClient.
 */
package com.jaltetro.biz.config_center

import com.jaltetro.biz.config_center.api.JoJoConfigApi

internal object JoJoConfigApiProvider : () -> JoJoConfigApi {
    override fun invoke(): JoJoConfigApi {
        return JoJoConfigClient.mConfigRetrofit.createService(JoJoConfigApi::class.java)
    }
}
