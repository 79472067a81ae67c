/*
 * Unchecked exception that BaseResponseRxMapper throws for any other failed or empty response.
 */
package cn.ralneza.jaltetro.android.base.uploader.exception

class UploadException(message: String) : RuntimeException(message)
