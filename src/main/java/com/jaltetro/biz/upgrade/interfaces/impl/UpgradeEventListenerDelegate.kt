/*
 * Fans every IUpgradeEventListener callback out to registered listeners in registration order, on
 * the calling thread. addListener ignores equal duplicates. setListener manages one replaceable
 * slot, removing its previous holder from the list before adding the new one.
 */
package com.jaltetro.biz.upgrade.interfaces.impl

import com.jaltetro.biz.upgrade.interfaces.IUpgradeEventListener
import com.jaltetro.biz.upgrade.vo.UpgradeInfoVo

class UpgradeEventListenerDelegate: IUpgradeEventListener {

    /**
     * Ordered and duplicate-free; each dispatch loop follows insertion order.
     */
    private val mListeners = arrayListOf<IUpgradeEventListener>()

    /**
     * The listener owned by setListener; it is also an entry in mListeners.
     */
    private var mListener: IUpgradeEventListener? = null
    fun setListener(listener: IUpgradeEventListener?) {
        // Also drops a registration made through addListener for the same listener, since the list
        // holds each only once.
        mListener?.let {
            removeListener(it)
        }
        // Null just clears the slot; a listener already added via addListener keeps its existing
        // position.
        mListener = if (listener == null) {
            null
        } else {
            listener.also {
                addListener(it)
            }
        }
    }

    fun addListener(listener: IUpgradeEventListener) {
        // contains uses equals, so an equal but distinct object is also rejected.
        if (mListeners.contains(listener)) {
            return
        }
        mListeners.add(listener)
    }

    fun removeListener(listener: IUpgradeEventListener) {
        // Absent listeners are ignored; mListener is left unchanged even when it is the one
        // removed.
        mListeners.remove(listener)
    }

    override fun onNewVersionInfo(newVersionInfo: UpgradeInfoVo?) {
        mListeners.forEach {
            it.onNewVersionInfo(newVersionInfo)
        }
    }

    override fun onAlreadyLatestVersion(message: String) {
        mListeners.forEach {
            it.onAlreadyLatestVersion(message)
        }
    }

    override fun onUpgradeDownloadBegin() {
        mListeners.forEach {
            it.onUpgradeDownloadBegin()
        }
    }

    override fun onUpgradeStart() {
        mListeners.forEach {
            it.onUpgradeStart()
        }
    }

    override fun onUpgradeCancel() {
        mListeners.forEach {
            it.onUpgradeCancel()
        }
    }

    override fun onUpgradeFail(code: Int, message: String) {
        mListeners.forEach {
            it.onUpgradeFail(code, message)
        }
    }

    override fun onForceUpgradeFail(code: Int, message: String, notifyMessage: String) {
        mListeners.forEach {
            it.onForceUpgradeFail(code, message, notifyMessage)
        }
    }

    override fun onUpgradeDownloadProgress(progress: Int) {
        mListeners.forEach {
            it.onUpgradeDownloadProgress(progress)
        }
    }

    override fun onUpgradeDownloadResult(result: Int) {
        mListeners.forEach {
            it.onUpgradeDownloadResult(result)
        }
    }

    override fun onUpgradeExecuteInstall() {
        mListeners.forEach {
            it.onUpgradeExecuteInstall()
        }
    }
}
