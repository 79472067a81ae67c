/*
 * Builds play delegates by book type. It also runs JavaScript strings or Kotlin actions on the
 * Cocos GL thread of whichever Cocos activity type is passed in.
 */
@file:JvmName("IBookPlayDelegateKt")

package com.jaltetro.huiben.player

import android.app.Activity

import androidx.annotation.Keep

import logging.Logger2 as AppLogger

import org.cocos2dx.lib.Cocos2dxActivity
import org.cocos2dx.lib.Cocos2dxActivity2
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge

@Keep
fun BookPlayDelegateFactory(bookType: BookType, ccActivity: Activity):
        IBookPlayDelegate? {
    // Unlike the activity's own selection, unlisted types yield null here, and init runs only on a
    // created delegate.
    val playDelegate: IBookPlayDelegate? = when (bookType) {
        BookType.SHERLOCK -> SherlockBookPlayDelegate()
        BookType.JOJO -> JoJoBookPlayDelegate()
        BookType.ELLA -> SherlockBookPlayDelegate()
        else -> null
    }
    playDelegate?.init(ccActivity)
    return playDelegate
}

fun runScriptsOnGL(ccActivity: Activity, vararg script: String) {
    if (ccActivity is Cocos2dxActivity) {
        // All scripts go into one GL-thread task and are evaluated in argument order.
        ccActivity.runOnGLThread {
            script.forEach {
                Cocos2dxJavascriptJavaBridge.evalString(it)
            }
        }
    } else if (ccActivity is Cocos2dxActivity2) {
        ccActivity.getCocos2dxViewController().runOnGLThread {
            script.forEach {
                AppLogger.i("执行的cocos代码 => $it")
                Cocos2dxJavascriptJavaBridge.evalString(it)
            }
        }
    } else {
        // Non-Cocos activities only get an error log; the scripts are dropped.
        AppLogger.e("请使用Cocos2dx的Activity")
    }
}

fun runActionOnGL(ccActivity: Activity, action: () -> Unit) {
    // Unlike runScriptsOnGL, any other activity type drops the action without logging.
    if (ccActivity is Cocos2dxActivity) {
        ccActivity.runOnGLThread {
            action()
        }
    } else if (ccActivity is Cocos2dxActivity2) {
        ccActivity.getCocos2dxViewController().runOnGLThread {
            action()
        }
    }
}
