package cn.ralneza.jaltetro.android.common.upgrade.ab

/**
 * 升级策略实验：AB测试实验
 */
interface IUpgradeStrategyExperiment {
    /**
     * 是否使用新升级策略
     */
    fun useNewStrategy(): Boolean
}
