/*
 * Connects bridge requests to native handlers: the app adds listeners per event, BaseJsInterface
 * stores the page's callback and calls those listeners, and doCallback later answers that
 * callback.
 */
package com.jaltetro.lib.webview.js

import cn.ralneza.android.core.base.webview.JoJoJsAsyncCallBack
import com.blankj.utilcode.util.GsonUtils

object JsManager {
    private var eventListener: MutableMap<JsEventEnum, MutableList<(value: String) -> Unit>> =
        mutableMapOf<JsEventEnum, MutableList<(value: String) -> Unit>>()
    /**
     * Holds one callback per event, so registering again replaces the earlier one and only the
     * latest request gets answered.
     */
    private val mMarketCallbacks: MutableMap<JsEventEnum, JoJoJsAsyncCallBack> = mutableMapOf()

    fun addEventListener(eventSource: JsEventEnum, listener: (value: String) -> Unit) {
        if (eventListener[eventSource] == null) {
            this.eventListener[eventSource] = mutableListOf()
        }
        this.eventListener[eventSource]!!.add(listener)
    }

    fun containsCallback(id: JsEventEnum): Boolean {
        return mMarketCallbacks.containsKey(id)
    }

    /**
     * Nothing is sent if no callback is stored. With isRecycler false the callback stays, so
     * several results can reach the same page callback.
     */
    fun doCallback(id: JsEventEnum, result: String? = null, isRecycler: Boolean = true) {
        mMarketCallbacks[id]?.result(GsonUtils.toJson(jsDataSuccess(result)))
        if (isRecycler) {
            mMarketCallbacks.remove(id)
        }
    }

    fun getEventListener(eventSource: JsEventEnum): MutableList<(value: String) -> Unit>? {
        return eventListener[eventSource]
    }

    fun registerCallback(id: JsEventEnum, callback: JoJoJsAsyncCallBack) {
        mMarketCallbacks[id] = callback
    }

    /**
     * Clears the list but keeps the key, so getEventListener afterwards returns an empty list
     * rather than null.
     */
    fun removeEventListener(eventSource: JsEventEnum) {
        this.eventListener[eventSource]?.clear()
    }

    fun unregisterCallback(id: JsEventEnum) {
        if (containsCallback(id)) {
            mMarketCallbacks.remove(id)
        }
    }
}
