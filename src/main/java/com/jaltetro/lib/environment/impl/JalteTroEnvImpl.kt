/*
 * Maps each environment to the reader service host: DEV, FAT and UAT all return one shared
 * pre-release host, and only RELEASE returns the production host.
 */
package com.jaltetro.lib.environment.impl

import com.jaltetro.lib.environment.IEnvironmentSwitch

/**
 * 书籍网融合大熊端，环境管理
 * */
object JalteTroEnvImpl : IEnvironmentSwitch<String> {
    override fun getDev(): String {
        return "https://reader-fat.company.example"
    }

    override fun getFat(): String {
        return "https://reader-fat.company.example"
    }

    override fun getUat(): String {
        return "https://reader-fat.company.example"
    }

    override fun getRelease(): String {
        return "https://reader.company.example"
    }
}
