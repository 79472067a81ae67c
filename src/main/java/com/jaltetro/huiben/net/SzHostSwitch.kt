/*
 * Maps each environment to a host string. Dev, fat and uat return one shared fat host, while
 * release returns a distinct host.
 */
package com.jaltetro.huiben.net

import com.jaltetro.lib.environment.IEnvironmentSwitch

object SzHostSwitch : IEnvironmentSwitch<String> {
    override fun getDev(): String {
        return "https://sz-fat.example"
    }

    override fun getFat(): String {
        return "https://sz-fat.example"
    }

    override fun getRelease(): String {
        return "https://sz.example"
    }

    override fun getUat(): String {
        return "https://sz-fat.example"
    }
}
