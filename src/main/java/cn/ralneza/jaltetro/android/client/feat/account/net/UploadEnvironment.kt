/*
 * Runtime-retained annotation whose companion holds four environment name strings: DEV, FAT, UAT
 * and RELEASE.
 */
package cn.ralneza.jaltetro.android.client.feat.account.net

@Retention(AnnotationRetention.RUNTIME)
annotation class UploadEnvironment {
    companion object {
        const val DEV = "DEV"
        const val FAT = "FAT"
        const val UAT = "UAT"
        const val RELEASE = "RELEASE"
    }
}
