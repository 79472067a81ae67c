/*
 * Binds a multi-type settings list: each bean's itemType picks one of four layouts, and convert
 * sends each bound row to its binder. Setting rows are split further by settingId into a
 * cache-size row, a reading-time-limit row, four toggle rows backed by KvCache keys, and plain
 * rows. Toggle rows save their key in a checked-change listener, while the
 * personalized-recommendation and look-video clicks open dialogs whose buttons set isChecked, so
 * that listener saves the outcome. Cache size is read on IO in the host activity's lifecycleScope;
 * clearing and flow emissions run in the scope passed to the constructor.
 */
package com.jaltetro.huiben.user.setting.adapter

import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.common.DialogButtonCallback
import com.jaltetro.huiben.constant.TabDataSource
import com.jaltetro.huiben.kv.KvCache
import com.jaltetro.huiben.route.UserServiceRoute
import com.jaltetro.huiben.service.CacheClearServiceHolder
import com.jaltetro.huiben.service.IBookStateService
import com.jaltetro.huiben.service.TimingServiceLocator
import com.jaltetro.huiben.service.jservice.RouterHolder
import com.jaltetro.huiben.service.jservice.ServiceLocator2
import com.jaltetro.huiben.service.jservice.bean.MsgDialogParams
import com.jaltetro.huiben.user.BadgeIconRes
import com.jaltetro.huiben.user.LayoutIds
import com.jaltetro.huiben.user.StringIds
import com.jaltetro.huiben.user.UserColors
import com.jaltetro.huiben.user.UserDimens
import com.jaltetro.huiben.user.UserSoundRes
import com.jaltetro.huiben.user.UserViewIds
import com.jaltetro.huiben.user.bean.UserSettingSettingInfoBean
import com.jaltetro.huiben.user.databinding.UserItemSettingSettingInfoBinding
import com.jaltetro.huiben.user.setting.SettingSkip
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.AppInfo
import com.jaltetro.huiben.util.BackgroundAudioHelper
import com.jaltetro.huiben.util.DensityUtil
import com.jaltetro.huiben.util.DeviceUtil
import com.jaltetro.huiben.util.ImageLoader
import com.jaltetro.huiben.util.SoundHelper
import com.jaltetro.huiben.util.ToastUtil
import com.jaltetro.huiben.util.setThrottleClick
import event.CacheClearedEvent
import event.SceneEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2 as Logger

/**
 * The RecyclerView rows come from the bean list handed to the base adapter; null starts it empty.
 */
class UseSettingSettingItemAdapter(attachCoroutineScope: CoroutineScope) : BaseMultiItemQuickAdapter<UserSettingSettingInfoBean, BaseViewHolder>(null) {

    /**
     * Coroutines started here are not tied to any row view, so they keep running as long as the
     * caller's scope stays active, even after the row that started them is recycled.
     */
    private val coroutineScope: CoroutineScope = attachCoroutineScope
    /**
     * Holds the latest cache-size read. updateCacheInfo cancels an active one before starting
     * another, so a cancelled older read does not overwrite the subtitle after a newer one.
     */
    private var cacheJob: Job? = null

    // 条目类型：0 设置项，1 标题，2 用户说明，3 间隔
    init {
        // The tablet check runs once when the adapter is built, so each type's layout is fixed for
        // the adapter's lifetime.
        addItemType(0, if (DeviceUtil.isTablet()) LayoutIds.settingItemLarge else LayoutIds.settingItemSmall)
        addItemType(1, LayoutIds.settingTitleItem)
        addItemType(3, LayoutIds.settingSpacerItem)
        addItemType(2, if (DeviceUtil.isTablet()) LayoutIds.userDescLarge else LayoutIds.userDescSmall)
    }

