/*
 * Runtime-retained annotation marking String parameters meant to hold one of the four environment
 * names in its companion.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.RUNTIME)
annotation class UploadEnvironment {
    companion object {
        const val DEV = "DEV"
        const val FAT = "FAT"
        const val UAT = "UAT"
        const val RELEASE = "RELEASE"
    }
}
