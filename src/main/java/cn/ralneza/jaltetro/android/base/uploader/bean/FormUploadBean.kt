/*
 * Form upload data with a required field name and URL. Its HashMaps do not keep field order.
 */
package cn.ralneza.jaltetro.android.base.uploader.bean

data class FormUploadBean(
    val fileFieldName: String,
    val textField: HashMap<String, String>?,
    val headerField: HashMap<String, String>?,
    val url: String
)
