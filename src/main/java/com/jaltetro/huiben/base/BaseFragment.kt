/*
 * Base for data-binding fragments: onCreateView inflates setLayoutId into a binding and keeps its
 * root in mRootView, then onViewCreated calls initData, so subclasses can use the binding there.
 */
package com.jaltetro.huiben.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

/**
 * 基类fragment
 */
abstract class BaseFragment<VB : ViewDataBinding> : Fragment() {
    /**
     * lateinit; getBinding or binding before onCreateView throws.
     */
    private lateinit var mBind: VB
    lateinit var mRootView: View
    fun getBinding(): VB = mBind

    /** [getBinding] under the name the fragments read. */
    @get:JvmName("bindingValue")
    val binding: VB
        get() = mBind
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Not attached to container here; the framework adds the returned view itself.
        mBind = DataBindingUtil.inflate(inflater, setLayoutId(), container, false)
        mRootView = mBind.root
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData(savedInstanceState)
    }

    /**
     * 设置布局id
     */
    abstract fun setLayoutId(): Int


    /**
     * 初始数据
     */
    abstract fun initData(savedInstanceState: Bundle?)
}
