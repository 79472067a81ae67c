/*
 * Exposes one setup entry point that forwards the context, API address, evaluation-context
 * supplier and optional OkHttp client unchanged to FlagDManager.init.
 */
package cn.ralneza.android.core.base.experiment.manager

import android.content.Context
import cn.ralneza.android.core.base.experiment.manager.fakeopenfeature.EvaluationContext
import cn.ralneza.android.core.base.experiment.manager.provider.FlagDManager
import okhttp3.OkHttpClient

object ExperimentManager {

    /**
     * The evaluation context is passed as a function rather than a value, and the client defaults
     * to null.
     */
    fun init(
        context: Context,
        api: String,
        evaluationContext: () -> EvaluationContext,
        okhttpClient: OkHttpClient? = null,
    ) {
        return FlagDManager.init(
            context = context,
            api = api,
            evaluationContext = evaluationContext,
            okhttpClient = okhttpClient
        )
    }
}
