/*
 * Persists ProviderEvaluation results as JSON in a dedicated MMKV store named by mapId, reached
 * through the shared me instance. Entries are keyed by the flag key followed directly by the
 * feature type's typeName. Reads and writes for a flag must therefore pass the same FeatureType to
 * hit the same entry.
 */
package cn.ralneza.android.core.base.experiment.manager.storage

import cn.ralneza.android.core.base.experiment.manager.fakeopenfeature.ProviderEvaluation
import cn.ralneza.android.core.base.experiment.manager.provider.FeatureType
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

internal class FeatureStorage {
    companion object {
        private const val NO_LOCAL_DATA_MESSAGE = "no local data"
        val me by lazy {
            FeatureStorage()
        }
    }

    private val gson by lazy { Gson() }

    private val kv by lazy {
        object : BaseMMKVStorage() {
            override fun getMMapId(): String {
                return mapId()
            }
        }
    }

    fun <T> getProviderEvaluation(
        flagKey: String,
        featureType: FeatureType,
    ): ProviderEvaluation<T?> {
        // Any failure while reading or parsing is caught. A null or failed result becomes an
        // evaluation with a null value and the no-local-data message.
        return kotlin.runCatching {
            val type = object : TypeToken<ProviderEvaluation<T?>>() {}.type
            gson.fromJson<ProviderEvaluation<T?>>(
                kv.getString(
                    flagKey + featureType.typeName,
                    ""
                ), type
            )
        }.getOrNull() ?: ProviderEvaluation(value = null,
            message = NO_LOCAL_DATA_MESSAGE
        )
    }

    fun <T> setProviderEvaluation(
        flagKey: String,
        featureType: FeatureType,
        providerEvaluation: ProviderEvaluation<T?>
    ) {
        // Failures are swallowed and put's success flag is discarded, so callers cannot tell
        // whether the write happened.
        kotlin.runCatching {
            kv.put(
                flagKey + featureType.typeName,
                Gson().toJson(providerEvaluation)
            )
        }
    }

    /**
     * This is the id the anonymous storage above passes to MMKV, so it must stay stable for stored
     * entries to be found again.
     */
    fun mapId(): String = "FeatureStorage"
}
