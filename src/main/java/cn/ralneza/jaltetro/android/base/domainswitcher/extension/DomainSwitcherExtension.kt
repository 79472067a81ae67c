/*
 * Extension that hands this builder to ServiceDomainSwitcher.convertSwitcherBuilder and returns
 * the builder it gives back.
 */
package cn.ralneza.jaltetro.android.base.domainswitcher.extension

import cn.ralneza.jaltetro.android.base.domainswitcher.ServiceDomainSwitcher
import okhttp3.OkHttpClient

fun OkHttpClient.Builder.convertSwitcherBuilder(): OkHttpClient.Builder {
    return ServiceDomainSwitcher.convertSwitcherBuilder(this)
}
