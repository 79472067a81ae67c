package cn.ralneza.jaltetro.android.base.uploader.bean

/**
 * 检查上传后的资源结果
 */
data class UploadCheckInfo(
    val objectStorageUrlList: List<String>
)
