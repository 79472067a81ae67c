/*
 * Gives the upload host for each environment; the three non-release environments map to one host,
 * so switching among DEV, FAT and UAT changes nothing here.
 */
package com.jaltetro.lib.environment.impl

import com.jaltetro.lib.environment.IEnvironmentSwitch

/**
 * 上传端，环境管理
 * */
object OssEnvImpl : IEnvironmentSwitch<String> {
    override fun getDev(): String {
        return "https://bs-fat.company.example"
    }

    override fun getFat(): String {
        return "https://bs-fat.company.example"
    }

    override fun getUat(): String {
        return "https://bs-fat.company.example"
    }

    override fun getRelease(): String {
        return "https://bs.company.example"
    }
}
