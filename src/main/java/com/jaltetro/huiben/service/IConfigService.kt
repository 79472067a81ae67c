/*
 * Provides the client function config through a direct non-null getter or a callback fetch that
 * may deliver null.
 */
package com.jaltetro.huiben.service

import com.alibaba.android.arouter.facade.template.IProvider
import com.jaltetro.huiben.bean.ClientFunctionConfig

interface IConfigService : IProvider {
    fun getFunctionConfig(): ClientFunctionConfig
    fun fetchFunctionConfig(callback: (ClientFunctionConfig?) -> Unit)
}
