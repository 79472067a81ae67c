package cdn

import com.tencent.mmkv.MMKV

/**
 * Keeps the CDN domain list (the JSON of getCdnList) and the time it was fetched. A new list is
 * due when none is kept or the kept one is older than a day.
 */
object CdnUrlProvider {

    private const val KEY_CDN_LIST = "cdn_list_json"
    private const val KEY_CDN_LIST_TIME = "cdn_list_time"
    private const val REFRESH_INTERVAL = 24 * 60 * 60 * 1000L

    private val kv: MMKV
        get() = MMKV.mmkvWithID("GarveTo_KV", MMKV.MULTI_PROCESS_MODE)

    fun getCdnListJson(): String? = kv.decodeString(KEY_CDN_LIST, null)

    fun shouldRequestCdnList(): Boolean =
        getCdnListJson().isNullOrEmpty() ||
            System.currentTimeMillis() - kv.decodeLong(KEY_CDN_LIST_TIME, 0L) > REFRESH_INTERVAL

    fun updateCdnList(json: String) {
        kv.encode(KEY_CDN_LIST, json)
        kv.encode(KEY_CDN_LIST_TIME, System.currentTimeMillis())
    }
}
