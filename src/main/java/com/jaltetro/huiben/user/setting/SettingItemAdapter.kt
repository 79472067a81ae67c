/*
 * Renders the settings list as a two-layout adapter: label rows (type 1) show only a title, and
 * info rows (type 0) pick their controls by the row's icon resource. An info row becomes a toggle,
 * a cache-size row, a rest-time row or a plain arrow row. Each toggle reads its starting state
 * from AniBookUserStorage and writes it back on every checked change. Some toggles first open a
 * hint dialog whose listener can flip the switch again, which passes through the same
 * checked-change listener. Cache clearing measures the book folder, clears Glide caches, then
 * shows a result dialog and measures the folder again.
 */
package com.jaltetro.huiben.user.setting

import android.annotation.SuppressLint
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.common.DialogClickListener
import com.jaltetro.huiben.constant.SignStateCache
import com.jaltetro.huiben.kv.AniBookUserStorage
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.BookPermissionServiceLocator
import com.jaltetro.huiben.service.IBookStateService
import com.jaltetro.huiben.service.ReadTimeStateHolder
import com.jaltetro.huiben.service.jservice.DialogServiceProvider
import com.jaltetro.huiben.service.jservice.bean.MsgDialogParams
import com.jaltetro.huiben.user.DrawableRes2
import com.jaltetro.huiben.user.StringResourceIds
import com.jaltetro.huiben.user.UserLayouts
import com.jaltetro.huiben.user.UserResourceIds
import com.jaltetro.huiben.user.UserStrings
import com.jaltetro.huiben.user.bean.UserSettingInfoBean
import com.jaltetro.huiben.user.databinding.UserItemSettingInfoBinding
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.BackgroundAudioHelper
import com.jaltetro.huiben.util.SoundHelper
import com.jaltetro.huiben.util.ToastUtil
import com.jaltetro.huiben.util.loadImageWithPlaceholder
import com.jaltetro.huiben.util.setThrottledClick
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2

/**
 * Rows are UserSettingInfoBean items. module supplies isVip3() for the divider rule and the
 * viewModelScope used for flow emits and the disk-cache clear, so those coroutines are not tied to
 * any bound view.
 */
