/*
 * Ad service contract, exposed as an ARouter provider: ad configs are fetched by string key and
 * delivered through callbacks, then shown on an activity or a dialog.
 */
package com.jaltetro.huiben.service

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.template.IProvider
import com.jaltetro.huiben.bean.AdBean
import com.jaltetro.huiben.bean.BaseConfigClientValueBean

interface IAdService : IProvider {
    fun <T : AdBean> requestAdConfig(key: String, clazz: Class<T>, callback: (T) -> Unit)

    // 列表配置
    fun <T : AdBean> requestAdConfigList(key: String, clazz: Class<T>, callback: (T) -> Unit)

    fun loadAdList(key: String, max: Int, callback: (List<BaseConfigClientValueBean?>) -> Unit)

    /**
     * Takes the same config type that fetchAdConfig and loadAdList deliver, so their results can
     * be passed straight in.
     */
    fun showActivityAd(activity: FragmentActivity, config: BaseConfigClientValueBean)

    fun showDialogAd(dialog: DialogFragment, config: BaseConfigClientValueBean)

    fun fetchAdText(key: String, callback: (String) -> Unit)

    fun fetchAdConfig(key: String, callback: (BaseConfigClientValueBean?) -> Unit)
}
