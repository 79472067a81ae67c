/*
 * Provides the routed open-book service as a thin facade that hands every call to one of two
 * delegate implementations. The delegate is chosen once in init from the function config, using
 * the new delegate only when that config exists and its isOpenEllaNewFeat flag is set. Every other
 * method forwards its arguments to the delegate unchanged, so init must have run in the main
 * process before any of them.
 */
package com.jaltetro.huiben.service.book

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ProcessUtils
import com.jaltetro.huiben.ServiceLocator
import com.jaltetro.huiben.bean.AniBookBean as BookBean
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.IConfigService
import com.jaltetro.huiben.service.IOpenBookService
import logging.Logger2

@Route(path = "/service/openBookService")
class OpenBookServiceImpl :IOpenBookService{
    /**
     * This is assigned only inside init when ProcessUtils.isMainProcess() holds. Any other call made earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var delegate: IOpenBookService

    /**
     * 功能配置Service - 获取功能是否打开的配置数据
     */
    private val functionConfigService: IConfigService by lazy { ServiceLocator.get(ServiceRoute::class.java).configService() }
    /**
     * Reads the current book from the chosen delegate; this holds no book of its own.
     */
    override fun getCurrentBook(): BookBean? {
        return delegate.getCurrentBook()
    }

    override fun initReader(context: Context) {
        delegate.initReader(context)
    }

    override fun openBook(context: Context, bookBean: BookBean) {
        delegate.openBook(context, bookBean)
    }

    override fun init(context: Context) {
        // In any other process the delegate stays unassigned and this call does nothing.
        if(ProcessUtils.isMainProcess()){
            val config = functionConfigService.getFunctionConfig()
            // A null config also selects the old delegate, as does a config with the flag off.
            delegate = if (config != null && config.isOpenEllaNewFeat) {
                OpenBookServiceDelegateNew()
            } else {
                OpenBookServiceDelegateOld().also { Logger2.d("老逻辑") }
            }
            // The chosen delegate is initialised right after it is assigned, so later forwards
            // reach an initialised object.
            delegate.init(context)
        }

    }

    override fun isRunning(): Boolean {
        return delegate.isRunning()
    }

    /**
     * Returns the delegate's Unit result; the return is only forwarding.
     */
    override fun bindActivity(context: Activity) {
        return delegate.bindActivity(context)
    }

    override fun closeReader(context: Context) {
        delegate.closeReader(context)
    }

    override fun startReader(context: Context, bookBean: BookBean) {
        delegate.startReader(context, bookBean)
    }

    override fun closeBook() {
        delegate.closeBook()

    }

    override fun setCurrentBook(bean: BookBean) {
        delegate.setCurrentBook(bean)

    }


}
