package com.jaltetro.infra

import cn.ralneza.jaltetro.android.base.domainswitcher.ServiceDomainSwitcher
import cn.ralneza.jaltetro.android.base.domainswitcher.domain.Domain
import cn.ralneza.jaltetro.android.base.domainswitcher.domain.DomainConfig
import com.jaltetro.biz.config_center.switcher.ServiceConfigEnvironmentSwitcher
import com.jaltetro.lib.environment.EnvironmentEnum
import com.jaltetro.lib.environment.EnvironmentManager
import com.jaltetro.lib.environment.impl.RalnezaApiEnvImpl
import com.jaltetro.lib.net.switcher.EnvironmentManager as SwitcherManager
import com.jaltetro.lib.net.switcher.EnvironmentEnum as SwitcherEnv
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.IOException
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class EnvironmentAndDomainTest {

    @Test
    fun theEnvironmentPicksTheHostsUnlessTheLocalServerIsSet() {
        EnvironmentManager.baseUrlOverride = null
        EnvironmentManager.init(RuntimeEnvironment.getApplication())
        EnvironmentManager.setEnv(EnvironmentEnum.ENV_FAT)
        assertEquals(RalnezaApiEnvImpl.getFat(), EnvironmentManager.get(RalnezaApiEnvImpl))
        SwitcherManager.switcherGlobalEnvironment(SwitcherEnv.ENVIRONMENT_TYPE_RELEASE)
        assertEquals(RalnezaApiEnvImpl.getRelease(), ServiceConfigEnvironmentSwitcher.url)
        SwitcherManager.switcherGlobalEnvironment(SwitcherEnv.ENVIRONMENT_TYPE_FAT)
        assertEquals(RalnezaApiEnvImpl.getFat(), ServiceConfigEnvironmentSwitcher.url)

        val base = LocalStubServer.start()
        assertEquals(base, EnvironmentManager.get(RalnezaApiEnvImpl))
        assertEquals(base, ServiceConfigEnvironmentSwitcher.url)
        EnvironmentManager.setEnv(EnvironmentEnum.ENV_RELEASE)
    }

    @Test
    fun aNetworkErrorMovesTheServiceToItsBackupDomain() {
        val base = LocalStubServer.start()
        val dead = "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}"
        ServiceDomainSwitcher.setBackUpDomains(listOf(DomainConfig("jojobs", listOf(Domain(dead, 1), Domain(base, 1)), null)))
        ServiceDomainSwitcher.register("jojobs", dead)
        val client = ServiceDomainSwitcher.convertSwitcherBuilder(OkHttpClient.Builder()).build()
        val request = Request.Builder().url("http://placeholder.invalid/api/nuwa/config/getConfig?configKey=ReadLoginSwitch")
            .header("Domain-Name", "jojobs").build()

        val first = runCatching { client.newCall(request).execute().close() }
        assertTrue(first.exceptionOrNull() is IOException)
        client.newCall(request).execute().use { assertTrue(it.body!!.string().contains("ReadLoginSwitch")) }
        assertEquals("$base/", ServiceDomainSwitcher.fetchServiceUrl("jojobs").toString())
    }
}
