/*
 * Builds an Observable that, on subscription, fetches the remote UpgradeInfo object for FLAG_KEY.
 * It emits the object only if the object is complete and compareVersion accepts its version. A
 * missing or incomplete config ends the stream with NotNeedUpgradeException. A complete config
 * that compareVersion rejects ends it with NotUploadLogException. At most one item is emitted, and
 * onComplete is never called.
 */
package cn.ralneza.jaltetro.android.common.upgrade.ab

import cn.ralneza.android.core.base.experiment.manager.provider.CacheStrategy
import cn.ralneza.android.core.base.experiment.manager.provider.FlagDManager
import cn.ralneza.jaltetro.android.common.upgrade.utils.compare
import cn.ralneza.jaltetro.android.common.upgrade.worker.NotNeedUpgradeException
import cn.ralneza.jaltetro.android.common.upgrade.worker.NotUploadLogException

import com.blankj.utilcode.util.AppUtils

import io.reactivex.Observable

object UpgradeExperimentFactory {
    private const val FLAG_KEY = "client_app_upgrade_conf"

    fun getUpgradeInfo(): Observable<UpgradeInfo> {
        return Observable.create { emitter ->
            val upgradeInfoEvaluation = FlagDManager
                .getObjectEvaluation(
                    FLAG_KEY,
                    FlagDManager.evaluationContext,
                    CacheStrategy.Remote,
                    UpgradeInfo::class.java
                )
            val upgradeInfo = upgradeInfoEvaluation.value
            if (upgradeInfo == null || !isNeedUpgrade(upgradeInfo)) {
                throw NotNeedUpgradeException("upgradeInfo is null")
            }
            emitter.onNext(upgradeInfo)
        }
    }

    private fun isNeedUpgrade(upgradeInfo: UpgradeInfo): Boolean {
        // Version, code and message must all be present, while forceUpdate is not checked. A
        // missing field counts as no upgrade, not as an error here.
        if (upgradeInfo.version.isNullOrEmpty() || upgradeInfo.code == null || upgradeInfo.message.isNullOrEmpty()) {
            return false
        }
        val upgradeVersionCode = upgradeInfo.version!!
        if (!compareVersion(upgradeVersionCode)) {
            throw NotUploadLogException("now version not below newVersion")
        }
        return true
    }

    private fun compareVersion(targetVersionName: String): Boolean {
        val appVersionName = AppUtils.getAppVersionName()
        // Only a compare result of exactly -1 counts as needing an upgrade; any other result makes
        // isNeedUpgrade throw NotUploadLogException.
        return compare(appVersionName, targetVersionName) == -1
    }

}
