package cn.ralneza.jaltetro.android.base.uploader.bean

/**
 * 上传策略数据模型
 *
 * @property httpMethod 请求类型
 * @property httpUrl 请求的网址
 * @property dynamicHeaderField HTTP请求头中的动态请求字段
 * @property dynamicFormTextField HTTP请求的表单中的动态请求字段
 * @property formFileFieldName HTTP请求的表单中的文件字段名
 */
data class UploadUnifiedUploadPolicy(
    val httpMethod: String?,
    val httpUrl: String?,
    val dynamicHeaderField: LinkedHashMap<String, String>?,
    val dynamicFormTextField: LinkedHashMap<String, String>?,
    val formFileFieldName: String?
)
