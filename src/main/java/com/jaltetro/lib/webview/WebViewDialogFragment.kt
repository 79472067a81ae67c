/*
 * Shows a web page in a full-screen, see-through dialog fragment whose view is a WebViewContainer.
 * The arguments Bundle carries the page options plus a parcelable container builder and an
 * optional listener. The builder creates the container in onCreateView and is then called on view
 * creation, resume, pause and view destruction with the url and the Bundle. Each resume applies
 * the requested screen orientation, and onStop puts back the orientation the activity had before.
 * Show and dismiss are dropped when the fragment manager has already saved its state, and show is
 * also dropped when the tag is already in use.
 */
package com.jaltetro.lib.webview

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import com.jaltetro.lib.webview.config.IWebContainerBuilder
import com.jaltetro.lib.webview.config.IWebListenerBuilder
import com.jaltetro.lib.webview.interceptor.DownloadInterceptorImpl
import com.jaltetro.lib.webview.interceptor.PaymentInterceptorImpl
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import logging.Logger2

open class WebViewDialogFragment : AppCompatDialogFragment() {

    companion object {
        /**
         * The builder and listener are put into the arguments after they are set, under the same
         * keys the lazy properties read back; the listener key is written only when a listener is
         * given.
         */
        fun newInstance(arguments: Bundle, builder: IWebContainerBuilder, listener: IWebListenerBuilder? = null) =
            WebViewDialogFragment().apply {
                this.arguments = arguments
                this.arguments?.run {
                    putParcelable("webViewContainerBuilder", builder)
                    listener?.run {
                        putParcelable("webViewContainerListener", listener)
                    }
                }
            }

    }

    private fun initDialog() {
        dialog?.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setGravity(Gravity.CENTER)
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // Every system UI visibility change puts the immersive flags back, so bars the user
            // swipes in are hidden again.
            it.decorView.setOnSystemUiVisibilityChangeListener { _ ->
                it.decorView.systemUiVisibility =
                    (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_FULLSCREEN)
            }
        }
    }

    //屏幕方向
    private val activityOrientation by lazy {
        // The first read happens in the first onResume, before requestOrientation changes
        // anything, so this keeps the activity's earlier orientation for onStop to restore.
        requireActivity().requestedOrientation
    }

    private fun requestOrientation() {
        // With no "screenOrientation" argument, the default is the original orientation, so
        // nothing changes; the elvis covers null arguments.
        val orientation = arguments?.getInt("screenOrientation", activityOrientation) ?: activityOrientation
        if (orientation != requireActivity().requestedOrientation) {
            requireActivity().requestedOrientation = orientation
        }
    }

    /**
     * This is set in onCreateView; onViewCreated, onResume, onPause and onDestroyView all read it.
     */
    protected lateinit var mWebViewContainer: WebViewContainer


    private val webContainerBuilder by lazy {
        arguments?.getParcelable<IWebContainerBuilder>("webViewContainerBuilder")
    }

    private val webListenerBuilder by lazy {
        arguments?.getParcelable<IWebListenerBuilder>("webViewContainerListener")
    }

    /**
     * A missing url or builder is only logged. With no builder, a container is built from the
     * arguments with download and payment URL interceptors. The dismiss listener set here closes
     * the dialog unless the listener's interceptorWebClose returns true, and it returns that flag.
     */
    open fun createWebViewContainer(): WebViewContainer {
        if (requireArguments().containsKey("url").not()) {
            Logger2.error("WebView Error:WebViewContainer arguments must be contains url")
        }
        if (webContainerBuilder == null) {
            Logger2.error("WebView Error:WebViewContainer arguments must be contains WebViewContainer builder")
        }
        return (webContainerBuilder?.createWebViewContainer(requireActivity(), requireArguments())
            ?: WebViewContainer.Builder(requireActivity()).putArguments(requireArguments())
                .setUrlInterceptor(DownloadInterceptorImpl())
                .setUrlInterceptor(PaymentInterceptorImpl())
                .build()).also {
            webListenerBuilder?.registerJsInterface(it)
            // onCreateView calls setDismissListener again right after this method returns.
            it.setDismissListener {
                (webListenerBuilder?.interceptorWebClose() == true).also {
                    if (!it) dismiss()
                }
            }
        }
    }

    override fun dismiss() {
        // Committing a fragment transaction after state is saved throws IllegalStateException, so
        // the call is only logged and the dialog stays open.
        if (isStateSaved) {
            Logger2.debug("WebViewDialogFragment onSaveInstance 已经保存状态了，not dismiss")
        } else {
            super.dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // requestFeature has to run before the window gets its content, which is why it comes
        // before the view is returned.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        mWebViewContainer = createWebViewContainer()
        mWebViewContainer.setDismissListener {
            if (webListenerBuilder?.interceptorWebClose() != true) dismiss()
            // The listener always reports the close as handled, whether or not it dismissed.
            true
        }
        return mWebViewContainer
    }


    override fun onDestroyView() {
        // A missing url is passed as "" and null arguments as a fresh empty Bundle. The same
        // fallback is used in the other builder hooks.
        webContainerBuilder?.onWebViewClosed(mWebViewContainer, arguments?.getString("url", "") ?: "",
                arguments ?: Bundle())
        super.onDestroyView()
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onPause() {
        super.onPause()
        webContainerBuilder?.onWebViewPause(mWebViewContainer, arguments?.getString("url", "") ?: "", arguments
                ?: Bundle())
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the requested orientation is applied again after coming
        // back from the background.
        requestOrientation()
        webContainerBuilder?.onWebViewResume(mWebViewContainer, arguments?.getString("url", "") ?: "", arguments
                ?: Bundle())
        FragmentTrackHelper.trackFragmentResume(this)
    }

    override fun onStop() {
        super.onStop()
        //如果结束并且修改了方向，则切换回原始方向
        if (requireActivity().requestedOrientation != activityOrientation) {
            requireActivity().requestedOrientation = activityOrientation
        }
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initDialog()
        // This fires when the view is created, not when the page finishes loading.
        webContainerBuilder?.onWebViewLoaded(mWebViewContainer, arguments?.getString("url", "") ?: "", arguments
                ?: Bundle())
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        if (manager.isStateSaved) {
            Logger2.debug("WebViewDialogFragment onSaveInstance 已经保存状态了，not show")
        } else {
            // If another fragment holds this tag, or this instance is already added, the call is
            // only logged.
            if (manager.findFragmentByTag(tag) == null && isAdded.not()) {
                super.show(manager, tag)
            } else {
                Logger2.debug("WebViewDialogFragment ${tag} 已经添加了")
            }
        }
    }

    fun show(fragmentManager: FragmentManager) {
        // Every call to this overload uses the class's simple name as the tag. While one such
        // dialog is present, a second one is not shown.
        show(fragmentManager, WebViewDialogFragment::class.java.simpleName)
    }
}
