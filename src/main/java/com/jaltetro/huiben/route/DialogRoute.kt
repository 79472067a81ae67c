package com.jaltetro.huiben.route

import androidx.fragment.app.DialogFragment
import com.jaltetro.huiben.base.BaseDialogFragment
import router.Param
import router.Route2 as Route

/**
 * The shared dialogs by their routes; each call makes a new dialog with the arguments put under
 * the names its route declares (ServiceLocator answers the calls through ARouter).
 */
interface DialogRoute {

    /** The privacy agreement dialog (/app/dialog/privacy). */
    @Route(path = "/app/dialog/privacy")
    fun getPrivacyAgreementDialog(): DialogFragment

    /** The sign-in dialog (/user/dialog/login); [reffer] names the page that asks for it. */
    @Route(path = "/user/dialog/login")
    fun create(@Param(name = "reffer") reffer: String): BaseDialogFragment<*>

    /** The loading dialog (/common/dialog/loading) with its default picture. */
    @Route(path = "/common/dialog/loading")
    fun create(): BaseDialogFragment<*>

    /** The loading dialog showing [iconId] at [iconSize] pixels. */
    @Route(path = "/common/dialog/loading")
    fun loading(
        @Param(name = "loadingDrawable") iconId: Int,
        @Param(name = "drawableSize") iconSize: Int
    ): BaseDialogFragment<*>

    /** The share dialog (/service/dialog/share); [reffer] names the page that asks for it. */
    @Route(path = "/service/dialog/share")
    fun createShareDialog(@Param(name = "reffer") reffer: String): BaseDialogFragment<*>
}
