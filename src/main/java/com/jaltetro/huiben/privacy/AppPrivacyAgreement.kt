/*
 * Configures the privacy agreement library at startup. Its params carry the app version, product
 * key and channel, the text resources, and an information-collection entry that reads the user
 * token on demand. They also set a custom dialog style, event handling, consent storage, the
 * launcher activity, and an OkHttp client that adds common headers. JPrivacyAgreement.init
 * receives these params together with initSdkInvoke. Link clicks in the agreement text open either
 * through AniBookUtil or in the app's web view.
 */
package com.jaltetro.huiben.privacy

import android.app.Application
import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jaltetro.huiben.R
import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.WelcomeActivity
import com.jaltetro.huiben.net.CommonHeaders
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.IUserService
import com.jaltetro.huiben.service.jservice.WebContainerBuilderFactory
import com.jaltetro.huiben.service.jservice.WebNavigationServiceProvider
import com.jaltetro.huiben.storage.UserStorage
import com.jaltetro.huiben.util.AniBookUtil
import com.jaltetro.huiben.util.AppInfo
import com.jaltetro.huiben.util.DensityUtils
import com.jaltetro.lib.privacy.JPrivacyAgreement
import com.jaltetro.lib.privacy.build.AgreementEventListener
import com.jaltetro.lib.privacy.build.AgreementItemsOption
import com.jaltetro.lib.privacy.build.DefaultAgreementUiConfig
import com.jaltetro.lib.privacy.build.IAgreeIntercept
import com.jaltetro.lib.privacy.build.NetUrlMetaData
import com.jaltetro.lib.privacy.build.PrivacyAgreementParams
import com.jaltetro.lib.webview.config.IWebContainerBuilder
import okhttp3.Response
import okhttp3.Headers.Companion.toHeaders
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request

object AppPrivacyAgreement {

    /**
     * The routing proxy is created only on first access, which happens when the token lambda first
     * runs.
     */
    private val userServiceLazy = lazy {
        RouterFitProxy.createService(ServiceRoute::class.java).userService
    }

    private val userService: IUserService
        get() = userServiceLazy.value

    private fun createHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .addInterceptor(::addCommonHeaders)
            .build()
    }

    /**
     * The common headers go in first and the request's own headers are put after them, so on a
     * name clash the request's value wins. For example, a request with its own User-Agent keeps
     * it. toMap keeps one value per name, the last one, so repeated headers collapse into one.
     */
    private fun addCommonHeaders(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val requestBuilder = request.newBuilder()
        val headers = HashMap<String, String>().apply {
            putAll(CommonHeaders.getCommonHeaders())
            putAll(request.headers.toMap())
        }
        requestBuilder.headers(headers.toHeaders())
        return chain.proceed(requestBuilder.build())
    }

    fun init(application: Application, initSdkInvoke: () -> Unit) {
        val params = PrivacyAgreementParams
            .with(
                application,
                NetUrlMetaData(
                    AppInfo.versionName,
                    AppInfo.productKey,
                    AppInfo.channel
                )
            )
            .apply {
                setAgreementTitle(R.string.app_privacy_agreement_title)
                setAgreementUpdateTitle(R.string.app_privacy_agreement_update_title)
                setAgreementDesc(R.string.app_privacy_agreement_content)
                setAgreementListDesc(R.string.app_privacy_agreement_list)
                setAgreementItemsOption(
                    AgreementItemsOption(application).apply {
                        // The lambda reads the token each time it is invoked, and a missing token
                        // becomes an empty string.
                        putInformationCollection(
                            "huiben",
                            AppInfo.productKey
                        ) { userService.getUserToken().orEmpty() }
                    }
                )
                setAgreementUiConfig(AgreementUiConfig())
            }
            .obtainConfig()
            .apply {
                setAgreementEventListener(AgreementEventHandler())
                setAgreeIntercept(AgreeInterceptor())
                setLauncherActivityClassName(WelcomeActivity::class.java.name)
                setOkHttpClient(createHttpClient())
            }
            .build()
        JPrivacyAgreement.init(
            params,
            initSdkInvoke
        )
    }

    /**
     * Maps the library's consent flag directly onto UserStorage, so each read goes to storage and
     * each write persists there.
     */
    private class AgreeInterceptor : IAgreeIntercept {
        override var isAgree: Boolean
            get() {
                return UserStorage.isUserAgreePrivacy
            }
            set(isAgree) {
                UserStorage.setUserAgreePrivacy(isAgree)
            }
    }

    private class AgreementUiConfig : DefaultAgreementUiConfig() {
        override fun getStyle(): Int {
            return R.style.Theme_PrivacyAgreement_Land
        }
    }

    private class AgreementEventHandler : AgreementEventListener {

        /**
         * Supplies no builder. openWebPage passes this factory only while
         * JPrivacyAgreement.isShouldShow is true, and passes null otherwise.
         */
        private class WebContainerConfig : WebContainerBuilderFactory {
            override fun createWebContainerBuilder(): IWebContainerBuilder? {
                return null
            }
        }

        private val webConfig = WebContainerConfig()

        private fun openWebPage(url: String, title: String) {
            WebNavigationServiceProvider.getService()?.startWebViewActivity(
                url = url,
                title = title,
                builderFactory = if (JPrivacyAgreement.isShouldShow()) webConfig else null
            )
        }

        override fun onUrlJumpClick(context: Context, text: String, url: String) {
            // Text of length two or less is passed unchanged as the title. For example, a clicked
            // text of seven characters loses its first and last characters, giving a
            // five-character title.
            if (AniBookUtil.isEebbkChannel()) {
                AniBookUtil.openUrl(context, url)
            } else {
                // strip the surrounding marks from the clicked text
                openWebPage(url, if (text.length > 2) text.substring(1, text.length - 1) else text)
            }
        }

        /**
         * Adjusts the dialog after it is inflated. The disagree button's constraint chain is
         * packed, and the safe cast leaves the chain unchanged if the button is not in a
         * ConstraintLayout. The title and the disagree button get the plain sans-serif typeface,
         * the list area gets a height of 37 converted by DensityUtils, and the scroll view's bar
         * fades when idle.
         */
        override fun onViewCreate(rootView: View) {
            (rootView.findViewById<View>(R.id.privacy_agreement_button_disagree).layoutParams as? ConstraintLayout.LayoutParams)?.let {
                it.horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED
            }

            rootView.findViewById<TextView>(R.id.privacy_agreement_title).typeface =
                Typeface.create("sans-serif",Typeface.NORMAL)
            rootView.findViewById<Button>(R.id.privacy_agreement_button_disagree).typeface =
                Typeface.create("sans-serif",Typeface.NORMAL)
            // The params object is changed in place and then assigned back, so the view requests a
            // new layout with the new height.
            rootView.findViewById<View>(R.id.privacy_agreement_list).layoutParams = rootView.findViewById<View>(R.id.privacy_agreement_list).layoutParams.also {
                it.height = DensityUtils.floatToPx(37f)
            }
            rootView.findViewById<View>(R.id.privacy_agreement_scroll_view).setScrollbarFadingEnabled(true)
        }
    }
}
