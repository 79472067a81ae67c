/*
 * Collects picture-book settings through chained with… calls, mostly into one
 * JoJoPicDelegateOption. initBaseOption attaches that option to the PlayerParamsBean. play()
 * checks the setup and then hands a PicReadRequest to the chain delegate. The setters may run in
 * any order, but initBaseOption must run before play(). play() logs and returns without starting
 * the chain when the option is missing or when the load delegate, book data or chain delegate is
 * null.
 */
package com.jaltetro.huiben.anibook.jojo.pic

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.Utils
import com.jaltetro.huiben.anibook.jojo.pic.chain.IChainDelegate
import com.jaltetro.huiben.anibook.jojo.pic.chain.PicReadRequest
import com.jaltetro.huiben.player.AniBookPlayer
import com.jaltetro.huiben.player.IPlayer
import com.jaltetro.huiben.player.PlayerParamsBean
import logging.Logger2

class PicPlayerBuilder : IPlayer {
    companion object {
        /**
         * setPackage limits the broadcast to the package from Utils.getApp().
         */
        fun sendRefreshBroadcast() {
            AniBookPlayer.getAppContext()?.run {
                Intent("REFRESH_READ_JOJO_PIC").run intent@{
                    setPackage(Utils.getApp().packageName)
                    sendBroadcast(this)
                }
            }
        }
    }

    private var option: PlayerParamsBean? = null
    /**
     * This object is attached by reference in initBaseOption, so with… calls made after
     * initBaseOption still change what play() reads.
     */
    private val delegateOption = JoJoPicDelegateOption()
    private var mChainDelegate: IChainDelegate? = null

    // 是否开启试读模式
    fun withTryRead(needTryRead: Boolean): PicPlayerBuilder {
        delegateOption.isTryRead = needTryRead
        return this
    }

    // 背景音乐
    fun withBgm(bgm: String): PicPlayerBuilder {
        delegateOption.bgm = bgm
        return this
    }

    fun withPicBookData(picBookData: PicBookData): PicPlayerBuilder {
        delegateOption.picBookData = picBookData
        return this
    }

    fun withChainDelegate(chainDelegate: IChainDelegate): PicPlayerBuilder {
        this.mChainDelegate = chainDelegate
        return this
    }

    // 获取加载绘本信息  回调
    fun withPicLoadDelegate(picLoadDelegate: IPicLoadDelegate): PicPlayerBuilder {
        delegateOption.picLoadDelegate = picLoadDelegate
        return this
    }

    override fun initBaseOption(option: PlayerParamsBean) {
        this.option = option
        // 业务数据
        option.delegateOption = delegateOption
    }

    override fun play(context: FragmentActivity) {
        // Runs before any check, so the context is initialised even when play() returns early.
        AniBookPlayer.init(context)

        val local = option ?: let {
            Logger2.e("option 没有初始化")
            return
        }

        // If delegateOption was replaced with a value of another type, the cast gives null and the
        // next check stops play().
        val picOption = local.delegateOption as? JoJoPicDelegateOption
        if (picOption?.picLoadDelegate == null) {
            Logger2.e("JoJoPicPlayer play,but picLoadDelegate is null")
            return
        }

        if (picOption.picBookData == null) {
            Logger2.e("JoJoPicPlayer play,but picBookData is null")
            return
        }

        if (mChainDelegate == null) {
            Logger2.e("JoJoPicPlayer play,but chainDelegate is null")
            return
        }

        mChainDelegate?.handChain(PicReadRequest(context, local,  null))

    }

    override fun restart() {
        TODO("Not yet implemented")
    }

}
