/*
 * Picks which IUpgradeStrategyExperiment class to use by reading the remote boolean flag under
 * flagKey through FlagDManager. A true value picks NewUpgradeExperiment. False, a missing value or
 * any exception during evaluation picks OldUpgradeExperiment.
 */
package cn.ralneza.jaltetro.android.common.upgrade.ab

import cn.ralneza.android.core.base.experiment.manager.ExperimentFactory
import cn.ralneza.android.core.base.experiment.manager.provider.CacheStrategy
import cn.ralneza.android.core.base.experiment.manager.provider.FlagDManager

/**
 * 升级策略实验工厂：决定升级策略的AB测试实验
 */
class StrategyExperimentFactory: ExperimentFactory<IUpgradeStrategyExperiment, Boolean>() {
    override var cacheStrategy: CacheStrategy = CacheStrategy.Remote
    override var flagKey: String = "jaltetro_upgrade_strategy"

    override fun judgement(): Class<out IUpgradeStrategyExperiment> {
        checkExperimentModel()
        val valueJudgement = try {
            val flagDManager = FlagDManager
            // The when subject is Boolean's own simple name, so the Boolean branch is the one
            // evaluated.
            when(Boolean::class.simpleName) {
                String::class.simpleName -> flagDManager.getStringEvaluation(flagKey, flagDManager.evaluationContext, cacheStrategy).value
                Float::class.simpleName -> flagDManager.getFloatEvaluation(flagKey, flagDManager.evaluationContext, cacheStrategy).value
                Int::class.simpleName -> flagDManager.getIntegerEvaluation(flagKey, flagDManager.evaluationContext, cacheStrategy).value
                Boolean::class.simpleName -> flagDManager.getBooleanEvaluation(flagKey, flagDManager.evaluationContext, cacheStrategy).value
                else -> flagDManager.getObjectEvaluation(flagKey, flagDManager.evaluationContext, cacheStrategy, Boolean::class.javaObjectType).value
            }
        }catch (ignore: Throwable) {
            // Any evaluation error becomes null, which falls through to the old strategy.
            null
        }

        // Comparing with true also treats a null result as false.
        return if (valueJudgement == true) {
            NewUpgradeExperiment::class.java
        }else {
            OldUpgradeExperiment::class.java
        }
    }

}
