/*
 * Image view that runs a bound callback when it or a chosen ancestor becomes visible, but only
 * while the hosting FragmentActivity is resumed. bindReportEvent supplies the callback and that
 * ancestor's id. A visibility change calls tryReport, which either invokes the callback or sets
 * pendingReport when the activity is not resumed. The lifecycle observer then fires the pending
 * report on the next onResume. The observer is added at construction and on attach, and removed on
 * detach.
 */
package com.jaltetro.huiben.home.content.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

class VisibleScreenReportImageView(context: Context, attrs: AttributeSet) : AppCompatImageView(context, attrs) {

    private val lifecycleObserver: DefaultLifecycleObserver = object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
            if (pendingReport) {
                // The flag is cleared before reporting, so one pending report runs once per
                // resume.
                pendingReport = false
                tryReport();
            }
        }
    }

    private var reportInvoke: (() -> Unit)? = null

    /**
     * Only a FragmentActivity context gets the observer.
     */
    init {
        (context as? FragmentActivity)?.lifecycle?.addObserver(lifecycleObserver)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (context as? FragmentActivity)?.lifecycle?.addObserver(lifecycleObserver)
    }

    override fun onDetachedFromWindow() {
        (context as? FragmentActivity)?.lifecycle?.removeObserver(lifecycleObserver)
        super.onDetachedFromWindow()
    }

    private var pendingReport = false;

    private fun tryReport() {
        val currentState = (context as? FragmentActivity)?.lifecycle?.currentState
        // A context that is not a FragmentActivity yields null here, so it only ever sets the
        // pending flag.
        if (currentState != Lifecycle.State.RESUMED) {
            pendingReport = true
            return
        }
        reportInvoke?.invoke()
    }

    private var attachParentVisibilityViewId = View.NO_ID
    
    private fun getAttachParentVisibilityView(): View? {
        // Looked up across the whole activity; with no id bound it returns null, so nothing is
        // reported.
        if (attachParentVisibilityViewId != View.NO_ID) return (context as? FragmentActivity)?.findViewById(attachParentVisibilityViewId)
        return null
    }

    fun bindReportEvent(attachParentVisibilityViewId : Int, reportEnventInvoke: () -> Unit) {
        this.attachParentVisibilityViewId = attachParentVisibilityViewId
        this.reportInvoke = reportEnventInvoke
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // A report needs the change to concern this view or the bound view, the new state to be
        // VISIBLE, and the bound view to be visible too.
        if ((changedView == this || attachParentVisibilityViewId == changedView.id) && visibility == View.VISIBLE) {
            getAttachParentVisibilityView()?.let {
                if (it.visibility == View.VISIBLE) {
                    tryReport()
                }
            }
        }
    }

}
