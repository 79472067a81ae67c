package callback

/**
 * The answer of GarveToManager.getRealUrl: the real (CDN) address of a resource url, or why none
 * was found.
 */
interface RealUrlCallback {
    fun onSuccess(urlPath: String?, oldUrlPath: String?)

    fun onError(oldUrlPath: String?, errorCode: Int, errorMsg: String)
}
