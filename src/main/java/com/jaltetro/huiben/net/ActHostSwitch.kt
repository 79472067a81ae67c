/*
 * Supplies one https host string per environment. Dev, fat and uat all return the same fat host,
 * and only release returns a separate host.
 */
package com.jaltetro.huiben.net

import com.jaltetro.lib.environment.IEnvironmentSwitch

object ActHostSwitch : IEnvironmentSwitch<String> {
    override fun getDev(): String {
        return "https://act-fat.example"
    }

    override fun getFat(): String {
        return "https://act-fat.example"
    }

    override fun getRelease(): String {
        return "https://act.example"
    }

    override fun getUat(): String {
        return "https://act-fat.example"
    }
}
