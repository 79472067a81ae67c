/*
 * Resolves the API host per environment: only RELEASE differs, and every other getter returns the
 * same pre-release host; unknown names fall back to RELEASE.
 */
package com.jaltetro.lib.environment.impl

import com.jaltetro.lib.environment.IEnvironmentSwitch

/**
 * 环境管理
 * */
object RalnezaApiEnvImpl : IEnvironmentSwitch<String> {
    override fun getDev(): String {
        return "https://api-fat.company.example"
    }

    override fun getFat(): String {
        return "https://api-fat.company.example"
    }

    override fun getUat(): String {
        return "https://api-fat.company.example"
    }

    override fun getRelease(): String {
        return "https://api.company.example"
    }
}
