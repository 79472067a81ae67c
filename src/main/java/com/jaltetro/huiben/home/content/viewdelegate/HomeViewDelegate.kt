/*
 * Drives the home content screen from the view model's card events. bind must run first: it stores
 * the binding and view model, hands both to the delegate context, attaches screen analytics to the
 * hosting activity and starts collecting cardFlow. Each collected event is passed to the delegate
 * context, may turn on analytics reporting, and then schedules the loading dialog to close.
 * requestAgeData opens that dialog when this screen is on top and asks the view model to refresh
 * for the new age.
 */
package com.jaltetro.huiben.home.content.viewdelegate

import android.annotation.SuppressLint
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import badge.BadgeResIds
import com.blankj.utilcode.util.ActivityUtils
import com.jaltetro.huiben.home.content.datasource.HomeDataEvent
import com.jaltetro.huiben.home.content.viewmodel.HomeViewModel
import com.jaltetro.huiben.home.databinding.HomeActivityNewContentBinding
import com.jaltetro.huiben.service.jservice.ServiceLocator2
import com.jaltetro.huiben.util.AppActivityScreenValidAnalyse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2 as Logger

class HomeViewDelegate {
    private lateinit var mBinding: HomeActivityNewContentBinding
    private lateinit var mViewModel: HomeViewModel
    private val dataAdapter = ViewDelegateContext()
    /**
     * Built on first use and null when the locator returns no dialog service, so every use goes
     * through a safe call.
     */
    private val loadingDialog by lazy { ServiceLocator2.getDialogService()?.let { it.createLoadingDialog(BadgeResIds.LOADING) } }
    private val mAppActivityScreenValidAnalyse by lazy { AppActivityScreenValidAnalyse() }

    private fun listenerDataChange() {
        mViewModel.viewModelScope.launch {
            // Collection lives in the view model's scope and stops when that scope is cancelled;
            // each event, whatever its type, ends with the default one-second dismissal.
            mViewModel.cardFlow.collect {
                handleHomeDataResult(it)
                //隐藏加载框
                dismissLoading()
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun handleHomeDataResult(homeDataLoadResult: HomeDataEvent) {
        dataAdapter.submit(homeDataLoadResult)
        // Only refresh events can turn on reporting; other event types just update the delegates.
        if (homeDataLoadResult.type == "Refresh") {
            enableReportWhenDataReady(homeDataLoadResult)
        }
    }


    /** 延迟至刷新完成后再启用扫描 */
    private fun enableReportWhenDataReady(homeDataLoadResult: HomeDataEvent) {
        // A failed or empty refresh leaves reporting as it was.
        if (homeDataLoadResult.error == null && homeDataLoadResult.list.isNotEmpty()) {
            //发送请求后，延迟一帧再去扫描避免布局未更新时，扫描不到view
            mBinding.root.post { mAppActivityScreenValidAnalyse.enableReport() }
        }
    }



    private fun showLoadingDialog() {
        // A dialog that is added but not yet visible also counts as showing, so it is not shown
        // twice.
        val realVisible = loadingDialog?.isVisible == true || loadingDialog?.isAdded == true
        if (!realVisible) {
            loadingDialog?.show()
        } else {
            Logger.e("")
        }
    }

    /**
     * 隐藏加载框
     *
     * delayTime Long 延迟 隐藏弹框的时间
     */
    fun dismissLoading(delayTime: Long = 1000) {
        val realVisible = loadingDialog?.isVisible == true || loadingDialog?.isAdded == true
        if (realVisible) {
            if (delayTime == 0L) {
                loadingDialog?.dismiss()
                return
            }
            // Otherwise the dismissal waits on the main thread, for example 1000 ms after the last
            // event, and is dropped if the view model scope is cancelled first.
            mViewModel.viewModelScope.launch {
                withContext(Dispatchers.Main) {
                    delay(delayTime)
                    loadingDialog?.dismiss()
                }
            }
        }
    }

    /**
     * Like the two methods after bind, this does nothing when the context holds no delegate of
     * that type.
     */
    fun refreshRightAc() {
        dataAdapter.getDelegate(HomeRightAcViewDelegate::class.java)?.refresh()
    }

    fun bind(
        binding: HomeActivityNewContentBinding,
        viewModel: HomeViewModel
    ) {
        this.mBinding = binding
        this.mViewModel = viewModel
        dataAdapter.bind(binding, viewModel)
        // The cast fails if the binding's root context is not a FragmentActivity.
        mAppActivityScreenValidAnalyse.attach(
            hashMapOf(
                "\$screen_name" to "",
                "custom_state" to "",
            ),
            binding.root.context as FragmentActivity
        )
        // Started last, because collected events use the fields and delegate context set above.
        listenerDataChange()
    }

    fun refreshFooter() {
        dataAdapter.getDelegate(GuideChain::class.java)?.refresh()
    }

    fun refreshRecyclerView() {
        dataAdapter.getDelegate(HomeRvViewDelegate::class.java)?.clearBookCache()
    }

    fun clearData(){
        dataAdapter.clear()
    }

    /**
     * 请求年龄数据
     * loginSuccessReffer 当从登录成功到页面会携带 登录来源
     */
    fun requestAgeData(newAge: String, loginSuccessReffer: String? = null) {

        // An empty referrer string ends the request here; a null referrer passes through.
        if (TextUtils.equals(loginSuccessReffer, "")) {
            Logger.e("")
            return
        }
        //过滤相同年龄重复刷新
        if (mViewModel.homeDataSource.isAgeRequesting(newAge)) {
            Logger.i("age=$newAge,正在请求中无需再次请求")
        } else {
            // The dialog opens only when this screen is in front, but the refresh below runs
            // either way.
            val curActivity = ActivityUtils.getTopActivity()
            //页面在前台时才显示加载框
            val ctActivity = mBinding.root.context as? FragmentActivity
            if (curActivity == ctActivity) showLoadingDialog()
            mViewModel.refreshHomeData(newAge)
        }
    }
}
