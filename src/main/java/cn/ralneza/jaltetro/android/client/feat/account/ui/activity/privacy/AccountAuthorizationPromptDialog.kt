/*
 * Builds and shows a non-cancelable authorization prompt dialog from an AuthDialogInfo. showDialog
 * inflates the layout given by DialogConfig.accountAuthorPromptDialogProvider and passes it to
 * bindView. bindView fills in the title, the description, the agreement text with its links and
 * the two buttons. A click on either button goes through BtnActionHandler.handleBtnClickSerial,
 * and the dialog closes only when that call reports true. The dialog reference is assigned after
 * bindView runs, so the dismiss lambda reads it when a button is clicked, not when it is built.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.activity.privacy

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog

import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.BtnActionHandler
import cn.ralneza.jaltetro.android.client.feat.account.ui.DialogConfig
import cn.ralneza.jaltetro.android.client.feat.account.ui.click.setOnSingleClickListener
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.AccountConfiguration
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.PrivacyAgreementConfigurationArg
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.renderPrivacyAgreement
import cn.ralneza.jaltetro.android.client.feat.account.ui.manager.ActivityLifeCycleListener

object AccountAuthorizationPromptDialog {

    /**
     * 对弹窗进行赋值
     * @param rootView 弹窗布局
     * @param config    隐私政策配置
     * @param  dismissCallback  需要手动调用弹窗隐藏的回调
     */
    fun bindView(
        rootView: View,
        config: AuthorizationPromptDialogConfig,
        dismissCallback: () -> Unit
    ) {
        // 标题
        rootView.findViewById<TextView>(DialogConfig.accountAuthorPromptDialogProvider.titleId).run {
            text = config.dialogInfo.dialogInfo?.title
        }

        //  文字描述
        rootView.findViewById<TextView>(DialogConfig.accountAuthorPromptDialogProvider.desTitleId).run {
            text = config.dialogInfo.dialogInfo?.descText
        }

        // 详细描述、协议 文案
        rootView.findViewById<TextView>(DialogConfig.accountAuthorPromptDialogProvider.desContentId)
            .run {
                // Only links with a non-empty name become agreement arguments; if links is null,
                // the list stays empty and the content renders without links.
                val args = mutableListOf<PrivacyAgreementConfigurationArg>()
                config.dialogInfo.dialogInfo?.links?.forEach {
                    if (it.name.isNotEmpty()) {
                        args.add(PrivacyAgreementConfigurationArg(name = it.name, it.url))
                    }
                }
                // Missing content falls back to an empty string, so the view is still rendered
                // with any collected link arguments.
                val content = config.dialogInfo.dialogInfo?.content ?: ""
                val configuration = AccountConfiguration(content, args)
                configuration.renderPrivacyAgreement(this)
            }

        // 左侧按钮
        rootView.findViewById<TextView>(DialogConfig.accountAuthorPromptDialogProvider.leftButtonId)
            .run {
                val leftButton = config.dialogInfo.dialogInfo?.leftButton
                text = leftButton?.title
                setOnSingleClickListener {
                    BtnActionHandler.handleBtnClickSerial(
                        leftButton,
                        config.clickHandler
                    ) {
                        // The dialog closes only when the handler reports true; on false it stays
                        // open so the user can try again.
                        if (it) {
                            dismissCallback()
                        }
                    }
                }
            }

        // 右侧按钮
        rootView.findViewById<TextView>(DialogConfig.accountAuthorPromptDialogProvider.rightButtonId)
            .run {
                val rightButton = config.dialogInfo.dialogInfo?.rightButton
                text = rightButton?.title
                setOnSingleClickListener {
                    // The config's own loading callback takes precedence over the global
                    // DialogConfig.loadingDialog; if both are null, no loading indicator appears.
                    // Only the right button toggles loading.
                    val loading = config.loading ?: DialogConfig.loadingDialog
                    loading?.invoke(true)
                    BtnActionHandler.handleBtnClickSerial(
                        rightButton,
                        config.clickHandler
                    ) {
                        if (it) {
                            dismissCallback()
                        }
                        // Loading is resolved again and turned off on every completion, whether or
                        // not the dialog was dismissed.
                        val loading = config.loading ?: DialogConfig.loadingDialog
                        loading?.invoke(false)
                    }
                }
            }

    }

    /**
     * 显示隐私政策
     * 主题由宿主定义
     *
     *  @param config 可用于配置隐私政策 按钮回调、和完成后的回调
     * @param activity 当前部件所在页面
     */
    fun showDialog(
        activity: Activity,
        config: AuthorizationPromptDialogConfig,
        dismissCallback: (() -> Unit)? = null
    ) {
        // Declared before bindView so the dismiss lambda can capture it; it is still null until
        // show() returns below.
        var dialog: AlertDialog? = null
        val topActivity = ActivityLifeCycleListener.topActivity
        // The theme is applied to the activity tracked by ActivityLifeCycleListener, which can
        // differ from the activity passed in; nothing is applied when no top activity is tracked.
        topActivity?.setTheme(AccountManager.me.accountUiConfig.style)
        val rootView = LayoutInflater.from(activity)
            .inflate(DialogConfig.accountAuthorPromptDialogProvider.getLayoutId(), null, false)
        bindView(rootView, config) {
            dialog?.dismiss()
            dismissCallback?.invoke()
        }
        dialog = object : AlertDialog.Builder(activity) {
            override fun show(): AlertDialog {
                // super.show() creates the window first; setting the background and content view
                // afterwards replaces the builder's default content with the inflated layout.
                val dia = super.show()
                dia.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dia.setContentView(rootView)
                val params = dia.window?.attributes
                dia.window?.attributes = params
                // Back presses and outside touches cannot close the dialog, so it closes only
                // through a button outcome.
                dia.setCancelable(false)
                return dia
            }
        }.show()
    }

}
