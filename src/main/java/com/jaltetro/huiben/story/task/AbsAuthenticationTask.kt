/*
 * Holds back an attach of a StoryAudioListener until that listener's lifecycle next reaches
 * resumed. attach2 stores the listener and registers an observer. On resume, the observer hands
 * the listener to attach, then detach clears it and unregisters the observer. On destroy, the
 * listener is dropped without being attached.
 */
package com.jaltetro.huiben.story.task

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.jaltetro.huiben.story.audio.AudioAttachable
import com.jaltetro.huiben.story.audio.StoryAudioListener

abstract class AbsAuthenticationTask : AudioAttachable {
    /**
     * Pending listener set by attach2; it becomes null again whenever detach runs.
     */
    private var attachedObject: StoryAudioListener? = null
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            super.onCreate(owner)
        }

        override fun onStart(owner: LifecycleOwner) {
            super.onStart(owner)
        }

        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
            // Once the page is back in front, attach the pending object and release it
            if (attachedObject != null) {
                attach(attachedObject!!)
                // Clearing right after attach also unregisters the observer, so later resumes do
                // not attach the same listener again.
                detach()
            }
        }

        override fun onPause(owner: LifecycleOwner) {
            super.onPause(owner)
        }

        override fun onStop(owner: LifecycleOwner) {
            super.onStop(owner)
        }

        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            detach()
        }
    }
    private var activity: FragmentActivity? = null

    /** Tasks that do not say otherwise are attached once. */
    override fun getAttachCount(): Int = 1

    fun attach2(attachObject: StoryAudioListener) {
        attachedObject = attachObject
        attachObject.context?.apply {
            // When the owner is already started, attach2 returns here with the listener stored and
            // no observer registered.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                return
            }
            // Kept so that detach can unregister the observer; it stays null when the context is
            // not a FragmentActivity.
            activity = this as? FragmentActivity
            lifecycle.addObserver(lifecycleObserver)
        }
    }

    protected fun getAttachedObject(): StoryAudioListener? {
        return attachedObject
    }

    fun detach() {
        attachedObject = null
        activity?.lifecycle?.removeObserver(lifecycleObserver)
    }

}
