/*
 * Builds an experiment implementation chosen by a subclass and reads the flag value that choice
 * can depend on. A subclass supplies flagKey, cacheStrategy and judgement(), which returns the
 * class that instance() constructs by reflection. The protected getExperimentGoal() reads
 * flagKey's value through FlagDManager, using the shared FlagDManager.evaluationContext and this
 * factory's cacheStrategy.
 */
package cn.ralneza.android.core.base.experiment.manager

import android.os.Looper
import cn.ralneza.android.core.base.experiment.manager.provider.CacheStrategy
import cn.ralneza.android.core.base.experiment.manager.provider.FlagDManager

abstract class ExperimentFactory<T, R> {

    /**
     * The returned class needs an accessible no-argument constructor, or newInstance throws.
     */
    protected abstract fun judgement(): Class<out T>

    abstract var flagKey: String

    abstract var cacheStrategy: CacheStrategy

    fun instance(): T {
        return judgement().getDeclaredConstructor().newInstance()
    }

    /**
     * Any strategy other than Remote, or Remote off the main thread, passes without effect.
     */
    fun checkExperimentModel() {
        if (cacheStrategy == CacheStrategy.Remote &&
            Looper.getMainLooper().thread == Thread.currentThread()
        ) {
            throw RuntimeException("you don't run Remote CacheStrategy in main thread")
        }
    }

    /**
     * The thread check runs outside runCatching, so its exception reaches the caller, while any
     * evaluation error or failed cast yields null.
     */
    protected inline fun <reified R> getExperimentGoal(): R? {
        checkExperimentModel()
        return runCatching {
            when {
                // R is matched by simple class name, so a call with Int as R goes to
                // getIntegerEvaluation.
                R::class.simpleName == String::class.simpleName -> {
                    FlagDManager.getStringEvaluation(
                        flagKey,
                        FlagDManager.evaluationContext,
                        cacheStrategy
                    )
                }

                R::class.simpleName == Float::class.simpleName -> {
                    FlagDManager.getFloatEvaluation(
                        flagKey,
                        FlagDManager.evaluationContext,
                        cacheStrategy
                    )
                }

                R::class.simpleName == Int::class.simpleName -> {
                    FlagDManager.getIntegerEvaluation(
                        flagKey,
                        FlagDManager.evaluationContext,
                        cacheStrategy
                    )
                }

                R::class.simpleName == Boolean::class.simpleName -> {
                    FlagDManager.getBooleanEvaluation(
                        flagKey,
                        FlagDManager.evaluationContext,
                        cacheStrategy
                    )
                }

                else -> {
                    // Any type not matched above, such as a data class, is read as an object
                    // evaluation using R's Java class.
                    FlagDManager.getObjectEvaluation(
                        flagKey,
                        FlagDManager.evaluationContext,
                        cacheStrategy,
                        R::class.java
                    )
                }
            }.value as R
        }.getOrNull()
    }
}