class SettingItemAdapter(val module: SettingModule) :
    BaseMultiItemQuickAdapter<UserSettingInfoBean, BaseViewHolder>() {
    init {
        // Type values must match UserSettingInfoBean.itemType: 0 for the info layout, 1 for the
        // label layout. convert treats every itemType other than 1 as an info row.
        addItemType(0, UserLayouts.user_item_setting_info)
        addItemType(1, UserLayouts.user_item_setting_label)
    }

    override fun convert(holder: BaseViewHolder, item: UserSettingInfoBean) {
        if (item.itemType == 1) {
            holder.setText(UserResourceIds.tv_title, item.title)
        } else {
            // The binding wraps a recycled itemView, so every branch below must set each control's
            // visibility again. The divider is hidden here first, and only bindPlainItem may show
            // it.
            val binding = UserItemSettingInfoBinding.bind(holder.itemView)
            binding.iconImage.loadImageWithPlaceholder(context, item.icon)
            binding.nameText.text = item.title
            binding.divider.visibility = View.GONE
            // The row kind is chosen by the icon resource, not by a type field. The four switch
            // icons share one setup, and any icon not listed becomes a plain arrow row.
            when (item.icon) {
                DrawableRes2.ic_setting_age,
                DrawableRes2.ic_setting_bgm,
                DrawableRes2.ic_setting_eye,
                DrawableRes2.ic_setting_look_video -> bindSwitchItem(binding, item)
                DrawableRes2.ic_setting_clear_cache -> bindClearCacheItem(binding)
                DrawableRes2.ic_setting_rest_time -> bindDurationItem(binding)
                else -> bindPlainItem(binding, item)
            }
        }
    }

    private fun bindPlainItem(binding: UserItemSettingInfoBinding, item: UserSettingInfoBean) {
        binding.flowLayout.visibility = View.GONE
        binding.arrowImage.visibility = View.VISIBLE
        binding.valueText.visibility = View.GONE
        binding.switchButton.visibility = View.GONE
        // 满足条件时显示分割线
        if(item.icon == DrawableRes2.ic_setting_vip && module.isVip3()){
            binding.divider.visibility = View.VISIBLE
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindDurationItem(binding: UserItemSettingInfoBinding) {
        binding.flowLayout.visibility = View.GONE
        binding.arrowImage.visibility = View.VISIBLE
        binding.valueText.visibility = View.VISIBLE
        binding.switchButton.visibility = View.GONE
        // A missing rest timer counts as 0 minutes. For example, readMinutes() = 30 shows "30分钟",
        // while 0 or no timer shows the no-limit string.
        val limit = ReadTimeStateHolder.getRestTimer()?.readMinutes() ?: 0
        binding.valueText.text =
            if (limit == 0) {
                context.getString(UserStrings.user_setting_no_limit)
            } else {
                "${limit}分钟"
            }
    }

    private fun bindSwitchItem(binding: UserItemSettingInfoBinding, item: UserSettingInfoBean) {
        binding.flowLayout.visibility = View.GONE
        binding.arrowImage.visibility = View.GONE
        binding.valueText.visibility = View.GONE
        binding.switchButton.visibility = View.VISIBLE
        // The old listeners are removed before the handlers below assign isChecked. Otherwise a
        // recycled view's previous listener would fire while rebinding, writing that row's key or
        // emitting to a flow.
        binding.switchButton.setOnCheckedChangeListener(null)
        binding.switchButton.setOnClickListener(null)
        when (item.icon) {
            DrawableRes2.ic_setting_bgm -> bindBgmSwitch(binding)
            DrawableRes2.ic_setting_eye -> handleEye(binding)
            DrawableRes2.ic_setting_look_video -> handleLookVideo(binding)
            else -> handleAge(binding)
        }
    }

    /**
     * One job is shared by every binding of the cache row. Each updateCacheInfo call cancels a
     * measurement that is still running, so an older, slower result cannot overwrite a newer one.
     */
    private var updateJob: Job? = null

    private fun bindClearCacheItem(binding: UserItemSettingInfoBinding) {
        binding.flowLayout.visibility = View.VISIBLE
        binding.arrowImage.visibility = View.GONE
        binding.valueText.visibility = View.GONE
        binding.switchButton.visibility = View.GONE
        updateCacheInfo(binding)
        // Only titleText opens the clear-cache dialog, not the whole row.
        binding.titleText.setOnClickListener {
            SoundHelper.playClick()
            // 清理缓存
            showClearCacheDialog(binding)
        }
    }

    private fun updateCacheInfo(binding: UserItemSettingInfoBinding) {
        updateJob?.takeIf { it.isActive }?.cancel()
        // The coroutine runs on the lifecycleScope of the activity behind the row's context, so
        // the cast requires a FragmentActivity host. The job stops when that activity's lifecycle
        // ends.
        updateJob = (binding.descText.context as FragmentActivity).lifecycleScope.launch {
            val free = withContext(Dispatchers.IO) {
                // Measuring the folder walks its files, so it runs on Dispatchers.IO. The text
                // assignment below runs back on the dispatcher that launched the coroutine.
                FileUtils.getLength(bookStateService.getBookPath(context))
            }
            // A size of zero or below shows as "0MB" instead of going through ConvertUtils.byte2FitMemorySize.
            val text = if (free <= 0) {
                "0MB"
            } else {
                ConvertUtils.byte2FitMemorySize(free, 2)
            }
            binding.descText.text = text
            Logger2.e("SettingActivity，showStorageInfo,剩余缓存大小 free = $free")
        }
    }

    /**
     * 清理缓存提醒弹窗
     */
    private fun showClearCacheDialog(binding: UserItemSettingInfoBinding) {
        Logger2.e("清理绘本资源")
        val tip = context.getString(UserStrings.user_setting_cache_clear_tips1)
        val confirmBtnText = context.getString(UserStrings.user_setting_cache_clear_ok)
        val cancelBtnText = context.getString(UserStrings.user_setting_cache_clear_cancle)
        val iconId = DrawableRes2.ic_dialog_hint
        val dialogParams =
            MsgDialogParams(
                contentText = tip,
                showLeftBtn = true,
                leftBtnText = cancelBtnText,
                rightBtnText = confirmBtnText,
                onBtnClickListener = object : DialogClickListener {
                    // This callback does the clearing. The folder size is read before the Glide
                    // caches are cleared and before checkPermission runs, and that earlier figure
                    // is what showClearCacheResult reports.
                    override fun onCancel(view: View, dialog: DialogFragment) {
                        dialog.dismiss()
                        val free = FileUtils.getLength(bookStateService.getBookPath(context))
                        // Glide requires clearMemory on the main thread and clearDiskCache off it,
                        // which is why the two calls are split this way.
                        Glide.get(Utils.getApp()).clearMemory()
                        // This second Glide call runs on module.viewModelScope with
                        // Dispatchers.IO, off the click thread. It lives as long as the view
                        // model, not the dialog.
                        module.viewModelScope.launch(Dispatchers.IO) {
                            Glide.get(Utils.getApp()).clearDiskCache()
                        }
                        // The result dialog, the re-measure and the CacheClearedEvent post happen
                        // only inside checkPermission's callback. If the permission service is
                        // null, none of them run, although the Glide caches have already been
                        // cleared.
                        BookPermissionServiceLocator.getBookPermissionService()?.checkPermission {
                            Logger2.e("删除书籍：$it")
                            AnalyseUtil.appClick {
                                put("\$screen_name", "容量不足浮层")
                                put("\$element_name", "清理缓存")
                            }
                            Logger2.e("SettingActivity，onClick,清理缓存")
                            showClearCacheResult(free)
                            // Measuring again refreshes the row text, and updateCacheInfo cancels
                            // any earlier measurement still in progress.
                            updateCacheInfo(binding)
                            org.greenrobot.eventbus.EventBus.getDefault().post(event.CacheClearedEvent())
                        }

                    }

                    override fun onExtra(view: View, dialog: DialogFragment) {
                    }

                    override fun onTip(view: View, dialog: DialogFragment) {
                        dialog.dismiss()
                        AnalyseUtil.appClick {
                            put("\$screen_name", "容量不足浮层")
                            put("\$element_name", "关闭")
                        }
                    }

                },
            )

        // If getDialogService() returns null, no dialog appears, but the screen-view event below
        // is still recorded.
        DialogServiceProvider.getDialogService()
            ?.createMsgDialog(dialogParams)
            ?.show()

        AnalyseUtil.appViewScreen {
            put("\$screen_name", "容量不足浮层")
            put("custom_state", "设置页")
        }
    }

    /**
     * 清理完成提醒弹窗
     */
    private fun showClearCacheResult(free: Long) {
        // This follows the same rule as updateCacheInfo: a size of zero or less shows "0MB". Any
        // positive byte count is scaled by byte2FitMemorySize with two decimal places.
        val sizeText = if (free <= 0) {
            "0MB"
        } else {
            ConvertUtils.byte2FitMemorySize(free, 2)
        }
        val tip = context.getString(UserStrings.user_setting_cache_clear_success, sizeText)
        val confirmBtnText = context.getString(UserStrings.base_enter)
        val iconId = DrawableRes2.ic_dialog_hint
        val dialogParams =
            MsgDialogParams(
                contentText = tip,
                showLeftBtn = false,
                rightBtnText = confirmBtnText,
                onBtnClickListener = ClearCacheDialogListener(),
            )

        DialogServiceProvider.getDialogService()
            ?.createMsgDialog(dialogParams)
            ?.show((ActivityUtils.getTopActivity() as FragmentActivity).supportFragmentManager, "clean_hint")
    }

    //region 音效开关
    /**
     * 背景音效
     */
    private fun bindBgmSwitch(binding: UserItemSettingInfoBinding) {
        // A missing key defaults to true, so background music counts as on until the user turns it
        // off.
        val KV_IS_OPEN_BGM = AniBookUserStorage.getBoolean("KV_IS_OPEN_BGM", true)
        binding.switchButton.isChecked = KV_IS_OPEN_BGM
        // Every toggle stores the key first, then plays the bgm resource when the switch is on or
        // pauses it when off.
        binding.switchButton.setOnCheckedChangeListener { _, isChecked ->
            AniBookUserStorage.putBoolean("KV_IS_OPEN_BGM", isChecked)
            if (isChecked) {
                Logger2.e("打开背景音乐")
                BackgroundAudioHelper.playBgm(
                    StringResourceIds.bgm,
                )
            } else {
                Logger2.e("关闭背景音乐")
                BackgroundAudioHelper.pauseBgm()
            }
        }
    }
    //endregion

    private fun handleEye(binding: UserItemSettingInfoBinding) {
        // Eye care defaults to off. Only turning it on shows the hint toast, but both directions
        // are stored and logged with the new state.
        val isEyeOpen = AniBookUserStorage.getBoolean("KEY_EYE_SATE", false)
        binding.switchButton.isChecked = isEyeOpen
        binding.switchButton.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                val hint = context.getString(UserStrings.user_eye_show_hint)
                ToastUtil.show(hint)
            }
            AniBookUserStorage.putBoolean("KEY_EYE_SATE", isChecked)
            AnalyseUtil.appClick {
                put("\$screen_name", "设置页")
                put("\$element_name", "护眼开关")
                put("custom_state", if (isChecked) "打开" else "关闭")
            }
        }
    }

    private fun handleLookVideo(binding: UserItemSettingInfoBinding) {
        val isOpen = AniBookUserStorage.getBoolean("KV_IS_OPEN_LOOK_VIDEO", true)
        binding.switchButton.isChecked = isOpen
        // The switch toggles before its click listener runs, so isChecked false here means the
        // user just turned it off. Only that direction opens the confirmation dialog; turning it
        // on needs none.
        binding.switchButton.setOnClickListener {
            SoundHelper.playSound(StringResourceIds.click)
            if (!binding.switchButton.isChecked) {
                showLookVideoDialog(binding)
            }
        }
        // This listener fires for the user's toggle and again for any change the dialog listener
        // makes, so the stored value and the loadFlow emit follow the switch's latest state.
        // Example: turning off stores and emits false; if the dialog's onConfirm then sets it on,
        // true is stored and emitted.
        binding.switchButton.setOnCheckedChangeListener { _, isChecked ->
            AniBookUserStorage.putBoolean("KV_IS_OPEN_LOOK_VIDEO", isChecked)
            module.viewModelScope.launch {
                SignStateCache.loadFlow.emit(isChecked)
            }
        }
    }

    private fun handleAge(binding: UserItemSettingInfoBinding) {
        val isAgeDivision =
            AniBookUserStorage.getBoolean("AGE_DIVISION_TEST", false)
        // When KV_IS_OPEN_AD has never been written, the starting state falls back to the
        // AGE_DIVISION_TEST flag, which itself defaults to false.
        val KV_IS_OPEN_AD = AniBookUserStorage.getBoolean("KV_IS_OPEN_AD", isAgeDivision)
        binding.switchButton.isChecked = KV_IS_OPEN_AD
        // The branch reads isChecked as it is when the throttled handler runs: unchecked opens the
        // close hint, checked opens the open hint. Each dialog's listener may then set the switch
        // back.
        binding.switchButton.setThrottledClick {
            if (!binding.switchButton.isChecked) {
                //弹窗
                showAdCloseHintDialog(binding)
            } else {
                //弹窗
                showAdOpenHintDialog(binding)
            }
        }
        // Both branches store the value, emit it on signFlow through sendPersonalityRefresh and
        // log the new state. Changes made by the dialog listeners pass through here too, so a
        // toggle that gets reverted is stored, emitted and logged once in each direction.
        binding.switchButton.setOnCheckedChangeListener { _, isChecked ->
            if (!isChecked) {
                Logger2.e("关闭个性化推荐")
                AniBookUserStorage.putBoolean("KV_IS_OPEN_AD", false)
                sendPersonalityRefresh(false)
                AnalyseUtil.appClick {
                    put("\$screen_name", "设置页")
                    put("\$element_name", "个性化推荐开关按钮")
                    put("custom_state", "关闭")
                }
            } else {
                AniBookUserStorage.putBoolean("KV_IS_OPEN_AD", true)
                sendPersonalityRefresh(true)
                AnalyseUtil.appClick {
                    put("\$screen_name", "设置页")
                    put("\$element_name", "个性化推荐开关按钮")
                    put("custom_state", "打开")
                }
            }

        }
    }

    /**
     * The emit runs on module.viewModelScope, so recycling the row view does not cancel it.
     */
    private fun sendPersonalityRefresh(isOpen: Boolean) {
        module.viewModelScope.launch {
            SignStateCache.signFlow.emit(isOpen)
        }
    }

    private fun showAdCloseHintDialog(binding: UserItemSettingInfoBinding) {
        val title = context.getString(UserStrings.base_hint)
        val tip = context.getString(UserStrings.user_setting_ad_close_hint)
        val closeMsg = context.getString(UserStrings.user_setting_ad_cancel_btn)
        val closeBtnText = context.getString(UserStrings.base_close)
        val iconId = DrawableRes2.ic_dialog_hint
        val dialogParams =
            MsgDialogParams(
                title = title,
                contentText = tip,
                leftBtnText = closeMsg,
                rightBtnText = closeBtnText,
                onBtnClickListener = AdCloseHintListener(binding),
            )
        DialogServiceProvider.getDialogService()?.createMsgDialog(dialogParams)?.show()
    }

    /**
     * This listener serves the close hint. onCancel leaves the switch off, while onConfirm and
     * onTip turn it back on. Each assignment triggers handleAge's checked-change listener, which
     * stores and emits the value. The listener holds a row binding, so it acts on whatever item
     * that view shows when a button is pressed.
     */
    internal class AdCloseHintListener(private val binding: UserItemSettingInfoBinding) : DialogClickListener {
        override fun onCancel(view: View, dialog: DialogFragment) {
            binding.switchButton.isChecked = false
            dialog.dismiss()
        }

        override fun onConfirm(view: View, dialog: DialogFragment) {
            super.onConfirm(view, dialog)
            binding.switchButton.isChecked = true
        }

        override fun onTip(view: View, dialog: DialogFragment) {
            binding.switchButton.isChecked = true
            dialog.dismiss()
        }
    }

    private fun showAdOpenHintDialog(binding: UserItemSettingInfoBinding) {
        val title = context.getString(UserStrings.base_hint)
        val tip = context.getString(UserStrings.user_setting_ad_open_hint)
        val closeBtnText = context.getString(UserStrings.user_setting_ad_ok_btn)
        val iconId = DrawableRes2.ic_dialog_hint
        val dialogParams =
            MsgDialogParams(
                title = title,
                contentText = tip,
                showLeftBtn = false,
                rightBtnText = closeBtnText,
                onBtnClickListener = object : DialogClickListener {
                    // In the open hint, onCancel keeps the switch on and onConfirm turns it back
                    // off, each logging its own custom_state. onTip does nothing.
                    override fun onCancel(view: View, dialog: DialogFragment) {
                        binding.switchButton.isChecked = true
                        dialog.dismiss()
                        AnalyseUtil.appClick {
                            put("\$screen_name", "设置页")
                            put("\$title", "打开个性化弹窗")
                            put("custom_state", "我知道了")
                        }
                    }

                    override fun onConfirm(view: View, dialog: DialogFragment) {
                        super.onConfirm(view, dialog)
                        binding.switchButton.isChecked = false
                        AnalyseUtil.appClick {
                            put("\$screen_name", "设置页")
                            put("\$title", "打开个性化弹窗")
                            put("custom_state", "关闭")
                        }
                    }

                    override fun onTip(view: View, dialog: DialogFragment) {

                    }
                },
            )
        DialogServiceProvider.getDialogService()?.createMsgDialog(dialogParams)?.show()
        // The screen view is logged whether or not a dialog service was available.
        AnalyseUtil.appViewScreen {
            put("\$screen_name", "设置页")
            put("\$title", "打开个性化弹窗")
        }
    }

    private fun showLookVideoDialog(binding: UserItemSettingInfoBinding) {
        val title = context.getString(UserStrings.base_hint)
        val tip = context.getString(UserStrings.user_setting_look_video_dialog_dialog)
        val closeMsg = context.getString(UserStrings.user_setting_look_video_cancel_btn)
        val closeBtnText = context.getString(UserStrings.base_close)
        val iconId = DrawableRes2.ic_dialog_hint
        val dialogParams =
            MsgDialogParams(
                title = title,
                contentText = tip,
                leftBtnText = closeMsg,
                rightBtnText = closeBtnText,
                onBtnClickListener = LookVideoDialogListener(binding),
            )
        DialogServiceProvider.getDialogService()?.createMsgDialog(
            dialogParams,
        )?.show()
    }

    /**
     * This follows the same pattern as AdCloseHintListener for the look-video switch. onCancel
     * leaves it off, while onConfirm and onTip restore it, and handleLookVideo's checked-change
     * listener stores and emits each change.
     */
    internal class LookVideoDialogListener(private val binding: UserItemSettingInfoBinding) : DialogClickListener {
        override fun onCancel(view: View, dialog: DialogFragment) {
            binding.switchButton.isChecked = false
            dialog.dismiss()
        }

        override fun onConfirm(view: View, dialog: DialogFragment) {
            super.onConfirm(view, dialog)
            binding.switchButton.isChecked = true
        }

        override fun onTip(view: View, dialog: DialogFragment) {
            binding.switchButton.isChecked = true
            dialog.dismiss()
        }
    }

    /**
     * Used by the result dialog, which shows no left button. onCancel dismisses it, onTip does
     * nothing, and any other callback keeps the interface's default.
     */
    internal class ClearCacheDialogListener : DialogClickListener {
        override fun onCancel(view: View, dialog: DialogFragment) {
            dialog.dismiss()
        }

        override fun onTip(view: View, dialog: DialogFragment) {

        }
    }
    /**
     * The service is resolved through RouterFitProxy on first use, so the first cache measurement
     * or clear creates it. Later calls reuse that same instance.
     */
    private val bookStateService: IBookStateService by lazy {
        RouterFitProxy.createService(ServiceRoute::class.java).bookStateService
    }
}
