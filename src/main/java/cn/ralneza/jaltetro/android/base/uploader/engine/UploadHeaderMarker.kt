/*
 * Lazily creates one shared instance that sets a client_name entry in a caller's header map, and
 * leaves a null map untouched.
 */
package cn.ralneza.jaltetro.android.base.uploader.engine

class UploadHeaderMarker private constructor() {

    companion object {
        val instance: UploadHeaderMarker by lazy { UploadHeaderMarker() }
    }

    fun addUploadMark(header: HashMap<String, String>?) {
        header?.run {
            this["client_name"] = "Uploader"
        }
    }
}
