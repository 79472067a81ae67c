/*
 * Shows full-screen HTML video by putting the view the WebView hands over into a black layer on
 * the activity's content frame, rotated to landscape, and hides the WebView while it plays.
 * onShowCustomView turns on keep-screen-on, hardware-acceleration and full-screen window flags
 * that were off and records them in mFlags, and onHideCustomView clears exactly those. Both need
 * an activity from setActivity; onDestroy drops it. The WebView that gets hidden is the one last
 * seen in onReceivedTitle.
 */
package com.jaltetro.lib.webview.client

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.just.agentweb.WebChromeClient
import java.lang.ref.WeakReference

/**
 * description：自定义WebChromeClient
 */
open class CustomChromeClient : WebChromeClient(), DefaultLifecycleObserver {
    private var mCallback: CustomViewCallback? = null
    private var mMovieParentView: ViewGroup? = null
    private var mMovieView: View? = null
    /**
     * Held weakly and set only when a title arrives, so before any title get() returns null and
     * the WebView's visibility is left alone.
     */
    private var webViewReference = WeakReference<WebView>(null)
    /**
     * Each pair is (flag, 0), so restoring with setFlags(second, first) writes 0 under that flag's
     * mask, which clears it. Flags that were already on are never recorded and stay on.
     */
    private val mFlags = HashSet<Pair<Int, Int>>()

    private var mActivity: FragmentActivity? = null

    fun setActivity(activity: FragmentActivity) {
        mActivity = activity
    }

    /**
     * From here on, both custom-view callbacks return early until setActivity is called again.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        mActivity?.lifecycle?.removeObserver(this)
        mActivity = null
    }

    override fun onHideCustomView() {
        if (mMovieView == null) {
            return
        }
        val activity = mActivity ?: return
        // restore the window flags changed in onShowCustomView
        mFlags.forEach {
            activity.window.setFlags(
                it.second,
                it.first
            )
        }
        mFlags.clear()
        // The black parent layer is hidden but stays in the content frame, so the next
        // onShowCustomView reuses it instead of adding another.
        mMovieView?.visibility = View.GONE
        mMovieParentView?.visibility = View.GONE
        mMovieParentView?.removeView(mMovieView)
        mMovieView = null
        mCallback?.onCustomViewHidden()
        webViewReference.get()?.visibility = View.VISIBLE
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        view?.let {
            webViewReference = WeakReference(it)
        }
    }

    /**
     * Does nothing when no activity is set or the activity is finishing.
     */
    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        this.mActivity?.takeIf { !it.isFinishing }?.let { activity ->
            activity.window.apply {
                if ((attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) == 0) {
                    setFlags(
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    )
                    mFlags.add(
                        Pair(
                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                            0
                        )
                    )
                }
                if ((attributes.flags and WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED) == 0) {
                    setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                    )
                    mFlags.add(
                        Pair(
                            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                            0
                        )
                    )
                }
                if ((attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0) {
                    setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN
                    )
                    mFlags.add(
                        Pair(
                            WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            0
                        )
                    )
                }
            }
            // While a video is showing, a second request is turned down by telling its callback
            // the view is already hidden; the current video stays.
            if (mMovieView != null) {
                callback?.onCustomViewHidden()
                return
            }
            if (mMovieParentView == null) {
                val frameLayout = FrameLayout(activity)
                frameLayout.setBackgroundColor(Color.BLACK)
                activity.window.findViewById<FrameLayout>(Window.ID_ANDROID_CONTENT).addView(frameLayout)
                mMovieParentView = frameLayout
            }
            mCallback = callback
            mMovieView = view
            mMovieParentView?.apply {
                // Posting waits until the parent has been laid out, so its width and height are
                // real. If onHideCustomView cleared mMovieView first, nothing is added.
                post {
                    // show the video rotated to landscape, swapping width and height
                    mMovieView?.let {
                        addView(it)
                        // The cast holds because FrameLayout.addView gives the child FrameLayout
                        // layout params. For a 1080 by 2340 parent, the video gets width 2340 and
                        // height 1080, and after the 90 degree turn about its center it fills the
                        // screen.
                        val layoutParams = it.layoutParams as FrameLayout.LayoutParams
                        layoutParams.height = mMovieParentView?.width ?: 0
                        layoutParams.width = mMovieParentView?.height ?: 0
                        layoutParams.gravity = Gravity.CENTER
                        it.layoutParams = layoutParams
                        it.rotation = 90F
                        it.requestLayout()
                        visibility = View.VISIBLE
                        webViewReference.get()?.visibility = View.GONE
                    }
                }
            }
        }
    }
}
