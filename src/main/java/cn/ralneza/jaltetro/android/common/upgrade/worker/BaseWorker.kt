/*
 * Runs one job tied to a LifecycleOwner. start() marks the worker busy, registers it as a
 * lifecycle observer and calls working(). Subclasses attach their Rx subscriptions with
 * bindLife(). Either onCompleted() or cancel() clears the busy flag and unregisters the worker.
 * Subscriptions are disposed by cancel() or when the owner is destroyed.
 */
package cn.ralneza.jaltetro.android.common.upgrade.worker

import androidx.annotation.CallSuper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseWorker(protected val owner: LifecycleOwner) : LifecycleObserver {
    private var mCompositeDisposable: CompositeDisposable? = null
    protected var isWorking: Boolean = false

    private fun addDispose(disposable: Disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = CompositeDisposable()
        }
        mCompositeDisposable?.add(disposable)
    }

    /**
     * clear() disposes the held subscriptions but keeps the container usable for a later start().
     */
    private fun clearDispose() {
        mCompositeDisposable?.clear()
    }

    protected fun Disposable.bindLife() {
        addDispose(this)
    }

    @CallSuper
    protected open fun cancel() {
        isWorking = false
        clearDispose()
        owner.lifecycle.removeObserver(this)
    }

    @CallSuper
    protected open fun onCompleted() {
        isWorking = false
        owner.lifecycle.removeObserver(this)
    }

    abstract fun working()

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        clearDispose()
    }

    @CallSuper
    protected open fun start() {
        // A second start() while busy is ignored, so working() runs once per start-to-finish
        // cycle.
        if (isWorking) {
            return
        }
        isWorking = true
        owner.lifecycle.addObserver(this)
        working()
    }
}
