/*
 * Gives a host string for each environment. Dev, fat and uat share one fat host, while release
 * returns its own distinct host.
 */
package com.jaltetro.huiben.net

import com.jaltetro.lib.environment.IEnvironmentSwitch

object BsHostSwitch : IEnvironmentSwitch<String> {
    override fun getDev(): String {
        return "https://bs-fat.example"
    }

    override fun getFat(): String {
        return "https://bs-fat.example"
    }

    override fun getRelease(): String {
        return "https://bs.example"
    }

    override fun getUat(): String {
        return "https://bs-fat.example"
    }
}
