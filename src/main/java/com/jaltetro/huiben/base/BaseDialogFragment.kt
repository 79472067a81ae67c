/*
 * Base for full-screen data-binding dialogs. onCreateView inflates the layout from setLayoutId
 * into a binding. onViewCreated then makes the dialog window transparent, edge-to-edge and
 * immersive before handing off to initData. show() takes the top activity's fragment manager into
 * the guarded show(manager, tag), which refuses to add the fragment when state is saved or it is
 * already present. dismiss() is guarded the same way and emits to SignStateCache.refreshFlow
 * afterwards, while the system's onDismiss forwards to the optional DismissListener, which
 * onDestroy drops.
 */
package com.jaltetro.huiben.base

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ReflectUtils
import com.jaltetro.huiben.constant.SignStateCache
import kotlinx.coroutines.launch
import logging.Logger2 as Logger

abstract class BaseDialogFragment<VB : ViewDataBinding> : DialogFragment() {
    /**
     * Assigned in onCreateView; because it is lateinit, reading getBinding or binding before then
     * throws.
     */
    private lateinit var mBind: VB
    protected var mRootView: View? = null
    private var onDismissListener: DismissListener? = null


    override fun dismiss() {
        // A dialog that is not visible is left alone, and dismiss is also skipped once the child
        // fragment manager has saved its state, so no dismissal runs after state saving.
        if (!isVisible) {
            Logger.log("fragment 还没被加载")
            return
        }
        if (childFragmentManager.isStateSaved) {
            Logger.log("状态已经保存，不再dismiss")
            return
        }
        super.dismiss()
        // 通知对话框已关闭
        lifecycleScope.launch {
            // Runs in the fragment's lifecycle scope and only ever sends true, as a signal for
            // collectors to refresh.
            SignStateCache.refreshFlow.emit(true)
        }
    }

    fun getBinding(): VB = mBind

    /** The binding under the name most subclasses use (`binding.x`). */
    @get:JvmName("bindingValue")
    val binding: VB
        get() = mBind

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Untitled style with BaseDimenIds.dimenSmall as the theme; this has to happen in
        // onCreate, before the dialog is built.
        setStyle(STYLE_NO_TITLE, BaseDimenIds.dimenSmall)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to container; the same root is kept in mRootView and returned
        // to the framework.
        mBind = DataBindingUtil.inflate(inflater, setLayoutId(), container, false)
        mRootView = mBind.root
        return mRootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the listener keeps the destroyed fragment from holding or calling it
        // afterwards.
        onDismissListener = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.onDismiss()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            setGravity(Gravity.CENTER)
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            // Whenever the system bars' visibility changes, for example after the user swipes them
            // in, the full immersive-sticky flag set is applied again.
            decorView.setOnSystemUiVisibilityChangeListener {
                decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

            }

            var hasInsetsController = false

            try {
                // Inside apply the receiver is the Window, so this probes the window's class for
                // getInsetsController; if it is missing the exception is logged and the legacy
                // branch below is taken.
                javaClass.getMethod("getInsetsController")
                hasInsetsController = true
            } catch (e: Exception) {
                Logger.logWarning(e)
            }
            // On R and later with that method present, the compat controller hides the system bars
            // and the decor stops fitting system windows; otherwise the older fullscreen window
            // flag and layout flags are used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && hasInsetsController == true) {
                WindowInsetsControllerCompat(this, decorView).hide(WindowInsetsCompat.Type.systemBars())
                WindowCompat.setDecorFitsSystemWindows(this, false)
            } else {
                addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            }
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )

            // BaseDimenIds.dimenMedium is used as the window animation style.
            setWindowAnimations(BaseDimenIds.dimenMedium)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                attributes = attributes.apply {
                    layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                }
            }
        }

        // Runs after the window is configured, so subclasses can rely on both the binding and the
        // window settings.
        initData(savedInstanceState)
        // Set after initData, so this overrides any value a subclass set there.
        dialog?.setCanceledOnTouchOutside(true)
    }

    fun setOnDismissListener(dismissListener: DismissListener) {
        this.onDismissListener = dismissListener
    }

    /**
     * 初始数据
     */
    abstract fun initData(savedInstanceState: Bundle?)

    /**
     * 设置布局id
     */
    abstract fun setLayoutId(): Int
    fun show() {
        // The top activity must be a FragmentActivity or the cast fails; the tag is the class's
        // simple name, so the tag check in show blocks a second instance of the same subclass.
        val activity = ActivityUtils.getTopActivity() as FragmentActivity
        activity.supportFragmentManager
            .let { manager ->
                show(manager, this.javaClass.simpleName)
            }
    }


    override fun show(manager: FragmentManager, tag: String?) {
        // Three guards in order: saved state, this fragment already in the manager's list, then a
        // fragment with the same tag or this one already added; any hit logs and returns without
        // showing.
        if (manager.isStateSaved) {
            Logger.log("ac 已经保存状态了，不再启动对话框")
            return
        }
        if (manager.fragments.contains(this)) {
            Logger.log("当前fragment 正在添加中")
            return
        }
        if (manager.findFragmentByTag(tag) != null || isAdded == true) {
            Logger.log("fragment 已经被add")
            return
        }
        try {
            // FragmentManager 未在执行事务时同步移除并显示
            var exectionFlag =
                ReflectUtils.reflect(manager).field("mExecutingActions").get<Any>() as Boolean
            if (!exectionFlag) {
                Logger.log("fragment命令没有在执行")
                // With no transaction executing, the removal is committed at once and showNow adds
                // the dialog synchronously.
                manager.beginTransaction().remove(this).commitNow()
                super.showNow(manager, tag)
            } else {
                // Synchronous commits are not allowed while the manager is executing, so removal
                // and show are queued with commit and show instead.
                manager.beginTransaction().remove(this).commit()

                super.show(manager, tag)
            }
        } catch (e: Exception) {
            // Any reflection or transaction failure is logged here and not rethrown.
            Logger.logException(e)
        }
    }
}
