/*
 * Plays the narration audio for a picture-book page and turns its completion into text or page
 * advances on the shared module. playUrl stores the URL and starts the player. The player then
 * calls onPrepare, which resumes from the saved position and starts a 50 ms loop that emits the
 * position into module.voicePositionData. onCompletion stops that loop and marks the clip
 * finished. It then either moves to the next text on the page, flips the page, ends the try-read
 * or exits. Once release disposes the player and nulls it, every player call is skipped.
 */
package com.jaltetro.huiben.anibook.jojo.pic

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import logging.Logger2
import music.MusicPlayer
import music.MusicPlayerFactory

class AudioDelegate(private val activity: PictureBooksActivity) : MusicPlayer.OnErrorListener, MusicPlayer.OnCompletionListener, MusicPlayer.OnPrepareListener {
    private val module: PicTureBooksModule = activity.module

    /**
     * This scope is replaced rather than reused: cancel() runs on completion, error and release,
     * and ensureScope swaps in a fresh MainScope before the next polling loop is launched.
     */
    private var scope: CoroutineScope = MainScope()
    private var currentUrl: String? = null
    /**
     * This is the offset handed to player.start in onPrepare. stopPlayback(false) saves it, and
     * completion, resetPosition and stopPlayback(true) set it back to 0.
     */
    private var position: Int = 0
    /**
     * The three listeners point at this delegate, so prepare, completion and error events land in
     * the overrides below.
     */
    private var player: MusicPlayer? = MusicPlayerFactory.create().apply {
        setOnErrorListener(this@AudioDelegate)
        setOnCompletionListener(this@AudioDelegate)
        setOnPrepareListener(this@AudioDelegate)
    }

    /**
     * A cancelled MainScope reports isActive false and will not run new coroutines, so one is
     * created here in its place.
     */
    private fun ensureScope(){
        if(!scope.isActive){
            scope= MainScope()
        }
    }

    // Polls the playback position every 50 ms while the scope is active
    private fun startProgress(){
        ensureScope()
        // The loop has no exit condition of its own; it stops only when scope is cancelled,
        // because delay then throws cancellation.
        scope.launch(Dispatchers.IO) {
            delay(50)
            while (true) {
                musicProgressRunnable.run()
                delay(50)
            }
        }
    }

    /**
     * runCatching swallows any failure while reading the position. The emit runs in the activity's
     * lifecycleScope, so it is not cut off when the polling scope is cancelled. curProgress is
     * null once the player is released.
     */
    private val musicProgressRunnable = Runnable {
        kotlin.runCatching {
            val curProgress = player?.position
            activity.lifecycleScope.launch(Dispatchers.IO) {
                module.voicePositionData.emit(curProgress)
            }
        }
    }

    /**
     * When try-read is over, this sends the end event instead of flipping. Otherwise it zeroes
     * position and textIndex so the next page starts at its first text.
     */
    private fun goToNextPage() {
        Logger2.e("nextPage")
        if(module.isTryReadFinished()){
            activity.sendTryReadEndEvent()
        }else{
            resetPosition()
            activity.setCurrentItem(module.pageIndex+1,true)
        }
    }

    /**
     * With reset false, the current position is kept so the next onPrepare starts from there. With
     * reset true, playback restarts from 0 at text 0.
     */
    public fun stopPlayback(reset:Boolean=false){
        val p=player ?: return
        if(reset){
            resetPosition()
        }else{
            position=p.position
        }
        player?.stop()

    }

    /**
     * The player is stopped before play so that the same URL restarts from the beginning of
     * loading. With no currentUrl, it only logs.
     */
    private fun playCurrentMusic() {
        currentUrl?.let {
            val musicUrl = it
            player?.stop()
            player?.play(musicUrl)
            return
        }
        Logger2.i("music url 为空")

    }

    private fun cancel() {
        scope.cancel()
    }

