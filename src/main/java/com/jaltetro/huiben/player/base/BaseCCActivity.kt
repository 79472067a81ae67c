/*
 * Base Cocos activity that starts rendering and shows the GL surface when it is created, and lets
 * subclasses run JavaScript through the view controller.
 */
package com.jaltetro.huiben.player.base

import android.os.Bundle
import androidx.annotation.Keep
import org.cocos2dx.lib.Cocos2dxActivity2

/**
 * CocosActivity基类,可继承此Activity进行扩展
 */
@Keep
abstract class BaseCCActivity : Cocos2dxActivity2() {
    val TAG: String = javaClass.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startRenderGame()
        if (cocos2dxViewController.view != null) {
            cocos2dxViewController.view.showGLSurfaceView()
        }
    }

    fun runCocosCode(code: String) {
        // Code is silently dropped if the view controller is not set.
        if (cocos2dxViewController == null) {
            return
        }
        cocos2dxViewController.evalJavascriptString(code)
    }
}
