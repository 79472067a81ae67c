/*
 * Routes native crash reports to Kotlin. The object loads the ellahook library, native code calls
 * crashCallback, that emits a CrashInfo on a main-scope shared flow, and initHook passes each
 * report to its callback. The flow keeps no replay, so reports emitted before initHook starts
 * collecting are lost.
 */
package com.jaltetro.component.ellahook

import androidx.annotation.Keep
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import logging.Logger2

@Keep
object EllaNativeHook {

    init {
        System.loadLibrary("ellahook")
    }

    external fun crashTest()
    external fun ellaCrashTest()
    external fun hookElla()
    external fun unHookElla()

    private var bookCode = ""
    private val crashFlow = MutableSharedFlow<CrashInfo>()

    private val scope = MainScope()

    // 由 native 层回调
    fun crashCallback(sigCode: String, methodName: String) {
        Logger2.log("sigCode = $sigCode, methodName = $methodName")
        scope.launch(Dispatchers.Main) {
            crashFlow.emit(CrashInfo(bookCode, sigCode, methodName))
        }
    }

    fun initHook(bookCode:String, callback: (CrashInfo) -> Unit) {
        EllaNativeHook.bookCode = bookCode
        // Each call starts another collector, so every callback registered so far gets each crash.
        scope.launch {
            crashFlow.collectLatest {
                callback(it)
            }
        }
    }
}
