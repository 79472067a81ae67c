/*
 * Upgrade provider contract: checkUpgrade starts a check, observeUpgradeProgress exposes Int
 * progress as a mutable shared flow, and showUpgradeDialog needs a FragmentActivity.
 */
package com.jaltetro.huiben.service

import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.template.IProvider
import kotlinx.coroutines.flow.MutableSharedFlow

interface IUpgradeService : IProvider {

    /**
     * 检查更新
     *
     */
    fun checkUpgrade()

    fun observeUpgradeProgress(): MutableSharedFlow<Int>

    /**
     * 显示版本更新弹窗
     *
     */
    fun showUpgradeDialog(activity: FragmentActivity)
}
