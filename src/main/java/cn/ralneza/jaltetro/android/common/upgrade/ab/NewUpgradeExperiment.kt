/*
 * Strategy variant that always selects the new upgrade strategy.
 */
package cn.ralneza.jaltetro.android.common.upgrade.ab

class NewUpgradeExperiment: IUpgradeStrategyExperiment {
    override fun useNewStrategy(): Boolean {
        return true
    }
}
