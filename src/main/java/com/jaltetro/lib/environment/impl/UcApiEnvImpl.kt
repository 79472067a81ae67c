/*
 * Supplies this API's host per environment; only getRelease returns the production host, and
 * EnvironmentManager.get calls just one getter per lookup unless an override is set.
 */
package com.jaltetro.lib.environment.impl

import com.jaltetro.lib.environment.IEnvironmentSwitch

object UcApiEnvImpl : IEnvironmentSwitch<String> {
    override fun getDev(): String {
        return "https://uc-api-fat.company.example"
    }

    override fun getFat(): String {
        return "https://uc-api-fat.company.example"
    }

    override fun getUat(): String {
        return "https://uc-api-fat.company.example"
    }

    override fun getRelease(): String {
        return "https://uc-api.company.example"
    }
}
