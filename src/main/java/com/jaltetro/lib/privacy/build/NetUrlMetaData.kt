/*
 * Carries app version, key and channel plus two string environment switches, which default to
 * AgreementEnvironmentSwitch and RalnezaApiEnvImpl.
 */
package com.jaltetro.lib.privacy.build

import com.jaltetro.lib.environment.IEnvironmentSwitch
import com.jaltetro.lib.environment.impl.RalnezaApiEnvImpl
import com.jaltetro.lib.privacy.net.AgreementEnvironmentSwitch

data class NetUrlMetaData (
    val appVersion: String,
    val appKey: String,
    val appChannel: String,
    val agreementEnvironmentSwitch: IEnvironmentSwitch<String> = AgreementEnvironmentSwitch,
    val nuwaEnvironmentSwitch: IEnvironmentSwitch<String> = RalnezaApiEnvImpl
)
