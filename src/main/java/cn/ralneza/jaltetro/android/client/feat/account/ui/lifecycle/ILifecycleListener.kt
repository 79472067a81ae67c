package cn.ralneza.jaltetro.android.client.feat.account.ui.lifecycle

/**
 * Lifecycle events of a host page, one call per event.
 */
interface ILifecycleListener {
    fun lifecycleCreate()

    fun lifecycleStart()

    fun lifecycleResume()

    fun lifecyclePause()

    fun lifecycleStop()

    fun lifecycleDestroy()
}
