/*
 * Runtime error that makes the new-strategy check finish without any callback.
 */
package cn.ralneza.jaltetro.android.common.upgrade.worker

class NotNeedUpgradeException(message: String) : RuntimeException(message)
