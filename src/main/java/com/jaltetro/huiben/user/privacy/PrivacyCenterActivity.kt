/*
 * Shows the privacy center list and handles clicks on its rows. createItems builds a fixed list of
 * two action rows, one divider and several agreement pages whose URLs come from JPrivacyAgreement.
 * initData hands that list to PrivacyCenterAdapter and dispatches each click by the row's title.
 * The permission row opens the permission manager, the revoke row asks for confirmation, the
 * divider does nothing, and every other row opens its URL through a path that depends on the
 * channel. Confirming revocation clears the user, logs out if logged in, rejects the agreement and
 * exits the app.
 */
package com.jaltetro.huiben.user.privacy

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.AppUtils
import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.base.BaseActivity
import com.jaltetro.huiben.common.DialogClickListener
import com.jaltetro.huiben.route.RouteMarker
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.IUserService
import com.jaltetro.huiben.service.jservice.DialogServiceProvider
import com.jaltetro.huiben.service.jservice.WebNavigationServiceProvider
import com.jaltetro.huiben.service.jservice.bean.MsgDialogParams
import com.jaltetro.huiben.service.jservice.getExtraService
import com.jaltetro.huiben.user.ColorRes2
import com.jaltetro.huiben.user.DrawableRes2
import com.jaltetro.huiben.user.UserLayouts
import com.jaltetro.huiben.user.UserStrings
import com.jaltetro.huiben.user.databinding.UserActivityPrivacyAgreementBinding
import com.jaltetro.huiben.util.AniBookUtil
import com.blankj.utilcode.util.BarUtils
import com.jaltetro.huiben.util.SoundHelper
import com.jaltetro.lib.privacy.JPrivacyAgreement

class PrivacyCenterActivity : BaseActivity<UserActivityPrivacyAgreementBinding>() {

    companion object

    /**
     * Lazy, so the service is only resolved the first time it is used, which is when the user
     * confirms revocation.
     */
    private val userService: IUserService by lazy {
        RouterFitProxy.createService(ServiceRoute::class.java)
            .userService
    }
    private val webRouter by lazy {
        RouterFitProxy.createService(RouteMarker::class.java)
    }

    private fun createItem(title: String, url: String, type: Int = 1): PrivacyCenterItemBean {
        return PrivacyCenterItemBean(title = title, url = url, type = type)
    }

    /**
     * Titles double as click keys, because initData matches on these exact strings. If a title
     * changes here without the matching branch, its click falls to the else branch and opens the
     * url. For the first two rows the url equals the title, so such a rename opens that text as a
     * page address.
     */
    private fun createItems(): MutableList<PrivacyCenterItemBean> {
        return mutableListOf<PrivacyCenterItemBean>().apply {
            add(createItem("权限授权管理", "权限授权管理"))
            add(createItem("撤回隐私政策授权", "撤回隐私政策授权"))
            // type 0 is shown as a divider row
            add(createItem("PERMISSION_TEMP", "PERMISSION_TEMP", 0))
            val agreement = JPrivacyAgreement
            add(createItem("用户服务协议", agreement.privacyAgreementUrl.getUserServerAgreementUrl()))
            add(createItem("用户隐私政策", agreement.privacyAgreementUrl.getUserPrivacyAgreementUrl()))
            add(createItem("儿童隐私政策", agreement.privacyAgreementUrl.getChildrenPrivacyAgreementUrl()))
            add(createItem("用户隐私政策摘要", agreement.privacyAgreementUrl.getPrivacyPolicyAbstractUrl()))
            add(createItem("第三方共享个人信息清单", agreement.privacyAgreementUrl.getThirdPartySDKUrl()))
            add(createItem("个人信息收集清单", agreement.privacyAgreementUrl.getInformationCollection()))
            add(createItem("个人信息权限清单", agreement.privacyAgreementUrl.getPermissionDescriptionUrl()))
        }
    }

    override fun preInit() {
        super.preInit()
        // Light status bar mode makes the system draw dark status bar icons over this color.
        window.statusBarColor = getColor(ColorRes2.statusBar)
        BarUtils.setStatusBarLightMode(window, true)
    }

    override fun setLayoutId(): Int = UserLayouts.userActivityPrivacyAgreement

    override fun initData(savedInstanceState: Bundle?) {
        binding.ivBack.setOnClickListener {
            onBackClick()
        }

        val privacyCenterAdapter = PrivacyCenterAdapter()
        binding.rvList.apply {
            layoutManager = LinearLayoutManager(this@PrivacyCenterActivity)
            setHasFixedSize(true)
            adapter = privacyCenterAdapter
        }

        // The list is filled once and never changed afterwards, which is consistent with
        // setHasFixedSize above.
        privacyCenterAdapter.setNewInstance(createItems())

        privacyCenterAdapter.setOnItemClickListener { adapter, _, position ->
            val bean = adapter.data[position] as PrivacyCenterItemBean
            when (bean.title) {
                "权限授权管理" -> {
                    // With the safe call, nothing happens when no extra service is available.
                    getExtraService()?.openPermissionManager(this)
                }
                "撤回隐私政策授权" -> {
                    showPrivacyUndo()
                }
                "PERMISSION_TEMP" -> {
                }
                else -> {
                    // On the channel that AniBookUtil reports, URLs open through
                    // AniBookUtil.openUrl. Every other channel uses the web navigation service,
                    // and nothing opens if that service is null.
                    if (AniBookUtil.isEebbkChannel()) {
                        AniBookUtil.openUrl(this, bean.url)
                    } else {
                        WebNavigationServiceProvider.getService()
                            ?.startPayOrderActivity(bean.url, bean.title)
                    }
                }
            }
        }
    }

    private fun onBackClick() {
        SoundHelper.playClickSound()
        finishAfterTransition()
    }

    private fun showPrivacyUndo() {
        val title = getString(UserStrings.user_privacy_undo_title)
        val content = getString(UserStrings.user_privacy_undo_content)
        val leftBtnTxt = getString(UserStrings.user_privacy_undo_cancel)
        val rightBtnTxt = getString(UserStrings.user_privacy_undo_enter)
        // onCancel only closes the dialog, and all of the revocation happens in onTip.
        val params = MsgDialogParams(
            title = title,
            contentText = content,
            rightBtnText = rightBtnTxt,
            leftBtnText = leftBtnTxt,
            onBtnClickListener = object : DialogClickListener {
                override fun onCancel(view: View, dialog: DialogFragment) {
                    dialog.dismiss()
                }

                override fun onTip(view: View, dialog: DialogFragment) {
                    // The stored user is cleared before the login check, on both paths.
                    userService.clearUser()
                    if (userService.isLogin()) {
                        // When logged in, reject and AppUtils.exitApp() run in the logout callback, after
                        // logout finishes. The return keeps the not-logged-in steps from running
                        // them a second time.
                        userService.logout {
                            JPrivacyAgreement.reject()
                            AppUtils.exitApp()
                            dialog.dismiss()
                        }
                        return
                    }
                    // When not logged in, the agreement is rejected and the app exits immediately,
                    // without waiting for a callback.
                    JPrivacyAgreement.reject()
                    AppUtils.exitApp()
                    dialog.dismiss()
                }

            }
        )
        // If there is no dialog service, or it returns no dialog, no confirmation appears and
        // nothing is revoked.
        DialogServiceProvider.getService()?.createMsgDialog(params)?.show()
    }
}
