/*
 * Returns a host string for each environment. Dev, fat and uat all give the fat host, and release
 * gives a separate one.
 */
package com.jaltetro.huiben.net

import com.jaltetro.lib.environment.IEnvironmentSwitch

object PcHostSwitch : IEnvironmentSwitch<String> {
    override fun getDev(): String {
        return "https://pc-fat.example"
    }

    override fun getFat(): String {
        return "https://pc-fat.example"
    }

    override fun getRelease(): String {
        return "https://pc.example"
    }

    override fun getUat(): String {
        return "https://pc-fat.example"

    }
}
