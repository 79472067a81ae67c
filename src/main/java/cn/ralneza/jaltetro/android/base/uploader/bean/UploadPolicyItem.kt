/*
 * One entry in the policy list of UploadStrategyInfo; every field may be null.
 */
package cn.ralneza.jaltetro.android.base.uploader.bean

data class UploadPolicyItem(
    val formUploadPolicy: FormUploadPolicy?,
    val preSignedUrlUploadPolicy: PreSignedUrlUploadPolicy?,
    val previewUrl: String?,
    val uploadRespHeader: UploadRespHeader?
)
