/*
 * Shows a dialog offering one exchange item, opened by route with an ExChangeDataBean argument.
 * initData injects that argument, fills the views and starts collecting exChangeResultFlow from
 * the activity-scoped UserTaskListModule. The exchange button only sends the request through
 * taskModule.exChange, and the outcome arrives later through that flow. On success the local bean
 * count drops by the prize and the button changes to a "go" action. On lack_currency a hint dialog
 * can send the user to the exchange tab, and the exchanged flag decides what the button and the
 * analytics labels do.
 */
package com.jaltetro.huiben.task.exchange

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.jservice.bean.OnBtnClickCallback
import com.jaltetro.huiben.service.jservice.bean.TaskHintEnterDialogParams
import com.jaltetro.huiben.task.SoundEffectIds
import com.jaltetro.huiben.task.StringIds
import com.jaltetro.huiben.task.TaskLayoutIds
import com.jaltetro.huiben.task.TaskViewIds
import com.jaltetro.huiben.task.UserTaskListActivity
import com.jaltetro.huiben.task.UserTaskListModule
import com.jaltetro.huiben.task.databinding.TaskDialogExChangeEnterBinding
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.ImageLoaders
import com.jaltetro.huiben.util.SoundHelper
import com.jaltetro.huiben.util.ToastUtil
import dialogfactory.DialogFactoryProvider
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import logging.Logger2

@Route(path = "/task/exChangeEnter")
class ExChangeEnterDialog : BaseDialogFragment<TaskDialogExChangeEnterBinding>()  {

    /**
     * ARouter.inject in initData fills this from the "exChangeBean" argument, and every other
     * member reads it, so it must be set first.
     */
    @Autowired(name = "exChangeBean")
    lateinit var exChangeBean: ExChangeDataBean

    /**
     * The module comes from requireActivity(), so this dialog shares the bean count and flows with
     * everything else scoped to the host activity.
     */
    private var taskModule: UserTaskListModule? = null

    /**
     * Set to true only when a success result arrives; after that the exchange button finishes the
     * activity instead of exchanging again.
     */
    private var exchanged = false

    override fun initData(savedInstanceState: Bundle?) {
        // Must run before anything else here, since every later line reads exChangeBean.
        ARouter.getInstance().inject(this)
        taskModule = ViewModelProvider(requireActivity()).get(UserTaskListModule::class.java)
        AnalyseUtil.appViewScreen {
            put("\$screen_name", "兑换")
            put("\$title", "兑换弹窗")
            put("custom_state", exChangeBean.title)
        }
        binding.dialog = this
        // state starts false and is switched to true only after a successful exchange.
        binding.state = false
        ImageLoaders.loadImage(binding.bannerImage, requireContext(), exChangeBean.icon)
        // desc holds two parts joined by an underscore, so "a_b" gives hint "a" and title "b"; a
        // desc with no underscore has no index 1.
        val descStr = exChangeBean.desc.split("_")
        binding.hintText.setText(descStr[0])
        binding.titleText.setText(descStr[1])
        binding.text = "${exChangeBean.prize}"
        listenerExChange()
    }

    private fun listenerExChange() {
        // Collection runs in the dialog's lifecycleScope, so it stops when the dialog's lifecycle
        // ends.
        lifecycleScope.launch {
            taskModule?.exChangeResultFlow?.collect { result ->
                if (result.first != true) {
                    // Only "lack_currency" can lead to the hint dialog; any other reason shows a
                    // toast and logs the goods id.
                    if (result.second == "lack_currency") {
                        showBeanHintChange()
                    } else {
                        ToastUtil.show(StringIds.exchange_failed)
                        Logger2.error("对话失败，商品id = ${exChangeBean.goodsId}")
                    }
                    return@collect
                }
                Logger2.info("兑换成功")
                exchanged = true
                // If beanNumCount is null, exchanged is still set but no sound, count update or
                // view change happens.
                taskModule?.beanNumCount?.let {integer ->
                    SoundHelper.play(SoundEffectIds.exchange_success)
                    // Example: a count of 50 and a prize of 20 stores 30 locally, then (false,
                    // true) is emitted on beanNumFlow.
                    val dialogTempCount = integer.get().minus(exChangeBean.prize)
                    Logger2.info("当前故事豆：$dialogTempCount")
                    integer.set(dialogTempCount)
                    taskModule?.beanNumFlow?.emit(Pair(false, true))
                    binding.backgroundImage.let {
                        ImageLoaders.loadImage(it, requireContext(), exChangeBean.icon)
                    }
                    binding.confirmButton.text = getString(StringIds.exchange_go)
                    binding.confirmButton.setStyle(0)
                    binding.state = true
                    // The VIP list is refetched with an empty callback, so its result is ignored
                    // here.
                    RouterFitProxy.createService(ServiceRoute::class.java).userService.fetchVipList {  }
                    AnalyseUtil.appViewScreen {
                        put("\$screen_name", "兑换")
                        put("\$title", "兑换成功弹窗")
                        put("custom_state", exChangeBean.title)
                    }
                }
            }
        }
    }

