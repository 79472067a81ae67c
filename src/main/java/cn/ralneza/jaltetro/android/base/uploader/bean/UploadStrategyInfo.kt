package cn.ralneza.jaltetro.android.base.uploader.bean

/**
 * DES:上传策略信息Bean
 */
data class UploadStrategyInfo(
    val objectStorageUrl: String?,
    val requireCheckConsistency: Int?,
    val uploadPolicyItemList: List<UploadPolicyItem>?,
    val fileKey: String?,
    val needUpload: Int?
)
