/*
 * Loads the age-division ad configuration and the age-based recommendations, and caches the
 * results for later use. Work is launched on a MainScope. The config fetch turns the ad service's
 * callback into a suspend call and pushes the value into AgeDivisionHelper. The recommendation
 * fetch runs on the IO dispatcher and writes the list to user key-value storage. Enabled checks
 * and the choice dialog are handed to AgeDivisionHelper and the age-division service.
 */
package com.jaltetro.huiben.ad.agdivision

import android.content.Context
import app.net.ad.AgeRecommendApi
import com.blankj.utilcode.util.GsonUtils
import com.jaltetro.huiben.ad.bean.NewAgeRecommend
import com.jaltetro.huiben.kv.KvStorage
import com.jaltetro.huiben.net.NetManager
import com.jaltetro.huiben.service.jservice.getAdService
import com.jaltetro.huiben.service.jservice.AgeDivisionServiceProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import logging.Logger2
import kotlin.coroutines.resume

class AgeDivisionFacade {
    private var coroutineScope = MainScope()

    /**
     * Suspends until the ad service's callback delivers the config; the value, possibly null, goes
     * to AgeDivisionHelper first and is then returned to the caller.
     */
    private suspend fun getNewAdConfig(): NewAgeDivisionConfigBean? = suspendCancellableCoroutine { continuation ->
        getAdService()?.fetchFullAdConfig(
            "NewAgeADDivision",
            NewAgeDivisionConfigBean::class.java
        ) {
            val configValue = it?.configValue
            Logger2.log("${GsonUtils.toJson(configValue)}")
            AgeDivisionHelper.updateConfig(configValue)
            continuation.resume(configValue)
        }
    }

    private fun saveRecommend(newAgeRecommends: List<NewAgeRecommend>?) {
        Logger2.log("${GsonUtils.toJson(newAgeRecommends)}")
        // A null or empty response removes the stored entry instead of keeping an earlier list, so
        // readers find no recommendations rather than outdated ones.
        if (newAgeRecommends.isNullOrEmpty()) {
            KvStorage.aniBookUserStorage.remove("NEW_AGE_DIVISION_RECOMMEND")
        } else {
            KvStorage.aniBookUserStorage.putString(
                "NEW_AGE_DIVISION_RECOMMEND", GsonUtils.toJson(
                    newAgeRecommends
                )
            )
        }
    }

    /**
     * The network call runs on IO; any exception is logged and makes the result null instead of
     * propagating into the launching scope.
     */
    private suspend fun updateNewAgeDivisionRecommendData() = withContext(Dispatchers.IO) {
        try {
            supervisorScope {
                val result = NetManager.getInstance()
                    .create(AgeRecommendApi::class.java)
                    .fetchAgeRecommendations()
                    .data
                saveRecommend(result)
                result
            }
        } catch (e: Exception) {
            Logger2.logError(e)
            withContext(Dispatchers.Main) {
                Logger2.logError(e)
                return@withContext null
            }
        }
    }

    fun isEnabled(): Boolean = AgeDivisionHelper.isEnabled()

    fun checkEnabled(callback: ((Boolean) -> Unit)? = null) {
        AgeDivisionHelper.checkEnabled(callback)
    }

    fun init(context: Context) {
        AgeDivisionServiceProvider.getService()?.apply {
            showAgeDivisionChoiceDialog(context)
        }
    }

    /** Fetches the age-division ad config alone, ahead of the full update. */
    fun prefetchConfig() {
        coroutineScope.launch {
            getNewAdConfig()
        }
    }

    fun updateAgeDivisionConfig() {
        coroutineScope.launch {
            // Both fetches start concurrently, and the coroutine waits for each one to finish
            // before it completes.
            val newConfigDeferred = async {
                getNewAdConfig()
            }
            val newAgeDivisionRecommendDeferred = async {
                updateNewAgeDivisionRecommendData()
            }
            newConfigDeferred.await()
            newAgeDivisionRecommendDeferred.await()
        }
    }
}
