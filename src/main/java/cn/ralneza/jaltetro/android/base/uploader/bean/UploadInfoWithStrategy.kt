package cn.ralneza.jaltetro.android.base.uploader.bean

/**
 * DES:包含文件相关信息的上传策略Bean
 */
data class UploadInfoWithStrategy(
    /**
     * 上传文件的基本信息
     */
    val uploadInfo: UploadInfo,
    /**
     * 对象存储地址
     */
    val objectStorageUrl: String,
    /**
     * 是否需要校验
     */
    val needCheck: Boolean,
    /**
     * 需要上传文件的表单数据
     */
    val formUploadBean: FormUploadBean?,
    /**
     * 需要上传文件的预签名信息
     */
    val putUploadBean: PutUploadBean?,

    /**
     * 上传的CRC64校验值header key
     */
    val crc64HeaderKey: String?,

    /**
     * 文件key
     */
    val fileKey: String? = null,
    /**
     * 是否需要上传
     */
    val needUpload: Boolean? = null
)
