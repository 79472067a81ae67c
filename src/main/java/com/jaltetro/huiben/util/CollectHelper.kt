/*
 * Drives a collect toggle for one resource, where the view's selected state mirrors whether the
 * resource is collected. initCollectCheck sets that state from a background query and queries
 * again after login or logout. collect reads the state to choose collect or cancel, calls the
 * collect service, and flips the state only on success. showGuide plays a guide sound once per
 * cacheKey and keeps its id so that stop can halt it.
 */
package com.jaltetro.huiben.util

import android.view.View
import com.jaltetro.huiben.RouterFitProxy
import com.jaltetro.huiben.base.StringResources
import com.jaltetro.huiben.bean.CollectAction
import com.jaltetro.huiben.bean.CollectType
import com.jaltetro.huiben.event.UserState
import com.jaltetro.huiben.kv.AniBookUserStorage
import com.jaltetro.huiben.route.ServiceRoute
import com.jaltetro.huiben.service.jservice.CollectServiceProvider
import com.jaltetro.huiben.player.util.ToastHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2

/**
 * 收藏
 *
 */
class CollectHelper(private val scope: CoroutineScope, private val collectView: View, private val resId: String, private val collectType: CollectType) {

    /**
     * The static doCollect runs on its own main scope rather than the helper's scope, so
     * cancelling the caller's scope does not cancel the request.
     */
    companion object {
        private val globalScope = MainScope()
        fun doCollect(resId: String, action: CollectAction, collectType: CollectType, finishCallback: ((Boolean) -> Unit)?) {
            // This is written inside the coroutine and read on completion. If the job throws, is
            // cancelled, or finds no provider, the callback gets false.
            var isSuccess= false
            globalScope.launch {
                isSuccess = CollectServiceProvider.getInstance()?.updateCollect(action,collectType,resId)?:false
            }.invokeOnCompletion {
                finishCallback?.invoke(isSuccess)
            }
        }
    }

    /**
     * A value of -1 means no guide sound id is recorded. The id callback passed to
     * SoundHelper.play sets it.
     */
    private var soundId = -1

    private val userService by lazy {RouterFitProxy.createService(ServiceRoute::class.java).userService}

    private fun doCollect(finishCallback: ((Boolean) -> Unit)?) {
        // When the type is NONE, the method returns early without ever calling finishCallback.
        if (collectType == CollectType.NONE) {
            Logger2.i("收藏失败，收藏类型错误")
            return
        }
        // The current selection picks the action: a selected view sends CANCEL_COLLECT, and an
        // unselected one sends COLLECT.
        val collectAction = if (collectView.isSelected) CollectAction.CANCEL_COLLECT else CollectAction.COLLECT
        doCollect(resId,collectAction,collectType) { success->
            if (success) {
                // The view flips only after success, so a failed request leaves it unchanged, but
                // the callback still runs.
                collectView.isSelected = (collectAction == CollectAction.COLLECT)
                ToastHelper.show(if (collectAction == CollectAction.COLLECT) StringResources.collectSuccess else StringResources.cancelCollectSuccess)
            }
            finishCallback?.invoke(success)
        }
    }

    fun collect(finishCallback: ((Boolean) -> Unit)?) {
        doCollect(finishCallback)
    }

    fun stop() {
        stopSound()
    }

    fun initCollectCheck(isCollectCallback:((Boolean)->Unit)?=null) {
        scope.launch {
            // The query runs on IO, and the callback receives the result before the view is
            // updated.
            val isCollect = withContext(Dispatchers.IO){isCollected(collectType)}
            isCollectCallback?.invoke(isCollect)
            collectView.isSelected = isCollect
        }
        //登录状态监听，重新查询
        scope.launch {
            userService.getLoginState().collect{
                // Only login success and logout success trigger a new query; all other states are
                // ignored.
                if (it.state==UserState.EVENT_LOGIN_SUCCESS||it.state==UserState.EVENT_LOGINOUT_SUCCESS){
                    collectView.isSelected = withContext(Dispatchers.IO){isCollected(collectType)}
                }
            }
        }
    }

    suspend fun isCollected(collectType: CollectType) : Boolean {
        // A missing provider counts as not collected.
        return CollectServiceProvider.getInstance()?.queryCollect(collectType,resId)?:false
    }

    /**
     *  未展示过引导时播放引导音（静音时只等待soundTime），结束后回调finishCallback
     */
    fun showGuide(
        resourceId: Int,
        soundTime: Long,
        isMute: Boolean = false,
        cacheKey:String,
        showGuideCallback:(Boolean)->Unit,
        finishCallback: () -> Unit,
    ) {
        val alreadyShowGuide = AniBookUserStorage.getBoolean(cacheKey, false)
        // The guide runs only when the flag stored under cacheKey is false or absent.
        if (!alreadyShowGuide) {
            showGuideCallback(true)

            if (!isMute) {
                SoundHelper.play(resourceId, soundTime, true, {
                    soundId = it
                }, finishCallback)
            } else {
                scope.launch {
                    // When muted, the helper waits soundTime milliseconds (3000 waits 3 s) and
                    // then finishes as if the sound had ended.
                    delay(soundTime)
                    finishCallback.invoke()
                }
            }
        } else {
            showGuideCallback(false)
        }
    }

    fun stopSound(){
        // Only a recorded sound id is stopped.
        if (soundId!=-1) {
            SoundHelper.stop(soundId)
        }
    }

}
