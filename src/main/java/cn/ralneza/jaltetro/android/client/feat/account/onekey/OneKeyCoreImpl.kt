/*
 * Runs one-key bind, login and environment-check requests by creating at most one authorizer per
 * AuthType and keeping it in a map until it reports completion. Each start or check call looks up
 * its type and, on first use, creates the registered class by reflection. It then casts the
 * authorizer to the expected class and hands it the callback and argument through authorize.
 * onAuthorizeEnd removes the entry, so a later call builds a new instance. load stores the app id
 * and Application in companion state shared by all instances, and unLoad sets both back to null.
 */
package cn.ralneza.jaltetro.android.client.feat.account.onekey

import android.app.Application
import android.content.Context

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.OneKeyEnvData
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountConfig
import cn.ralneza.jaltetro.android.client.feat.account.onekey.author.ALiEnvAvailableAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.onekey.author.ALiOneKeyBindAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.onekey.author.ALiOneKeyLoginAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.onekey.bean.AliOneKeyBindRequestData
import cn.ralneza.jaltetro.android.client.feat.account.onekey.utils.OneKeyFlowManager

internal class OneKeyCoreImpl : IOneKeyCore {

    /**
     * Only load and unLoad write these fields, while other code can read them through the public
     * getters.
     */
    companion object {
        var oneKeyAppId: String? = null
            private set
        var application: Application? = null
            private set
    }

    /**
     * Maps each supported AuthType to the class that is created on demand. A type missing here
     * yields no authorizer, so the request does nothing and its callback is never called.
     */
    private val sAuthorizerRegisterList = mapOf(
        AuthType.ALiOneKeyLogin to ALiOneKeyLoginAuthorizer::class.java,
        AuthType.ALiOneKeyBind to ALiOneKeyBindAuthorizer::class.java,
        AuthType.ALiEnvCheck to ALiEnvAvailableAuthorizer::class.java,
    )
    /**
     * Holds the live authorizer for each type from its first use until onAuthorizeEnd removes it.
     */
    private val sAuthorizerMap = HashMap<AuthType, Authorizer<*, *>>()


    private fun getAuthorizer(authType: AuthType, autoInit: Boolean = false): Authorizer<*, *>? {
        var authorizer = sAuthorizerMap[authType]
        if (authorizer == null && autoInit) {
            // newInstance calls the no-argument constructor by reflection. takeIf discards the new
            // object and yields null if initAuthorizer refuses it because its own authType is
            // already mapped.
            authorizer = sAuthorizerRegisterList[authType]?.newInstance()?.takeIf {
                initAuthorizer(it)
            }
        }
        return authorizer
    }

    private fun getAuthorizerOrInitOne(authType: AuthType): Authorizer<*, *>? {
        return getAuthorizer(authType, true)
    }

    /**
     * Registers the authorizer under its own authType and returns true. If that type already has
     * an entry, the existing entry is kept and false is returned.
     */
    private fun initAuthorizer(authorizer: Authorizer<*, *>): Boolean {
        if (!sAuthorizerMap.containsKey(authorizer.authType)) {
            sAuthorizerMap[authorizer.authType] = authorizer
            return true
        }
        return false
    }

    override fun load(application: Application, config: AccountConfig) {
        oneKeyAppId = config.oneKeyAppId
        OneKeyCoreImpl.application = application
        OneKeyConstant.PROTOCOL_WEB_VIEW_NAME = "name"
        OneKeyConstant.PROTOCOL_WEB_VIEW_URL = "url"
    }

    override fun unLoad() {
        oneKeyAppId = null
        application = null
    }

    /**
     * If the cached entry for this type is not an ALiOneKeyBindAuthorizer, the request is dropped
     * and the callback is never called. The login and environment-check methods below behave the
     * same way.
     */
    override fun startAliOneKeyBind(token: AliOneKeyBindRequestData, callback: OperationCallBack<String>) {
        getAuthorizerOrInitOne(AuthType.ALiOneKeyBind)?.let {
            if (it is ALiOneKeyBindAuthorizer) {
                it.authorize(callback, token)
            }
        }
    }

    override fun startAliOneKeyLogin(token: String, callback: OperationCallBack<String>) {
        getAuthorizerOrInitOne(AuthType.ALiOneKeyLogin)?.let {
            if (it is ALiOneKeyLoginAuthorizer) {
                it.authorize(callback, token)
            }
        }
    }

    override fun checkAliEvn(type: Int, callback: OperationCallBack<OneKeyEnvData>) {
        getAuthorizerOrInitOne(AuthType.ALiEnvCheck)?.let {
            if (it is ALiEnvAvailableAuthorizer) {
                it.authorize(callback, type)
            }
        }
    }

    /**
     * Returns null when OneKeyFlowManager gives no instance for this context.
     */
    override fun getCurrentCarrierName(context: Context): String? {
        return OneKeyFlowManager.getInstanceCanNull(context)?.currentCarrierName
    }

    /**
     * Frees the slot for this type, so the next start call creates a fresh authorizer. Removing a
     * type that has no entry does nothing.
     */
    override fun onAuthorizeEnd(authorizer: Authorizer<*, *>) {
        sAuthorizerMap.remove(authorizer.authType)
    }
}
