/*
 * Abstract base for the IEllaReaderUse callbacks that supplies a default for each one, so
 * subclasses override only what they need. Most overrides call the interface's own default through
 * super, the lifecycle, subtitle and class-mode callbacks only write a log line, and the logo
 * margins are fixed numbers. The subtitle config is built fresh on every call with a fixed engine
 * package and speech rate.
 */
package com.jaltetro.huiben.player.ella

import android.content.Context
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import com.quanozo.saassdk.IEllaReaderUse
import com.quanozo.saassdk.data.QuestResult
import com.quanozo.saassdk.data.Sentence
import com.quanozo.saassdk.tts.TTSConfig
import logging.Logger2

/**
 * ella 书本播放回调默认 impl
 */
abstract class DefEllaReaderUseImpl : IEllaReaderUse {

    /**
     * 加载时展示的 loadingView，使用 SDK 的默认实现
     *
     * @param context
     * @return loadingView
     */
    override fun genLoadingView(context: Context?): View? {
        // super here calls the default body declared in IEllaReaderUse, so this override keeps
        // that behaviour unchanged.
        return super.genLoadingView(context)
    }

    /**
     * 根据特定业务需求是否允许用户返回键退出
     *
     * @return true 允许， false 禁用
     */
    override fun canExitWithKEYBACK(): Boolean {
        return super.canExitWithKEYBACK()
    }

    /**
     * activity dispatchKeyUp Event 代理处理
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyUp(keyCode, event)
    }

    /**
     * activity dispatchKeyDown Event 代理处理
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    /**
     * @return true  消费事件
     */
    override fun dispatchGenericMotionEvent(event: MotionEvent?): Boolean {
        return super.dispatchGenericMotionEvent(event)
    }

    /**
     * logo在屏幕右边距，默认值66,非必须实现
     */
    override fun logoRightMargin(): Int {
        return 66
    }

    /**
     * logo在顶部边距，默认值16,非必须实现
     */
    override fun logoTopMargin(): Int {
        return 16
    }

    /**
     * Only logs; the play flag is not read, so subclasses that need playback state must override
     * this.
     */
    override fun onMediaPlay(play: Boolean) {
        Logger2.e("onMediaPlay")
    }

    /**
     * 书籍加载成功，建议展示 ControllerView
     */
    override fun loadingSuccess() {
        super.loadingSuccess()
    }

    /**
     * 书籍加载失败，建议隐藏 ControllerView
     */
    override fun loadingErr(err: Int) {
        super.loadingErr(err)
    }

    /**
     * 用户开启自动播放后，在绘本停留每页时在这里接收通知 (参数：page，从0开始
     */
    override fun onAutoPageDown(page: Int) {
        super.onAutoPageDown(page)
    }

    /**
     * 自动阅读模式停留在第一页和用户手动翻页停留在第一页都会回调 (参数：停留的页码，从0开始
     */
    override fun onPageEnd(page: Int) {
        super.onPageEnd(page)
    }

    override fun loadingBook() {
        super.loadingBook()
    }

    /**
     * 是否显示控制面板的回调，可以用来改变自定义控制面板的可见性
     *
     * @param show false 隐藏 ,true 显示
     */
    override fun onTipsShow(show: Boolean) {
        super.onTipsShow(show)
    }

    override fun onTipsEnable(enable: Boolean) {
        super.onTipsEnable(enable)
    }

    /**
     * The four lifecycle callbacks below only log and do not call super, so any interface default
     * for them is replaced.
     */
    override fun onPause() {
        Logger2.e("onPause-------------")
    }

    override fun onResume() {
        Logger2.e("onResume-------------")
    }

    override fun onStart() {
        Logger2.e("onStart-------------")
    }

    override fun onStop() {
        Logger2.e("onStop-------------")
    }

    /**
     * 到连续播放到末尾时调用
     */
    override fun onClassModeEnd() {
        Logger2.e("onClassModeEnd")
    }

    /**
     * The result array may be null and is not inspected here.
     */
    override fun onClassModeResult(result: Array<out QuestResult>?) {
        Logger2.e("onClassModeResult")
    }

    override fun onSubtitleStart() {
        Logger2.e("onSubtitleStart")
    }


    /**
     * Sentences are not read, only the callback is logged.
     */
    override fun onSubtitleSentence(ss: MutableList<Sentence>?) {
        Logger2.e("onSubtitleSentence")
    }

    override fun onSubtitleErr(str: String?) {
        Logger2.e("onSubtitleErr")
    }

    /**
     * 配置字幕引擎config, 提供访问指定Google字幕服务能力,如不需要隐藏字幕 return null 即可
     */
    override fun getSubtitleDeaconConfig(): TTSConfig {
        Logger2.e("getSubtitleDeaconConfig")
        // A new TTSConfig per call, so a caller changing the returned object does not affect later
        // calls.
        val config = TTSConfig()
        // Names the Google text-to-speech engine package as the subtitle engine.
        config.enginePackageName = "com.google.android.tts"
        config.speechRate = 1.25f
        return config
    }
}