    private fun showBeanHintChange() {
        // A missing module or count reads as 0, which is below any positive prize.
        val dialogTempCount = taskModule?.beanNumCount?.get() ?: 0
        //兑换故事豆不足弹窗
        if (dialogTempCount < exChangeBean.prize) {
            AnalyseUtil.appViewScreen {
                put("\$screen_name", "兑换")
                put("\$title", "故事豆不足弹窗")
                put("custom_state", exChangeBean.title)
            }
            val hintDeficiency = getString(StringIds.task_bean_num_deficiency)
            val hintGo = getString(StringIds.base_enter)
            val dialogData =
                TaskHintEnterDialogParams(hintDeficiency, hintGo)
            // If the factory or the created dialog is null, no hint appears, but this dialog is
            // still hidden below.
            DialogFactoryProvider.getFactory()?.createTaskHintEnterDialog(dialogData,
                object : OnBtnClickCallback {
                    override fun onBtnClick(
                        v: View,
                        dialog: BaseDialogFragment<*>
                    ) {
                        var elementName = "关闭"
                        // Only the enter button switches to the exchange tab, which needs the host
                        // to be a UserTaskListActivity; any other button keeps the element name
                        // "关闭".
                        when (v.id) {
                            TaskViewIds.enter -> {
                                dialog.dismissAllowingStateLoss()
                                (requireActivity() as UserTaskListActivity).selectExChangeTab()
                                elementName = "确定"
                            }
                        }
                        AnalyseUtil.appClick {
                            put("\$screen_name", "兑换")
                            put(
                                "\$title",
                                "故事豆不足弹窗"
                            )
                            put("custom_state", exChangeBean.title)
                            put("\$element_name", elementName)
                        }
                        // Every button press also dismisses this hidden exchange dialog, not only
                        // the hint.
                        dismissAllowingStateLoss()
                    }
                })?.show(childFragmentManager, "dialog:follow_enter_dialog1111")
            // hide() rather than dismiss() keeps this fragment, and the hint shown on its
            // childFragmentManager, alive until a hint button is pressed.
            dialog?.hide()
        }
    }

    /**
     * binding.dialog exposes this handler to the layout.
     */
    fun onClick(view: View) {
        SoundHelper.play(SoundEffectIds.click)
        when (view.id) {
            TaskViewIds.close -> {
                AnalyseUtil.appClick {
                    put("\$screen_name", "兑换")
                    // The title reflects whether the exchange has already succeeded.
                    put("\$title", if (exchanged) "兑换成功弹窗" else "兑换弹窗")
                    put("custom_state", exChangeBean.title)
                    put("\$element_name", "关闭")
                }
                dismiss()
            }

            TaskViewIds.exchange -> {
                if (!exchanged) {
                    AnalyseUtil.appClick {
                        put("\$screen_name", "兑换")
                        put("\$title", "兑换弹窗")
                        put("custom_state", exChangeBean.title)
                        put("\$element_name", "兑换")
                    }
                    // This only starts the request; its result returns through exChangeResultFlow,
                    // and mRootView must be non-null here.
                    taskModule?.exChange(mRootView!!, exChangeBean.goodsId)
                    return
                }
                // After success the same button leaves the activity, logged as "前往".
                requireActivity().finish()
                AnalyseUtil.appClick {
                    put("\$screen_name", "兑换")
                    put("\$title", "兑换成功弹窗")
                    put("custom_state", exChangeBean.title)
                    put("\$element_name", "前往")
                }
            }
        }

    }

    override fun setLayoutId(): Int {
        return TaskLayoutIds.task_dialog_ex_change_enter
    }


}
