/*
 * Requests an ad config and uses it to offer an unlock for a free album, but only for a logged-in
 * user whose audio listener has a context. attach checks login, then either hands off to
 * attachLater when the fragment state is saved or launches a coroutine that suspends until the ad
 * callback returns. The result goes to a dialog when a non-native link exists, otherwise to a QR
 * unlock dialog.
 */
package com.jaltetro.huiben.story.task

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.ad.bean.FullAdBean
import com.jaltetro.huiben.bean.WxH5AdBean
import com.jaltetro.huiben.route.UserServiceRoute
import com.jaltetro.huiben.service.jservice.AdServiceProvider
import com.jaltetro.huiben.service.jservice.AnalyseServiceHolder
import com.jaltetro.huiben.service.jservice.BusinessServiceHolder
import com.jaltetro.huiben.story.audio.StoryAudioListener
import com.jaltetro.huiben.story.dialog.QwAdDialog
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.Logger2 as Logger
import kotlin.coroutines.resume

class QWUnLockFreeAlbumTask : AbsAuthenticationTask() {

    /**
     * Holds the last launched request so cancel can stop it; each launch replaces it.
     */
    private var showAdJob: Job? = null

    private suspend fun obtainAddQwAd(): FullAdBean<WxH5AdBean>? {
        // If getAdService() returns null no callback is registered, so the coroutine stays
        // suspended until its scope is cancelled.
        return suspendCancellableCoroutine { continuation ->
            // The third parameter keeps its default value
            AdServiceProvider.getAdService()?.requestAd("StoryAppFreeAlbumUnLock", WxH5AdBean::class.java) { adBean ->
                if (continuation.isActive) {
                    continuation.resume(adBean)
                }
            }
        }
    }

    private fun showAddQwAd(fragmentActivity: FragmentActivity) {
        // Runs in the activity's lifecycleScope, so the request is cancelled when the activity is
        // destroyed.
        showAdJob = fragmentActivity.lifecycleScope.launch {
            obtainAddQwAd().let { addQwAd ->
                if (addQwAd == null) {
                    Logger.i("obtainAddQwAd is null")
                    return@let
                }
                dispatchAddQwAd(addQwAd)
            }
        }
    }

    private fun dispatchAddQwAd(addQwAd: FullAdBean<WxH5AdBean>) {
        // Without a non-native link, only withoutWechatMaterial is used and the dialog path is
        // skipped.
        if (!BusinessServiceHolder.getBusinessService().hasNonNativeLink()) {
            addQwAd.configValue.let {
                playWithoutWechatLink(it?.withoutWechatMaterial)
            }
            return
        }
        showAddQwAdDialog(addQwAd.configValue)
    }

    private fun showAddQwAdDialog(configValue: WxH5AdBean?) {
        if (configValue == null) {
            Logger.i("showAddQwAdDialog,configValue is null")
            return
        }
        QwAdDialog.newInstance(configValue).show()
    }

    private fun playWithoutWechatLink(linkWithoutWechat: String?) {
        if (linkWithoutWechat.isNullOrEmpty()) {
            Logger.i("withoutWechatMaterial is null or empty")
            return
        }
        AnalyseServiceHolder.getAnalyseService()?.showQrUnlockDialog(linkWithoutWechat,"音频")
    }

    override fun attach(attachObject: StoryAudioListener) {
        if (!ServiceLocator.getService(UserServiceRoute::class.java).getState().isLogged()) {
            Logger.i("User is not logged in")
            return
        }
        val fragmentActivity = attachObject.context ?: return
        // Fragment transactions are not allowed after state is saved, so the work is deferred.
        if (fragmentActivity.supportFragmentManager.isStateSaved) {
            attachLater(attachObject)
        } else {
            showAddQwAd(fragmentActivity)
        }
    }

    fun cancel() {
        // Releases base state before stopping any pending ad request.
        super.release()
        showAdJob?.cancel()
    }

}
