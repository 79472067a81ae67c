/*
 * Routes one-key login operations to one of two IOneKeyCore implementations, which are created by
 * class name at load time. load always tries to create aliOneKey, and creates shanYanOneKey only
 * when the config asks for it; either stays null if its class cannot be created or its load
 * throws. Every operation except getCurrentCarrierName goes through getGrayOneKeyCore. That method
 * prefers shanYanOneKey, but asks OneKeyGrayManager first; on a negative answer it drops
 * shanYanOneKey for good and falls back to aliOneKey. unLoad releases both cores and clears the
 * fields, so load must run again before calls reach any core.
 */
package cn.ralneza.jaltetro.android.client.feat.account.onekey

import android.app.Application
import android.content.Context

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.OneKeyEnvData
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountConfig
import cn.ralneza.jaltetro.android.client.feat.account.onekey.bean.AliOneKeyBindRequestData
import cn.ralneza.jaltetro.android.client.feat.account.util.handleException

internal class OneKeyLoginCoreManager : IOneKeyCore {

    // 阿里一键实现core
    private var aliOneKey : IOneKeyCore? = null

    // 闪验一键实现core
    private var shanYanOneKey : IOneKeyCore? = null

    /**
     * 反射创建一键登录Core对象,创建或加载失败时返回null
     */
    private fun loadAliOneKey(application: Application, config: AccountConfig, className : String) : IOneKeyCore? {
        var iOneKeyCore : IOneKeyCore? = null
        try {
            val clazz = Class.forName(className)
            val classObject = clazz.newInstance()
            iOneKeyCore = classObject as IOneKeyCore
            iOneKeyCore.load(application, config)
        } catch (ex: Exception) {
            ex.handleException()
            // The reference is cleared here so that a core whose load threw is not kept. A missing
            // class, a failed instantiation or a class that does not implement IOneKeyCore also
            // ends here with null.
            iOneKeyCore = null
        }
        return iOneKeyCore
    }

    override fun load(application: Application, config: AccountConfig) {
        // 阿里云一键业务实现类OneKeyCoreImpl创建对象
        aliOneKey = loadAliOneKey(application, config, "cn.ralneza.jaltetro.android.client.feat.account.onekey.OneKeyCoreImpl")
        // 闪验业务实现类ShanYanOneKeyCoreImpl创建对象
        if (config.needShanYan) {
            // This goes through the same reflective helper as aliOneKey. When needShanYan is false
            // the field is left untouched, so it is null unless an earlier load set it.
            shanYanOneKey = loadAliOneKey(application, config, "cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.shanyan.onekey.ShanYanOneKeyCoreImpl")
        }
    }

    override fun unLoad() {
        // Each core is unloaded before its reference is cleared; a core that never loaded is
        // skipped by the safe call.
        shanYanOneKey?.unLoad()
        aliOneKey?.unLoad()
        shanYanOneKey = null
        aliOneKey = null
    }

    override fun checkAliEvn(type: Int,
                             callback: OperationCallBack<OneKeyEnvData>) {
        getGrayOneKeyCore {
            // The callee receives null when aliOneKey failed to load and shanYanOneKey is not
            // chosen, so the call silently does nothing and the callback is never invoked.
            it?.checkAliEvn(type, callback)
        }
    }

    override fun onAuthorizeEnd(
        authorizer: Authorizer<*, *>
    ) {
        getGrayOneKeyCore {
            it?.onAuthorizeEnd(authorizer)
        }
    }

    override fun startAliOneKeyLogin(
        token: String,
        callback: OperationCallBack<String>
    ) {
        getGrayOneKeyCore {
            it?.startAliOneKeyLogin(token, callback)
        }
    }

    override fun startAliOneKeyBind(
        token: AliOneKeyBindRequestData,
        callback: OperationCallBack<String>
    ) {
        getGrayOneKeyCore {
            it?.startAliOneKeyBind(token, callback)
        }
    }

    override fun getCurrentCarrierName(context: Context): String? {
        // Unlike the other operations, this bypasses the gray check. It asks shanYanOneKey
        // whenever that core is still held, otherwise aliOneKey, and returns null when neither is
        // loaded.
        return (shanYanOneKey ?: aliOneKey)?.getCurrentCarrierName(
            context)
    }

    //获取对应的一键登录Core(灰度开关)
    private fun getGrayOneKeyCore(call: (IOneKeyCore?) -> Unit) {
        if (shanYanOneKey != null) {
            // The answer from getShanYanGray decides the core. When the switch is off,
            // shanYanOneKey is nulled so that later calls skip the gray query and go straight to
            // aliOneKey.
            OneKeyGrayManager.getShanYanGray {
                if (it) {
                    call.invoke(shanYanOneKey)
                }else {
                    shanYanOneKey = null
                    call.invoke(aliOneKey)
                }
            }
        }else {
            call.invoke(aliOneKey)
        }
    }

}
