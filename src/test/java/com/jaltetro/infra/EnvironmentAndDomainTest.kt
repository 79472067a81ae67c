/*
 * Checks how the app picks server hosts. The first test clears any override and sets FAT, then
 * checks that the choice is saved to SharedPreferences and reported by EnvironmentManager. It also
 * checks that the switcher manager moves ServiceConfigEnvironmentSwitcher between release and FAT
 * URLs, and that starting StubServerProcess makes both return its base. The second test gives a
 * "jojobs" service a dead domain backed up by the stub server. A Retrofit client built with the
 * switcher fails once with an IOException, then succeeds on the backup.
 */
package com.jaltetro.infra

import com.jaltetro.huiben.StubServerProcess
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
import cn.ralneza.jaltetro.android.base.domainswitcher.annotation.ServiceMarker
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query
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
        // Clearing the override and the system property lets setEnv alone decide the hosts.
        EnvironmentManager.baseUrlOverride = null
        System.clearProperty(EnvironmentManager.BASE_URL_PROPERTY)
        EnvironmentManager.setEnv(EnvironmentEnum.ENV_FAT)
        // the app's start opened the store, so the choice holds for the next start
        assertEquals(EnvironmentEnum.ENV_FAT, RuntimeEnvironment.getApplication().getSharedPreferences("JOJO_ENVIRONMENT", 0).getString("ENVIRONMENT_TAG", null))
        assertEquals(RalnezaApiEnvImpl.getFat(), EnvironmentManager.get(RalnezaApiEnvImpl))
        // push, once started in this sandbox, registers its own switcher under the config centre's switcher name
        SwitcherManager.register(ServiceConfigEnvironmentSwitcher)
        // The switcher must be registered first, or the global switch would not reach it.
        SwitcherManager.switcherGlobalEnvironment(SwitcherEnv.ENVIRONMENT_TYPE_RELEASE)
        assertEquals(RalnezaApiEnvImpl.getRelease(), ServiceConfigEnvironmentSwitcher.url)
        SwitcherManager.switcherGlobalEnvironment(SwitcherEnv.ENVIRONMENT_TYPE_FAT)
        assertEquals(RalnezaApiEnvImpl.getFat(), ServiceConfigEnvironmentSwitcher.url)

        // After start, the server's base wins over the FAT hosts for both EnvironmentManager and
        // the switcher.
        val base = StubServerProcess.start()
        assertEquals(base, EnvironmentManager.get(RalnezaApiEnvImpl))
        assertEquals(base, ServiceConfigEnvironmentSwitcher.url)
        // Leaves the saved environment at release after the test.
        EnvironmentManager.setEnv(EnvironmentEnum.ENV_RELEASE)
    }

    /**
     * ServiceMarker ties the call to the "jojobs" service, and the switcher swaps in that
     * service's current domain at request time.
     */
    interface ConfigService {
        @ServiceMarker("jojobs")
        @GET("/api/nuwa/config/getConfig")
        fun config(@Query("configKey") key: String): Call<ResponseBody>
    }

    @Test
    fun aNetworkErrorMovesTheServiceToItsBackupDomain() {
        val base = StubServerProcess.start()
        // Binding port 0 yields a free port, and use closes the socket again, so nothing listens
        // at that address.
        val dead = "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}"
        // Both domains of the "jojobs" group are given weight 1, with the dead one first and the
        // server second.
        ServiceDomainSwitcher.setBackUpDomains(listOf(DomainConfig("jojobs", listOf(Domain(dead, 1), Domain(base, 1)), null)))
        ServiceDomainSwitcher.register("jojobs", dead)
        val client = ServiceDomainSwitcher.convertSwitcherBuilder(OkHttpClient.Builder()).build()
        // The placeholder base URL is only what Retrofit needs to build the service; the client's
        // switcher supplies the real host.
        val service = Retrofit.Builder().baseUrl("http://placeholder.invalid/").client(client).build()
            .create(ConfigService::class.java)

        // The first call must fail with an IOException against the dead domain, and that failure
        // moves the service to the backup.
        val first = runCatching { service.config("ReadLoginSwitch").execute() }
        assertTrue(first.exceptionOrNull() is IOException)
        assertTrue(service.config("ReadLoginSwitch").execute().body()!!.string().contains("ReadLoginSwitch"))
        // The service URL now holds the server's base with a trailing slash.
        assertEquals("$base/", ServiceDomainSwitcher.fetchServiceUrl("jojobs").toString())
    }
}
