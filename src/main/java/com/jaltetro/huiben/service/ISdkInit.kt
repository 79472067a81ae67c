/*
 * Provider with immediate and delayed SDK initialisation, each taking a Context, plus access to a
 * database that may be null.
 */
package com.jaltetro.huiben.service

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.jaltetro.huiben.database.AppDatabase

interface ISdkInit : IProvider {
    fun initSdk(context: Context)

    fun initSdkDelayed(context: Context)

    /**
     * 获取数据库实例
     *
     * @return 返回AppDatabase实例，可以进行数据操作
     */
    fun getDatabase(): AppDatabase?
}
