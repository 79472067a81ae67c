/*
 * Runs URL resolution on IO coroutines through one shared resolver; init must run before
 * getRealUrl, because it sets up MMKV, builds that resolver and starts its first fetch.
 */
package cn.ralneza.tools.garveto

import android.content.Context
import app.garveto.GarveToResolver
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import callback.RealUrlCallback

object GarveToManager {

    /**
     * If getRealUrl runs before init, this property is still unset and the coroutine throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var resClient: GarveToResolver

    private var scope: CoroutineScope = MainScope()

    fun getRealUrl(url: String, callback: RealUrlCallback) {
        scope.launch(Dispatchers.IO) {
            resClient.resolve(url, callback)
        }
    }


    fun init(environment: Int, context: Context) {
        MMKV.initialize(context)
        resClient = GarveToResolver(environment)
        scope.launch(Dispatchers.IO) {
            resClient.fetchRealUrl()
        }
    }

}
