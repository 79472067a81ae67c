package cn.ralneza.jaltetro.android.client.feat.account.core.network

/**
 * Response code strings for a business failure and for success.
 */
private const val BIZ_ERROR_CODE = "BIZ_ERROR"
private const val SUCCESS_CODE = "SUCCESS"

/**
 * The map sent as a UTF-8 JSON request body, as RemoteRepository.toJsonRequestBody does.
 */
internal fun Map<*, *>.toJsonRequestBody(): okhttp3.RequestBody = RemoteRepository.toJsonRequestBody(this)
