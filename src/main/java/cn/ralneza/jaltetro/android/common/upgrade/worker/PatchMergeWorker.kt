/*
 * Turns an old package and a patch file into a new package, checking MD5 hashes before and after.
 * working first checks whether the new package already matches its expected hash; if it does, the
 * result is reported at once, and if not, startMerge runs. startMerge checks the old package and
 * the patch, applies the patch, and then checks the output. Success goes through
 * onMergedFilePrepared and failure through onError, and both end in onCompleted, which drops the
 * callback. Use start(config, callback) so the config is set before the base start runs.
 */
package cn.ralneza.jaltetro.android.common.upgrade.worker

import androidx.lifecycle.LifecycleOwner

import cn.ralneza.jaltetro.android.base.qpatch.QPatch
import cn.ralneza.jaltetro.android.common.upgrade.callback.PatchMergeCallback
import cn.ralneza.jaltetro.android.common.upgrade.utils.checkFileMd5
import cn.ralneza.jaltetro.android.common.upgrade.utils.ioToMain

import io.reactivex.Observable

/**
 * The constructor is private, so instances come only from with(owner).
 */
class PatchMergeWorker private constructor(owner: LifecycleOwner) : BaseWorker(owner) {

    class MergeConfig(
        var oldPackage: String,
        var oldPackageMd5: String,

        var patchPath: String,
        var patchMd5: String,

        var newPackage: String,
        var newPackageMd5: String
    )

    private var mergeConfig: MergeConfig? = null
    private var callback: PatchMergeCallback? = null

    /**
     * The hash check runs inside the chain, so an exception it throws goes to onError instead of
     * to checkCallback.
     */
    private fun checkMergedFile(mergeConfig: MergeConfig, checkCallback: (Boolean) -> Unit) {
        val disposable = Observable.just("")
            .map {
                checkFileMd5(mergeConfig.newPackage, mergeConfig.newPackageMd5)
            }
            .ioToMain()
            .subscribe({ isReady ->
                checkCallback(isReady)
            }, this::onError)
        disposable.bindLife()
    }

    private fun onError(error: Throwable) {
        error.printStackTrace()
        callback?.onFailed(error)
        onCompleted()
    }

    private fun onMergedFilePrepared(config: MergeConfig) {
        callback?.onCompleted(config.newPackage)
        onCompleted()
    }

    private fun startMerge(config: MergeConfig) {
        val disposable = Observable.just("")
            .map {
                // Throwing here ends the chain at onError and skips the later maps, so a corrupt
                // old package or patch is never applied.
                val realMd5 = checkFileMd5(config.oldPackage, config.oldPackageMd5)
                if (!realMd5) {
                    throw Exception("broken oldPackage file！")
                }
                it
            }
            .map {
                val realMd5 = checkFileMd5(config.patchPath, config.patchMd5)
                if (!realMd5) {
                    throw Exception("broken patch file！")
                }
                it
            }
            .map {
                //合并差分与本地
                QPatch.patch(config.oldPackage, config.newPackage, config.patchPath)
                // The output is hashed again, so a patch that wrote wrong bytes is reported as a
                // merge failure rather than as success.
                val mergedFileMd5 = checkFileMd5(config.newPackage, config.newPackageMd5)
                if (!mergedFileMd5) {
                    throw Exception("merge patch failed！")
                }
                config
            }
            .ioToMain()
            .subscribe({ onMergedFilePrepared(it) }, this::onError)
        disposable.bindLife()
    }

    companion object {
        fun with(owner: LifecycleOwner) = PatchMergeWorker(owner)
    }

    override fun cancel() {
        super.cancel()
        // Once the callback is null, a result that still arrives reaches no one, because every
        // call site uses callback?.
        callback = null
    }

    override fun onCompleted() {
        super.onCompleted()
        callback = null
    }

    override fun working() {
        // If mergeConfig was never set, this does nothing and reports nothing.
        mergeConfig?.let { mC ->
            checkMergedFile(mC) { isReady ->
                if (isReady) {
                    onMergedFilePrepared(mC)
                } else {
                    startMerge(mC)
                }
            }
        }
    }

    fun start(mergeConfig: MergeConfig, callback: PatchMergeCallback) {
        this.mergeConfig = mergeConfig
        this.callback = callback
        start()
    }

}
