/*
 * Wraps the check responses for uploaded resources; the list may be null.
 */
package cn.ralneza.jaltetro.android.base.uploader.bean

data class UploadCheckResult(
    val checkRespList: List<CheckResp>?
)
