/*
 * Names the upload environments as string constants on an annotation kept at runtime.
 */
package cn.ralneza.jaltetro.android.base.uploader.bean

/**
 * Description: 上传的环境
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class UploadEnvironment {
    /**
     * The values are plain strings, not an enum.
     */
    companion object {

        const val DEV = "DEV"
        const val FAT = "FAT"
        const val UAT = "UAT"
        const val RELEASE = "RELEASE"
    }
}
