/*
 * Shows the try-see alert dialog for an activity, one request at a time. show cancels any earlier
 * request that is still running, then starts a coroutine in the activity's lifecycle scope. That
 * coroutine suspends in getNewTrySeeConfig until the ad service returns a config, or gets null at
 * once when there is no service, and then shows the dialog with that config. The shared showJob
 * field tracks the current request and is cleared when it completes.
 */
package com.jaltetro.huiben.home.trysee

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.jaltetro.huiben.ad.bean.NewTrySeeAlertConfig
import com.jaltetro.huiben.service.jservice.AdServiceProvider
import com.jaltetro.huiben.service.jservice.bean.NewTrySeeAlertDialogParams
import com.jaltetro.huiben.service.jservice.bean.NewTrySeeAlertScene
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

object NewTrySeeAlertDialogCoordinator {

    private var showJob: Job? = null

    /**
     * Loads the alert config for the scene; resumes with null when no ad service is available.
     */
    private suspend fun getNewTrySeeConfig(
        params: NewTrySeeAlertDialogParams
    ): NewTrySeeAlertConfig? = suspendCancellableCoroutine { cont ->
        AdServiceProvider.getAdService()?.let { adService ->
            adService.fetchConfig(
                when (params.scene) {
                    NewTrySeeAlertScene.STORY_AUDIO_VIP -> "newTrySeeAlertAudioConfig"
                    else -> "newTrySeeAlertBookConfig"
                },
                NewTrySeeAlertConfig::class.java
            ) {
                // The callback may arrive after the show job was cancelled, and this check skips
                // the resume then.
                if (cont.isActive) {
                    cont.resume(it)
                }
            }
        } ?: cont.resume(null)
    }

    /**
     * Cancels a pending show, then loads the config and shows the alert dialog.
     */
    fun show(activity: FragmentActivity, params: NewTrySeeAlertDialogParams) {
        // Cancelling the older request means only the latest params reach a dialog.
        showJob?.run {
            if (isActive) {
                cancel()
            }
        }
        // launchWhenStarted keeps the block suspended while the activity is below the started
        // state.
        showJob = activity.lifecycleScope.launchWhenStarted {
            val newTrySeeConfig = getNewTrySeeConfig(params)
            val dialog = NewTrySeeAlertDialog.newInstance(params, newTrySeeConfig)
            dialog.show(activity.supportFragmentManager, NewTrySeeAlertDialog::class.java.simpleName)
        }.also {
            // Completion also covers cancellation, so showJob never keeps a finished job.
            it.invokeOnCompletion {
                showJob = null
            }
        }
    }

}