    /**
     * Every dimension below is read once from application resources at construction, with the Wide
     * variant on tablets and the Narrow variant otherwise.
     */
    private val marginStart = Utils.getApp().resources.getDimensionPixelSize(if (DeviceUtil.isTablet()) UserDimens.itemMarginStartWide else UserDimens.itemMarginStartNarrow)
    private val marginEnd = Utils.getApp().resources.getDimensionPixelSize(if (DeviceUtil.isTablet()) UserDimens.itemMarginEndWide else UserDimens.itemMarginEndNarrow)
    private val gridMarginStart = Utils.getApp().resources.getDimensionPixelSize(if (DeviceUtil.isTablet()) UserDimens.gridMarginStartWide else UserDimens.gridMarginStartNarrow)
    private val gridMarginEnd = Utils.getApp().resources.getDimensionPixelSize(if (DeviceUtil.isTablet()) UserDimens.gridMarginEndWide else UserDimens.gridMarginEndNarrow)
    private val settingSpacerHeight = Utils.getApp().resources.getDimensionPixelSize(
        if (DeviceUtil.isTablet()) UserDimens.spacerHeightWide else UserDimens.spacerHeightNarrow
    )
    private val decorationWidth = Utils.getApp().resources.getDimensionPixelSize(
        if (DeviceUtil.isTablet()) UserDimens.decorationWidthWide else UserDimens.decorationWidthNarrow
    )
    private val gridDecorationWidth = Utils.getApp().resources.getDimensionPixelSize(
        if (DeviceUtil.isTablet()) UserDimens.gridDecorationWidthWide else UserDimens.gridDecorationWidthNarrow
    )

    /**
     * Lazy, so the service lookup happens only on the first cache-size read and not when the
     * adapter is built.
     */
    private val bookStateServiceLazy = lazy {
        ServiceLocator.get(UserServiceRoute::class.java).getBookStateService()
    }

    private fun getBookStateService(): IBookStateService = bookStateServiceLazy.value

    /**
     * Extra end space for setting rows only. Other item types and rows whose grid container is
     * hidden get 0. A visible grid container adds gridDecorationWidth for gridEnd rows and
     * decorationWidth otherwise.
     */
    private fun getEndSpace(holder: BaseViewHolder, item: UserSettingSettingInfoBean): Int {
        if (item.itemType != 0) return 0
        // None of the binders here change gridContainer, so this reads whatever visibility the
        // inflated layout gave it.
        val gridContainerVisible = holder.getView<View>(UserViewIds.gridContainer).visibility == View.VISIBLE
        if (!gridContainerVisible) return 0
        return if (item.gridEnd) gridDecorationWidth else decorationWidth
    }

    /**
     * The end margin is the base margin plus getEndSpace. For example, with gridMarginEnd of 12px
     * and gridDecorationWidth of 2px, a gridEnd row with a visible grid container gets 14px.
     */
    private fun applyEndMargin(holder: BaseViewHolder, item: UserSettingSettingInfoBean) {
        val contentRoot = holder.getView<View>(UserViewIds.contentRoot)
        val params = contentRoot.layoutParams as ViewGroup.MarginLayoutParams
        val endSpace = getEndSpace(holder, item)
        params.marginEnd = (if (item.gridEnd) gridMarginEnd else marginEnd) + endSpace
        // Reassigning layoutParams requests a new layout; changing the same object in place would
        // not be applied to an already laid-out row.
        contentRoot.layoutParams = params
    }

