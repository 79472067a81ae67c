/*
 * ARouter provider contract whose only call checks for updates, returning nothing.
 */
package com.jaltetro.huiben.service

import com.alibaba.android.arouter.facade.template.IProvider

interface IAppUpdateService : IProvider {

    fun checkUpdate()
}
