/*
 * Runs the action lists attached to buttons by looking up each action in a register keyed by its
 * type and by its data's method, then calling that entry's actionSerial. The init block puts a GET
 * handler and a POST handler in the shared register's http bucket. Both parse the action's JSON
 * params into a string map, call AccountCoreManager, and report true or false through the
 * callback. handleBtnClickSerial starts each action only after the previous one reports true and
 * stops at the first false, while handleBtnClickNoResult starts all of them without waiting. A
 * register passed in by the caller is searched first, with the shared one as fallback.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui

import android.net.Uri
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.BtnActionInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.BtnInfo
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountCoreManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.concurrent.Future

object BtnActionHandler {

    /**
     * This is a var, so assigning a new register drops the GET and POST entries that init added
     * unless they are registered again.
     */
    var btnActionHandlerRegister: BtnActionHandlerRegister = BtnActionHandlerRegister()

    init {
        // An action reaches this handler only when its type is "http" and its data.method is
        // exactly "GET", because FunctionInfo equality compares the string case-sensitively.
        btnActionHandlerRegister.registerHttpBucket(FunctionInfo(BtnActionHandlerRegister.METHOD_GET), object : IFunctionActionInvoke {
            override fun actionParallel(actionInfo: BtnActionInfo): Future<Boolean>? {
                return null
            }

            override fun actionSerial(actionInfo: BtnActionInfo, resultCallBack: ((Boolean) -> Unit)?) {
                val params = Gson().let { gson ->
                    val parmasInfo = actionInfo.data?.params
                    val type = object : TypeToken<Map<String, String>>() {}.type
                    // A null params string makes fromJson return null, which falls back to an
                    // empty map.
                    gson.fromJson(parmasInfo, type) as Map<String, String>? ?: emptyMap()
                }

                val url = actionInfo.data?.url ?: ""
                val builder = Uri.parse(url).buildUpon()
                // Only pairs with a non-empty key and a non-empty value become query parameters;
                // for example, url "/p" with params {"a":"1","b":""} gives "/p?a=1".
                params.forEach {
                    if (it.key.isNotEmpty() && !it.value.isNullOrEmpty()) {
                        builder.appendQueryParameter(it.key, it.value)
                    }
                }
                val urlParse = builder.build().toString() ?: ""

                // The first lambda reports true and the second reports false; with a null
                // resultCallBack the result is dropped.
                AccountCoreManager.me.modelGet(urlParse, {
                    resultCallBack?.invoke(true)
                }, {
                    resultCallBack?.invoke(false)
                })
            }
        })
        btnActionHandlerRegister.registerHttpBucket(FunctionInfo(BtnActionHandlerRegister.METHOD_POST), object : IFunctionActionInvoke {
            override fun actionParallel(actionInfo: BtnActionInfo): Future<Boolean>? {
                return null
            }

            override fun actionSerial(actionInfo: BtnActionInfo, resultCallBack: ((Boolean) -> Unit)?) {
                val params = Gson().let {
                    val parmasInfo = actionInfo.data?.params
                    val type = object : TypeToken<Map<String, String>>() {}.type
                    it.fromJson(parmasInfo, type) as Map<String, String>? ?: emptyMap()
                }

                val url = actionInfo.data?.url ?: ""
                // Unlike GET, the parsed map goes to modelPost unfiltered and the url is used as
                // given.
                AccountCoreManager.me.modelPost(url, params, {
                    resultCallBack?.invoke(true)
                }, {
                    resultCallBack?.invoke(false)
                })
            }
        })
    }

    /**
     * If neither register has a handler, this reports false at once. A throw during dispatch also
     * reports false, through isError after the catch.
     */
    private fun btnActionSerial(actionInfo: BtnActionInfo, clickHandler: BtnActionHandlerRegister? = null, resultCallBack: ((Boolean) -> Unit)? = null) {
        var isError = false
        try {
            (clickHandler?.getFunction(actionInfo.type, actionInfo.data?.method) ?: btnActionHandlerRegister.getFunction(actionInfo.type, actionInfo.data?.method))?.actionSerial(actionInfo, resultCallBack)
                ?: resultCallBack?.invoke(false)
        } catch (error: Throwable) {
            isError = true
        }
        if (isError) {
            resultCallBack?.invoke(false)
        }
    }

    /**
     * Serial execution recurses from inside each action's callback, so the next action starts only
     * when the current one reports back. For example, with three actions where the second reports
     * false, the third never runs.
     */
    private fun nextAction(startIndex: Int, action: List<BtnActionInfo>?, clickHandler: BtnActionHandlerRegister? = null, resultCallBack: (Boolean) -> Unit) {
        if (action.isNullOrEmpty()) {
            resultCallBack.invoke(true)
            return
        }
        if (startIndex >= action.size) {
            resultCallBack.invoke(true)
        } else {
            val actionInfo = action[startIndex]
            btnActionSerial(actionInfo, clickHandler) {
                if (it) {
                    nextAction(startIndex + 1, action, clickHandler, resultCallBack)
                } else {
                    resultCallBack.invoke(false)
                }
            }
        }
    }

    /**
     * Calls actionSerial with no callback and only on the shared register, then ignores any
     * exception, so the caller gets no result.
     */
    fun btnActionParallel(actionInfo: BtnActionInfo) {
        try {
            btnActionHandlerRegister.getFunction(actionInfo.type, actionInfo.data?.method)?.actionSerial(actionInfo)
        } catch (_: Throwable) {
        }
    }

    /**
     * Starts every action in list order without waiting; a failing action does not stop the rest.
     */
    fun handleBtnClickNoResult(btnInfo: BtnInfo?, clickHandler: BtnActionHandlerRegister? = null) {
        btnInfo?.actions?.let {
            it.forEach {
                btnActionSerial(it, clickHandler)
            }
        }
    }

    /**
     * Reports true when every action reports true or the list is null or empty, and false at the
     * first failure.
     */
    fun handleBtnClickSerial(btnInfo: BtnInfo?, clickHandler: BtnActionHandlerRegister? = null, resultCallBack: (Boolean) -> Unit) {
        nextAction(0, btnInfo?.actions, clickHandler, resultCallBack)
    }

}