    /**
     * Runs once per holder creation, so the per-type sizing here is not repeated on rebinds, and
     * convert does not have to reapply it.
     */
    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        super.onItemViewHolderCreated(viewHolder, viewType)
        when (viewType) {
            1 -> {
                // The holder has just been created and not laid out yet, so these in-place edits
                // to the title's params are picked up at its first layout without being
                // reassigned.
                val params = viewHolder.itemView.layoutParams
                params.height = DensityUtil.dpToPx(if (DeviceUtil.isTablet()) 55 else 44)
                val titleText = viewHolder.getView<AppCompatTextView>(UserViewIds.titleText)
                titleText.textSize = if (DeviceUtil.isTablet()) 20f else 16f
                val titleParams = titleText.layoutParams as ViewGroup.MarginLayoutParams
                titleParams.marginStart = DensityUtil.dpToPxFloat(if (DeviceUtil.isTablet()) 19f else 15f).toInt()
                titleParams.bottomMargin = DensityUtil.dpToPxFloat(if (DeviceUtil.isTablet()) 5f else 4f).toInt()
            }
            // Spacer rows get the tablet or phone spacer height read at construction.
            3 -> {
                val height = settingSpacerHeight
                val layoutParams = viewHolder.itemView.layoutParams
                layoutParams.height = height
                viewHolder.itemView.layoutParams = layoutParams
            }
        }
    }

    /**
     * Item types other than 0–3 bind nothing. Type 2 ignores the bean because its content does not
     * depend on the item.
     */
    override fun convert(holder: BaseViewHolder, item: UserSettingSettingInfoBean) {
        when (item.itemType) {
            0 -> bindGridItem(holder, item)
            1 -> bindTitle(holder, item)
            2 -> bindUserDescMessage(holder)
            3 -> bindDecorationItem(holder, item)
        }
    }

    private fun bindTitle(holder: BaseViewHolder, item: UserSettingSettingInfoBean) {
        holder.setText(UserViewIds.titleText, item.title)
    }

    /**
     * Builds prefix + number + suffix, then finds the number's position in the result to attach a
     * tap span to it.
     */
    private fun bindUserDescMessage(holder: BaseViewHolder) {
        val context = holder.itemView.context
        val text = SpannableStringBuilder()
        text.append(context.getString(StringIds.contactPrefix))
        text.append("000-00000000")
        text.append(context.getString(StringIds.contactSuffix))
        val phoneText = "000-00000000"
        // indexOf gives the first match. For example, a 5-character prefix makes start 5, and the
        // 12-character number makes end 17.
        val start = text.indexOf(phoneText)
        val end = start + phoneText.length
        // 给联系方式中的电话加上点击事件
        if (start >= 0) {
            // The span gets the number without its dash, which is the form used in the tel: URI
            // when the span is tapped.
            text.setSpan(PhoneNumberSpan(phoneText.replace("-", "")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        holder.setText(UserViewIds.phoneText, text)
        val phoneTextView = holder.getView<View>(UserViewIds.phoneText) as AppCompatTextView
        // ClickableSpan only receives taps when the TextView has a link movement method.
        phoneTextView.movementMethod = LinkMovementMethod.getInstance()

        val complaintsText = holder.getView<View>(UserViewIds.complaintsText)
        (complaintsText as AppCompatTextView).paint.flags = Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        // The complaints action needs a FragmentActivity; any other context makes the click do
        // nothing.
        complaintsText.setThrottleClick(playSound = false) {
            val activity = complaintsText.context as? FragmentActivity ?: return@setThrottleClick
            SettingSkip().onComplaintsClick(activity)
        }
        // The version text is the format string filled with the app's version name.
        holder.setText(UserViewIds.versionText, context.getString(StringIds.versionFormat, AppInfo.getVersionName()))
        // ICP 链接用 ICP 官网地址
        holder.getView<View>(UserViewIds.icpLink).setThrottleClick(playSound = false) {
            AnalyseUtil.appClick {
                put("\$screen_name", "设置页面")
                put("\$element_name", "投诉反馈")
            }
            RouterHolder.get()?.let { router ->
                router.openUrl("https://beian.miit.gov.cn/#/home")
            }
        }
    }

    /**
     * End margin comes last because getEndSpace reads view state after the shared content is
     * bound; the start margin depends only on gridEnd.
     */
    private fun bindGridItem(holder: BaseViewHolder, item: UserSettingSettingInfoBean) {
        holder.setVisible(UserViewIds.bottomDecoration, item.hasBottomDecoration)
        holder.setVisible(UserViewIds.endDecoration, item.hasEndDecoration)
        val itemRoot = holder.getView<View>(UserViewIds.itemRoot)
        val params = itemRoot.layoutParams as ViewGroup.MarginLayoutParams
        // Recycled holders keep old params, so the start margin is set on every bind, not only
        // when gridEnd is true.
        params.marginStart = if (item.gridEnd) gridMarginStart else marginStart
        itemRoot.layoutParams = params
        bindCommonItem(holder, item)
        applyEndMargin(holder, item)
    }

    private fun bindCommonItem(holder: BaseViewHolder, item: UserSettingSettingInfoBean) {
        // The binding is rebuilt from the holder's view on each bind; it is not cached in the
        // holder.
        val binding = UserItemSettingSettingInfoBinding.bind(holder.itemView)
        ImageLoader.loadIcon(binding.ivIcon, context, item.icon)
        binding.descriptionText.text = item.title
        // Any settingId not listed here gets a plain row. A switch row keeps its listeners from
        // earlier binds only until showSwitchRow clears them.
        when (item.settingId) {
            "id_study_hb_cache" -> showCacheItem(binding)
            "id_study_read_timing" -> showTimingRow(binding)
            "id_study_background_music",
            "id_study_read_eye_mode",
            "id_study_look_video",
            "id_study_personalized_recommendation" -> showSwitchRow(binding, item)
            else -> showPlainRow(binding)
        }
    }

    /**
     * Spacer rows only toggle the end decoration; their height was set when the holder was
     * created.
     */
    private fun bindDecorationItem(holder: BaseViewHolder, item: UserSettingSettingInfoBean) {
        holder.setVisible(UserViewIds.endDecoration, item.hasEndDecoration)
    }

    /**
     * Each show* method sets all four optional views, because a recycled holder may still show
     * what another settingId turned on.
     */
    private fun showPlainRow(binding: UserItemSettingSettingInfoBinding) {
        binding.group.visibility = View.GONE
        binding.iconImage.visibility = View.VISIBLE
        binding.valueText.visibility = View.GONE
        binding.switchV.visibility = View.GONE
    }

    /**
     * The cache row shows the size group and hides the arrow icon, value text and switch. Its
     * click listener is on titleText, not on the whole row.
     */
    private fun showCacheItem(binding: UserItemSettingSettingInfoBinding) {
        binding.group.visibility = View.VISIBLE
        binding.iconImage.visibility = View.GONE
        binding.valueText.visibility = View.GONE
        binding.switchV.visibility = View.GONE
        updateCacheInfo(binding)
        binding.titleText.setOnClickListener {
            AnalyseUtil.appClick {
                put("\$screen_name", "\u8bbe\u7f6e\u9875\u9762")
                put("\$element_name", "\u6e05\u7406\u7f13\u5b58")
            }
            // Playing sound is stopped before the confirm dialog opens.
            SoundHelper.stop()
            showClearCacheDialog(binding)
        }
    }

    /**
     * 读取并展示当前缓存大小。
     */
    private fun updateCacheInfo(binding: UserItemSettingSettingInfoBinding) {
        cacheJob?.takeIf { it.isActive }?.cancel()
        val activity = binding.subtitleText.context as FragmentActivity
        // The read runs in the activity's lifecycleScope, so it is cancelled when that activity is
        // destroyed.
        cacheJob = activity.lifecycleScope.launch {
            val cacheSize = withContext(Dispatchers.IO) {
                com.blankj.utilcode.util.FileUtils.getLength(getBookStateService().getCacheDir(context))
            }
            // Any non-positive length shows "0MB"; otherwise the size is formatted with two
            // decimals, so 1572864 bytes shows as 1.50MB.
            binding.subtitleText.text = if (cacheSize > 0) {
                com.blankj.utilcode.util.ConvertUtils.byte2FitMemorySize(cacheSize, 2)
            } else {
                "0MB"
            }
            Logger.log("SettingActivity，showStorageInfo,剩余缓存大小 free = $cacheSize")
        }
    }

    /**
     * Confirming starts the whole clearing sequence; cancelling only dismisses the dialog.
     */
    private fun showClearCacheDialog(binding: UserItemSettingSettingInfoBinding) {
        Logger.log("清理绘本资源")
        val content = context.getString(StringIds.cacheClearTips1)
        val rightBtn = context.getString(StringIds.cacheClearOk)
        val leftBtn = context.getString(StringIds.cacheClearCancel)
        val massage = MsgDialogParams(
            iconRes = BadgeIconRes.dialogIcon,
            massage = content,
            resumeMusic = true,
            leftText = leftBtn,
            rightText = rightBtn,
            callback = object : DialogButtonCallback {
                override fun onRightBtnClick(msgView: View, msgFragment: DialogFragment) {
                    // The dialog is dismissed before any work starts, so the user cannot confirm
                    // twice from the same dialog.
                    msgFragment.dismiss()
                    coroutineScope.launch(Dispatchers.Main) {
                    // The size is read before anything is deleted, so the success dialog can
                    // report how much was freed. This read runs on IO.
                    val cacheSize = withContext(Dispatchers.IO) {
                        com.blankj.utilcode.util.FileUtils.getLength(getBookStateService().getCacheDir(context))
                    }
                    // Glide requires clearMemory on the main thread and clearDiskCache on a
                    // background thread, which is why the two calls run on different dispatchers.
                    Glide.get(Utils.getApp()).clearMemory()
                    // The disk clear is launched and not awaited, so the steps below do not wait
                    // for it.
                    coroutineScope.launch(Dispatchers.IO) {
                        Glide.get(Utils.getApp()).clearDiskCache()
                    }
                    // Everything that follows, including the result dialog, the size refresh and
                    // the event, runs only inside this callback; when the holder returns null,
                    // none of it happens.
                    CacheClearServiceHolder.get()?.clearCache { deleteSuccess ->
                        Logger.log("删除书籍：$deleteSuccess")
                        Logger.log("SettingActivity，onClick,清理缓存")
                        showCacheClearedDialog(cacheSize)
                        // Re-reads the size so the row shows the cache size after clearing.
                        updateCacheInfo(binding)
                        // Other parts of the app subscribed on the default EventBus learn that the
                        // cache was cleared.
                        org.greenrobot.eventbus.EventBus.getDefault().post(CacheClearedEvent())
                    }
                    }
                }
                override fun onDismiss(msgView: View, msgFragment: DialogFragment) {
                }
                // Cancel leaves the cache untouched.
                override fun onLeftBtnClick(msgView: View, msgFragment: DialogFragment) {
                    msgFragment.dismiss()
                }
            }
        )
        // When ServiceLocator2 returns null, no dialog appears and the click has no visible
        // effect.
        val dialog = ServiceLocator2.get()?.create(massage)
        dialog?.show()
    }

    /**
     * 清理完成后提示用户当前释放的空间大小。
     */
    private fun showCacheClearedDialog(cacheSize: Long) {
        // Uses the same formatting as the row subtitle: a non-positive size shows "0MB".
        val sizeText = if (cacheSize > 0) com.blankj.utilcode.util.ConvertUtils.byte2FitMemorySize(cacheSize, 2) else "0MB"
        val content = context.getString(StringIds.cacheClearSuccess, sizeText)
        val confirmText = context.getString(StringIds.baseEnter)
        val massage = MsgDialogParams(
            iconRes = BadgeIconRes.dialogIcon,
            massage = content,
            resumeMusic = false,
            rightText = confirmText,
            singleButton = false,
            callback = object : DialogButtonCallback {
                override fun onRightBtnClick(msgView: View, msgFragment: DialogFragment) {
                    msgFragment.dismiss()
                }
                override fun onDismiss(msgView: View, msgFragment: DialogFragment) {
                }
            }
        )
        val dialog = ServiceLocator2.get()?.create(massage)
        if (dialog != null) {
            // The result dialog is attached to whichever activity is on top at that moment, under
            // the "clean_hint" tag.
            val activity = ActivityUtils.getTopActivity() as FragmentActivity
            dialog.show(activity.supportFragmentManager, "clean_hint")
        }
    }

    /**
     * Listeners are cleared before any setup* sets isChecked. Otherwise a listener left on a
     * recycled switch from another setting would fire and write that setting's key.
     */
    private fun showSwitchRow(binding:UserItemSettingSettingInfoBinding, item:UserSettingSettingInfoBean) {
        binding.group.visibility = View.GONE
        binding.iconImage.visibility = View.GONE
        binding.valueText.visibility = View.GONE
        binding.switchV.visibility = View.VISIBLE
        binding.switchV.setOnCheckedChangeListener(null)
        binding.switchV.setOnClickListener(null)
        when (item.settingId) {
            "id_study_background_music" -> setupBgmSwitch(binding)
            "id_study_read_eye_mode" -> setupEyeSwitch(binding)
            "id_study_look_video" -> setupLookVideoSwitch(binding)
            "id_study_personalized_recommendation" -> setupPersonalitySwitch(binding)
        }
    }

    private fun setupPersonalitySwitch(binding:UserItemSettingSettingInfoBinding) {
        val kv = KvCache.storage
        // When KV_IS_OPEN_AD has never been written, the AGE_DIVISION_TEST value is used as its
        // default. For example, with that test flag true and no stored choice, the switch starts
        // on.
        val default = kv.getBoolean("AGE_DIVISION_TEST", false)
        val isOpenAd = kv.getBoolean("KV_IS_OPEN_AD", default)

        binding.switchV.isChecked = isOpenAd
        // Reads isChecked when the click is handled. If it is off, the close dialog asks for
        // confirmation; if it is on, the open hint explains the change.
        binding.switchV.setThrottleClick {
            if (!binding.switchV.isChecked) {
                showPersonalityCloseDialog(binding)
            } else {
                showAdOpenHintDialog(binding)
            }
        }
        // CompoundButton calls this only when the checked state actually changes. Both user taps
        // and the dialogs' isChecked assignments end here, so this is the one place that saves the
        // key and emits the refresh.
        binding.switchV.setOnCheckedChangeListener { _, isChecked ->
            if (!isChecked) {
                Logger.log("关闭个性化推荐")
                kv.put("KV_IS_OPEN_AD", false)
                // 发送个性化刷新事件
                sendPersonalityRefresh(false)
                AnalyseUtil.appClick {
                    put("\$screen_name", "设置页面")
                    put("\$element_name", "个性化推荐")
                    put("custom_state", "关闭")
                }
            } else {
                kv.put("KV_IS_OPEN_AD", true)
                // 发送个性化刷新事件
                sendPersonalityRefresh(true)
                AnalyseUtil.appClick {
                    put("\$screen_name", "设置页面")
                    put("\$element_name", "个性化推荐")
                    put("custom_state", "开启")
                }
            }
        }
    }

    /**
     * emit is a suspend call, so it is launched in the adapter's scope rather than called from the
     * listener directly.
     */
    private fun sendPersonalityRefresh(isOpen:Boolean){
        coroutineScope.launch {
            TabDataSource.personalityFlow().emit(SceneEvent("scene_user_open", isOpen))
        }
    }

    /**
     * The right button confirms the switch off. The left and close buttons set it back on, which
     * the checked-change listener saves as on again.
     */
    private fun showPersonalityCloseDialog(binding:UserItemSettingSettingInfoBinding) {
        val title = context.getString(StringIds.baseHint)
        val content = context.getString(StringIds.adCloseHint)
        val leftBtn = context.getString(StringIds.adCancelBtn)
        val rightBtn = context.getString(StringIds.baseClose)
        val massage = MsgDialogParams(
            iconRes = BadgeIconRes.dialogIcon,
            title = title,
            massage = content,
            leftText = leftBtn,
            rightText = rightBtn,
            callback = object : DialogButtonCallback {
                override fun onRightBtnClick(msgView: View, msgFragment: DialogFragment) {
                    binding.switchV.isChecked = false
                    msgFragment.dismiss()
                }
                override fun onCloseBtnClick(msgView: View, msgFragment: DialogFragment) {
                    super.onCloseBtnClick(msgView, msgFragment)
                    binding.switchV.isChecked = true
                }
                override fun onLeftBtnClick(msgView: View, msgFragment: DialogFragment) {
                    binding.switchV.isChecked = true
                    msgFragment.dismiss()
                }
            }
        )
        val dialog = ServiceLocator2.get()?.create(massage)
        dialog?.show()
    }

    /**
     * 打开个性化推荐时的提示弹窗。
     */
    private fun showAdOpenHintDialog(binding:UserItemSettingSettingInfoBinding) {
        val title = context.getString(StringIds.baseHint)
        val content = context.getString(StringIds.adOpenHint)
        val confirmBtn = context.getString(StringIds.adOkBtn)
        val massage = MsgDialogParams(
            iconRes = BadgeIconRes.dialogIcon,
            title = title,
            massage = content,
            resumeMusic = false,
            rightText = confirmBtn,
            callback = object : DialogButtonCallback {
                override fun onRightBtnClick(msgView: View, msgFragment: DialogFragment) {
                    binding.switchV.isChecked = true
                    msgFragment.dismiss()
                    AnalyseUtil.appClick {
                        put("\$screen_name", "设置页")
                        put("\$title", "打开个性化弹窗")
                        put("custom_state", "我知道了")
                    }
                }
                override fun onCloseBtnClick(msgView: View, msgFragment: DialogFragment) {
                    super.onCloseBtnClick(msgView, msgFragment)
                    binding.switchV.isChecked = false
                    AnalyseUtil.appClick {
                        put("\$screen_name", "设置页")
                        put("\$title", "打开个性化弹窗")
                        put("custom_state", "关闭")
                    }
                }
                override fun onLeftBtnClick(msgView: View, msgFragment: DialogFragment) {
                }
            }
        )
        val dialog = ServiceLocator2.get()?.create(massage)
        dialog?.show()

        // The screen-view event is logged each time the hint is requested, even when no dialog
        // could be created.
        AnalyseUtil.appViewScreen {
            put("\$screen_name", "设置页")
            put("\$title", "打开个性化弹窗")
        }
    }

    // 护眼模式(默认关闭)
    private fun setupEyeSwitch(binding:UserItemSettingSettingInfoBinding) {
        // Eye mode is off when the key has never been written.
        binding.switchV.isChecked = KvCache.storage.getBoolean("KEY_EYE_SATE", false)
        // The toast appears only when the mode is turned on; the key and the analytics event are
        // written for both directions.
        binding.switchV.setOnCheckedChangeListener { _, isChecked ->
            if(isChecked) {
                ToastUtil.show(context.getString(StringIds.eyeShowHint))
            }
            KvCache.storage.putBoolean("KEY_EYE_SATE", isChecked)
            AnalyseUtil.appClick {
                put("\$screen_name", "设置页面")
                put("\$element_name", "护眼模式")
                put("custom_state", if (isChecked) "开启" else "关闭")
            }
        }
    }

    // 背景音乐开关
    private fun setupBgmSwitch(binding:UserItemSettingSettingInfoBinding) {
        // Background music is on when the key has never been written.
        binding.switchV.isChecked = KvCache.storage.getBoolean("KV_IS_OPEN_BGM", true)

        binding.switchV.setOnCheckedChangeListener { _, isChecked ->
            KvCache.storage.putBoolean("KV_IS_OPEN_BGM", isChecked)
            if (isChecked){
                Logger.log("打开背景音乐")
                AnalyseUtil.appClick {
                    put("\$screen_name", "设置页面")
                    put("\$element_name", "背景音乐")
                    put("custom_state", "开启")
                }
                // Turning the switch on starts the background track immediately, and turning it
                // off stops it, so the setting takes effect without leaving the page.
                BackgroundAudioHelper.play(UserSoundRes.bgm)
            } else {
                AnalyseUtil.appClick {
                    put("\$screen_name", "设置页面")
                    put("\$element_name", "背景音乐")
                    put("custom_state", "关闭")
                }
                Logger.log("关闭背景音乐")
                BackgroundAudioHelper.stop()
            }
        }
    }

    // 看视频开关
    private fun setupLookVideoSwitch(binding:UserItemSettingSettingInfoBinding) {
        // Look-video is on when the key has never been written.
        binding.switchV.isChecked = KvCache.storage.getBoolean("KV_IS_OPEN_LOOK_VIDEO", true)

        // The click handler logs the direction and, when the switch reads off, opens the confirm
        // dialog. Saving the key is left to the checked-change listener.
        binding.switchV.setOnClickListener {
            SoundHelper.play(UserSoundRes.click)
            if (!binding.switchV.isChecked) {
                AnalyseUtil.appClick {
                    put("\$screen_name", "设置页面")
                    put("\$element_name", "看视频")
                    put("custom_state", "关闭")
                }
                showLookVideoDialog(binding)
            } else {
                AnalyseUtil.appClick {
                    put("\$screen_name", "设置页面")
                    put("\$element_name", "看视频")
                    put("custom_state", "开启")
                }
            }
        }
        // Every real state change, from a tap or from a dialog button, saves the key and emits the
        // new value on lookVideoFlow in the adapter's scope.
        binding.switchV.setOnCheckedChangeListener { _, isChecked ->
            KvCache.storage.putBoolean("KV_IS_OPEN_LOOK_VIDEO", isChecked)
            coroutineScope.launch {
                TabDataSource.lookVideoFlow().emit(isChecked)
            }
        }
    }

    /**
     * 关闭“看视频”时的二次确认弹窗。
     */
    private fun showLookVideoDialog(binding:UserItemSettingSettingInfoBinding) {
        val title = context.getString(StringIds.baseHint)
        val content = context.getString(StringIds.lookVideoDialog)
        val leftBtn = context.getString(StringIds.lookVideoCancelBtn)
        val rightBtn = context.getString(StringIds.baseClose)
        val massage = MsgDialogParams(
            iconRes = BadgeIconRes.dialogIcon,
            title = title,
            massage = content,
            leftText = leftBtn,
            rightText = rightBtn,
            callback = object : DialogButtonCallback {
                override fun onRightBtnClick(msgView: View, msgFragment: DialogFragment) {
                    // 确认关闭
                    binding.switchV.isChecked = false
                    msgFragment.dismiss()
                }
                override fun onCloseBtnClick(msgView: View, msgFragment: DialogFragment) {
                    super.onCloseBtnClick(msgView, msgFragment)
                    binding.switchV.isChecked = true
                }
                override fun onLeftBtnClick(msgView: View, msgFragment: DialogFragment) {
                    // 取消关闭，开关保持开启
                    binding.switchV.isChecked = true
                    msgFragment.dismiss()
                }
            }
        )
        val dialog = ServiceLocator2.get()?.create(massage)
        dialog?.show()
    }

    /**
     * Inner class so that it can use the adapter's context to start the dialer.
     */
    private inner class PhoneNumberSpan(private val phoneNumber: String) : ClickableSpan() {
        override fun onClick(widget: View) {
            Logger.log("拨打电话")
            // Devices that do not report phone support get a toast instead of the dialer.
            if (!com.blankj.utilcode.util.PhoneUtils.isPhone()) {
                ToastUtil.show("未检测到SIM卡")
                return
            }
            try {
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed. An exception, such as no app handling the intent, is
                // logged and otherwise ignored.
                val intent = Intent(Intent.ACTION_DIAL).apply {
                    data = Uri.parse("tel:$phoneNumber")
                }
                context.startActivity(intent)
            } catch (e: Exception) {
                Logger.logError(e, "拨打电话失败")
            }
        }
        /**
         * Draws the number in the link color resource, without an underline.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.color = Utils.getApp().getColor(UserColors.linkColor)
            ds.isUnderlineText = false
            ds.linkColor = 0
        }
    }

    companion object {
        /**
         * A missing timing service or a limit of 0 shows the unlimited string. Any other value
         * shows that number followed by 分钟, so 30 becomes "30分钟".
         */
        fun formatTimingLimit(): String {
            val minutes = TimingServiceLocator.get()?.limitMinutes() ?: 0
            return if (minutes == 0) {
                Utils.getApp().getString(StringIds.unlimited)
            } else {
                "${minutes}分钟"
            }
        }
    }

    /**
     * The timing row shows the arrow icon and the formatted limit; the text is recomputed on every
     * bind, so a rebind picks up a changed limit.
     */
    private fun showTimingRow(binding: UserItemSettingSettingInfoBinding) {
        binding.group.visibility = View.GONE
        binding.iconImage.visibility = View.VISIBLE
        binding.valueText.visibility = View.VISIBLE
        binding.switchV.visibility = View.GONE
        binding.valueText.text = formatTimingLimit()
    }

}
