/*
 * Declares the ad contract: callers fetch typed config by key through callbacks, build ad dialogs
 * from a book code, an ad bean or an image, request a tracking message with a suspend call, and
 * open a business page from either an activity or a dialog. Only the two jump methods have bodies
 * here, and each forwards its arguments unchanged to the matching turnToBussiness overload, so an
 * implementation supplies everything else.
 */
package com.jaltetro.huiben.service.jservice

import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.jaltetro.huiben.ad.DialogCallback
import com.jaltetro.huiben.ad.bean.AdTrackMessage
import com.jaltetro.huiben.ad.bean.FullAdBean
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.bean.ConfigAdTarget
import com.jaltetro.huiben.bean.Enableable
import com.jaltetro.huiben.bean.WxH5AdBean
import com.jaltetro.huiben.service.jservice.bean.BusinessParams

interface AdService {

    /**
     * Both fetch callbacks are nullable, and T must extend ConfigAdTarget here but Enableable in
     * the list variant.
     */
    fun <T> fetchConfig(configKey: String, clazz: Class<T>, callback: ((T) -> Unit)?) where T : ConfigAdTarget

    fun <T : Enableable> fetchConfigList(configKey: String, clazz: Class<T>, callback: ((List<T>) -> Unit)?)

    fun createBookAdDialog(bookCode: String, onAdEventListener: DialogCallback): BaseDialogFragment<*>

    fun createWxH5AdDialog(adBean: WxH5AdBean, onAdEventListener: DialogCallback): BaseDialogFragment<*>

    fun fetchAdRules(configKey: String, ruleAmount: Int, callback: ((List<WxH5AdBean>) -> Unit)?)

    fun toCommonImageAdDialog(
        imgUrl: String? = null, closeBtnDrawable: Int = -1,
        onAdEventListener: DialogCallback
    ): BaseDialogFragment<*>

    /**
     * Suspends, so it must be called from a coroutine, and the return type allows a null result.
     */
    suspend fun requestAdTrackMessage(requestCode: String, adLinkUrl: String?): AdTrackMessage?

    fun fetchWxH5AdConfig(configKey: String, callback: ((WxH5AdBean) -> Unit)?)

    /**
     * The two overloads differ only in the host, an activity or a dialog, and params defaults to
     * null in both.
     */
    fun turnToBussiness(
        activity: FragmentActivity, trackMessageLifecycle: Lifecycle, adBean: WxH5AdBean, params: BusinessParams? = null
    )

    fun turnToBussiness(
        dialog: DialogFragment, trackMessageLifecycle: Lifecycle, adBean: WxH5AdBean, params: BusinessParams? = null
    )

    /** The business jump under the names most callers use. */
    fun jumpToBusinessFromActivity(
        activity: FragmentActivity, trackMessageLifecycle: Lifecycle, adBean: WxH5AdBean, params: BusinessParams? = null
    ) = turnToBussiness(activity, trackMessageLifecycle, adBean, params)

    fun jumpToBusinessFromDialog(
        dialog: DialogFragment, trackMessageLifecycle: Lifecycle, adBean: WxH5AdBean, params: BusinessParams? = null
    ) = turnToBussiness(dialog, trackMessageLifecycle, adBean, params)

    /**
     * The callback receives the config wrapped in FullAdBean rather than the bare T, or null when the config centre
     * has none or fails.
     */
    fun <T> fetchFullAdConfig(configKey: String, clazz: Class<T>, callback: ((FullAdBean<T>?) -> Unit)?) where T : ConfigAdTarget

    fun init(context: Context)
}
