/*
 * Pairs an UploadResult with the OkHttp response headers from the same upload.
 */
package cn.ralneza.jaltetro.android.base.uploader.bean

import okhttp3.Headers

data class HttpUploadResult(val uploadResult: UploadResult, val headers: Headers) {

    /**
     * toMap() builds a plain map, so a repeated header keeps only its last value. The lookup is
     * case-sensitive, unlike Headers' own get.
     */
    fun getValueHeaderWithKey(key: String): String? {
        return headers.toMap()[key]
    }


}
