/*
 * Gives the agreement server base URL for each environment. Dev, fat and uat all use the test
 * host, and only release uses the other host.
 */
package com.jaltetro.lib.privacy.net

import com.jaltetro.lib.environment.IEnvironmentSwitch

internal object AgreementEnvironmentSwitch : IEnvironmentSwitch<String> {
    override fun getDev(): String {
        return "https://agreement-fat.example/"
    }

    override fun getFat(): String {
        return "https://agreement-fat.example/"
    }

    override fun getUat(): String {
        return "https://agreement-fat.example/"
    }

    override fun getRelease(): String {
        return "https://agreement.example/"
    }

}
