/*
 * Clears cached network entries held by a NetCacheDataProvider, either all at once, by a
 * caller-supplied predicate, or by a single key, and reports the outcome as a NetCacheResult.
 * NetCacheBean pairs an optional request and response under a key derived from the request URL.
 */
package cn.ralneza.jaltetro.android.base.network.cache

import cn.ralneza.jaltetro.android.base.network.cache.dataprovider.NetCacheDataProvider
import java.io.IOException
import okhttp3.Request
import okhttp3.Response
import okio.ByteString.Companion.encodeUtf8

/**
 * 网络数据缓存抽象
 */
abstract class NetCacheManager constructor(protected val dataProvider: NetCacheDataProvider) {

  /**
   * 清除所有缓存
   */
  @Throws(IOException::class)
  open fun clearAllCache() : NetCacheResult {
    val allCachedKey = dataProvider.getAllCache()
    // Stays true only while every removal reports true; each failing key adds one line to the
    // message, and an empty cache yields SUCCESS with an empty message.
    var result = true
    val message = buildString {
      allCachedKey.forEach {
        // An IOException thrown here is outside the try below, so it leaves the method as @Throws
        // declares.
        val removed = dataProvider.removeCache(it.key)
        result = removed && result
        try {
          if (removed.not()) {
            appendLine("${it.key}删除失败")
          }
        } catch (e: IOException) {
          appendLine("${it.key}删除失败，失败原因：IO异常-${e.message}")
        }
      }
    }
    return NetCacheResult(NetCacheResult.Result.creator(result), message)
  }

  /**
   * 清除符合条件的缓存
   */
  @Throws(IOException::class)
  open fun clearCacheBy(express: (ICacheContent) -> Boolean): NetCacheResult {
    val allCachedKeys = dataProvider.getAllCache()
      .filter(express)
    if (allCachedKeys.isEmpty()) {
      return NetCacheResult(NetCacheResult.Result.SUCCESS)
    } else {
      // The per-key results are not collected; the returned status is SUCCESS in both branches.
      allCachedKeys.forEach {
        clearCacheByKey(it.key)
      }
      return NetCacheResult(NetCacheResult.Result.SUCCESS)
    }
  }

  /**
   * 根据Key清除缓存
   */
  open fun clearCacheByKey(key: String): NetCacheResult {
    return try {
      // The provider's boolean becomes SUCCESS or FAIL; an IOException is turned into FAIL, with
      // the key and reason in the message, instead of being thrown.
      NetCacheResult(NetCacheResult.Result.creator(dataProvider.removeCache(key)))
    } catch (e: IOException) {
      NetCacheResult(NetCacheResult.Result.FAIL, "${key}删除失败，失败原因：IO异常-${e.message}")
    }
  }

  data class NetCacheResult(val status: Result, val message: String? = null) {

    enum class Result {
      SUCCESS,
      FAIL
      ;

      companion object {
        fun creator(value: Boolean) : Result {
          return if (value) SUCCESS else FAIL
        }
      }
    }

  }

  /**
   * 缓存条目
   */
  data class NetCacheBean(
    override val key: String,
    val request: Request?,
    val response: Response?,
    val group : String? = null
  ) : ICacheContent {

    companion object {

      /**
       * 生成缓存id
       */
      @JvmStatic
      fun generateKey(request: Request): String {
        // Both branches hash the same URL string, so the method does not affect the key. The
        // result is the 32-character lowercase hex MD5 of the UTF-8 URL, and requests to the same
        // URL share a key.
        val key: String = when (request.method) {
          "GET", "HEAD" -> request.url.toString().encodeUtf8().md5().hex()
          else -> request.url.toString().encodeUtf8().md5().hex()
        }
        return key
      }
    }

  }

}