    /**
     * The exit is taken only when playerBean.isAutoExit is set; otherwise playback just stays
     * stopped.
     */
    private fun onPlayEnd() {
        Logger2.e("播放结束")
        //退出当前模式
        if (module.playerBean.isAutoExit) {
            activity.playDelegate.exit(true)
        }
    }

    private fun resetPosition(){
       position=0
       module.textIndex=0
    }

    /**
     * Clearing currentUrl and setting isFinished makes resume() do nothing until playUrl is called
     * again.
     */
    override fun onCompletion(music: MusicPlayer) {
        position = 0
        currentUrl = null
        cancel()
        isFinished = true
        activity.lifecycleScope.launch {
            val count = module.getTextCount()
            if (count == 0) {
                Logger2.i("当前页音频数量为0")
                return@launch
            }
            // With count 3, textIndex 0 becomes 1 and 1 is emitted. Only at textIndex 2 does
            // control fall through to the page logic below.
            if (module.textIndex < count - 1) {//播放总数小于模块数的时候
                module.textIndex+=1
                activity.lifecycleScope.launch{
                    module.voiceFlipPageFlow.emit(module.textIndex)
                }
                return@launch
            }
            // In auto mode with pageIndex 4 of pageCount 6, the book goes to page 5. On the last
            // page it ends the try-read or calls onPlayEnd.
            if(module.isPageFlipping()){
                Logger2.e("自动播放")
                if(module.pageIndex<module.pageCount-1){
                    goToNextPage()
                }else{
                    if(module.isTryReadFinished()){
                        Logger2.e("自动翻页，试读结束")
                        activity.sendTryReadEndEvent()
                    }else{
                        onPlayEnd()
                    }
                }
            }else {
                if(module.isTryReadFinished()){
                    Logger2.e("手动翻页，试读结束")
                    activity.sendTryReadEndEvent()
                }else {
                    // In manual mode, playback ends only after the last text of the last page.
                    if (module.pageIndex == (module.pageCount-1) && module.textIndex == count - 1) {
                        onPlayEnd()
                    } else {
                        Logger2.e("当前页音频已经播放完成")
                    }
                }
            }
        }
    }

    /**
     * This starts at the saved position, then begins polling. resume() may also have started a
     * polling loop.
     */
    override fun onPrepare() {
        Logger2.e("onPrepare")
        player?.start(position)
        startProgress()
    }

    /**
     * Only polling is stopped. currentUrl and isFinished stay unchanged, so resume() can replay
     * the same URL.
     */
    override fun onErr(url: String?, resourceId: Int?, what: Int, extra: Int): Boolean {
        Logger2.error("播放异常")
        cancel()
        return true
    }

    /**
     * stopPlayback saves the position before disposal. Clearing isFinished and nulling player
     * leave later calls with nothing to play.
     */
    fun release() {
        stopPlayback()
        isFinished=false
        cancel()
        player?.dispose()
        player=null
    }

    /**
     * This is true only between a completion and the next playUrl or release.
     */
    private var isFinished=false

    public fun isFinished():Boolean{
        return isFinished
    }


    /**
     * A null or empty URL is ignored, which leaves the previous currentUrl and isFinished as they
     * were.
     */
    public fun playUrl(url: String?){
        if (url.isNullOrEmpty()) {
            Logger2.i("url 为空")
            return
        }
        isFinished=false
        currentUrl = url
        playCurrentMusic()
    }

    /**
     * This plays the audio path for the module's current textIndex.
     */
    public fun playCurrentPage() = playUrl(module.getAudioPath(module.textIndex))

    /**
     * Nothing happens without a stored URL, while the player is playing, or after completion.
     * Otherwise the stored URL is replayed, and onPrepare starts it from the saved position.
     */
    fun resume() {
        if (currentUrl.isNullOrEmpty()) {
            Logger2.i("恢复播放失败，url为空")
            return
        }
        if (player?.isPlaying() == true) {
            Logger2.i("恢复播放失败，音频正在播放中")
            return
        }
        if(!isFinished){
            playCurrentMusic()
            startProgress()
        }
    }

}
