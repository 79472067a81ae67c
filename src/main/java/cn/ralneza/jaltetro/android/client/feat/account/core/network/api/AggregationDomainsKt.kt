/*
 * Maps an UploadEnvironment name to the base URL of the API host or the web host. Both functions
 * compare the exact string with the companion constants. Any other value, including RELEASE or an
 * unknown name, falls to the release host.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network.api

import cn.ralneza.jaltetro.android.client.feat.account.core.network.UploadEnvironment

private const val DEV = "https://api.dev.service.example"
private const val FAT = "https://api.fat.service.example"
private const val RELEASE = "https://api.service.example"
private const val UAT = "https://api.uat.service.example"

/**
 * Example: getAggregationDomains("UAT") gives the uat API host, while "uat" in lower case matches
 * no branch and gives the release host.
 */
fun getAggregationDomains(
    @UploadEnvironment
    env: String
) = when (env) {
    UploadEnvironment.DEV -> DEV
    UploadEnvironment.FAT -> FAT
    UploadEnvironment.UAT -> UAT
    else -> RELEASE
}

fun getWebAggregationDomains(
    @UploadEnvironment
    env: String
) = when (env) {
    UploadEnvironment.DEV -> "https://web.dev.service.example"
    UploadEnvironment.FAT -> "https://web.fat.service.example"
    UploadEnvironment.UAT -> "https://web.uat.service.example"
    else -> "https://web.service.example"
}
