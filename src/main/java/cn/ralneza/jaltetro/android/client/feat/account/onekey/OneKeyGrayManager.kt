/*
 * Decides whether the one-key gray flag is on by asking the remote repository for a CMS gray
 * value. The key depends on the current environment, and only the value 2 counts as enabled. The
 * first result is cached in gray, and a failed request caches false. getShanYanGray answers from
 * the cache straight away, or it launches a coroutine on the main dispatcher that fetches the
 * value and then calls back.
 */
package cn.ralneza.jaltetro.android.client.feat.account.onekey

import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 是否具备闪验灰度功能
 */
internal object OneKeyGrayManager {
    private var gray: Boolean? = null
    private const val GRAY_VALUE_SHAN_YAN = 2

    private val mainScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    private suspend fun getGray(): Boolean {
        val job = mainScope.async {
            suspendCoroutine<Boolean> { continuation ->
                AccountCoreManager.me.remoteRepository.getCmsGray(
                    oneKeyLoginGrayKey(),
                    {value ->
                        AccountCoreManager.me.sensorCallback?.abTestEvent(oneKeyLoginGrayKey(), value)
                        // For example, a value of 1 or 3 gives false. The raw value is also
                        // reported to the sensor callback when one is set.
                        continuation.resume(value == GRAY_VALUE_SHAN_YAN) },
                    { continuation.resume(false) },
                    true,
                )
            }.let {
                // the first cached value wins over later results
                if (gray == null) {
                    gray = it
                    it
                } else {
                    gray!!
                }
            }
        }
        return job.await()
    }

    private fun oneKeyLoginGrayKey(): String {
        // Any environment not listed, including RELEASE, falls to the last key.
        return when (AccountCoreManager.me.coreConfig.environment.env) {
            "DEV" -> "XT0053"
            "FAT" -> "XT0205"
            "UAT" -> "XT0063"
            else -> "XT0178"
        }
    }

    fun getShanYanGray(callback: (Boolean) -> Unit) {
        gray?.let {
            return callback(it)
        }
        // If a second call arrives before the first fetch finishes, it starts another request.
        // Because both run on the main dispatcher, each callback still gets the first cached
        // result.
        mainScope.launch {
            async {
                callback(getGray())
            }
        }
    }
}
