/*
 * Holds the endpoint paths, a success code string, and the base URL picked for each environment.
 */
package cn.ralneza.jaltetro.android.common.upgrade.network.api

const val CHECK_UPDATE = "/api/nuwa/version/v2/checkUpdate"
const val PACKAGE_INFOS = "/api/nuwa/v1/app-package-infos"

const val SUCCESS_CODE = "SUCCESS"

private const val BASE_URL_RELEASE = "https://api.sample.example"
private const val BASE_URL_UAT = "https://api.uat.sample.example"
private const val BASE_URL_FAT = "https://api.fat.sample.example"
private const val BASE_URL_DEV = "https://api.dev.sample.example"

/**
 * A non-null EnvironmentManager.baseUrlOverride wins over env. Otherwise "TEACHER" and any unknown
 * value, such as "QA", get the release URL.
 */
fun getBaseUrl(env: String) : String = com.jaltetro.lib.environment.EnvironmentManager.baseUrlOverride ?: when (env) {
    "DEV" -> BASE_URL_DEV
    "FAT" -> BASE_URL_FAT
    "UAT" -> BASE_URL_UAT
    "RELEASE", "TEACHER" -> BASE_URL_RELEASE
    else -> BASE_URL_RELEASE
}
