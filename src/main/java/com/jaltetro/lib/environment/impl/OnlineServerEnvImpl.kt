/*
 * Supplies the docking service host per environment, with DEV, FAT and UAT sharing one host; as a
 * String switch, a set base-URL override replaces all four.
 */
package com.jaltetro.lib.environment.impl

import com.jaltetro.lib.environment.IEnvironmentSwitch

object OnlineServerEnvImpl : IEnvironmentSwitch<String> {
    override fun getDev(): String  {
        return  "https://cs-docking-fat.company.example"
    }

    override fun getFat(): String {
        return  "https://cs-docking-fat.company.example"
    }

    override fun getUat(): String {
        return "https://cs-docking-fat.company.example"
    }

    override fun getRelease(): String {
        return "https://cs-docking.company.example"
    }
}
