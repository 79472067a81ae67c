/*
 * Reports whether a patch merge produced a new package or failed.
 */
package cn.ralneza.jaltetro.android.common.upgrade.callback

interface PatchMergeCallback {

    fun onCompleted(newPackage: String)

    fun onFailed(error: Throwable)

}
