/*
 * Strategy variant that always keeps the old upgrade strategy.
 */
package cn.ralneza.jaltetro.android.common.upgrade.ab

class OldUpgradeExperiment: IUpgradeStrategyExperiment {
    override fun useNewStrategy(): Boolean {
        return false
    }
}
