/*
 * Sets up and starts a picture-book reading session. Builder-style setters fill an EllaParamsBean,
 * and initBaseOption attaches that bean to the shared PlayerParamsBean as its delegateOption. play
 * then checks the settings and sends a ReadRequest to the chain delegate. initBaseOption must run
 * before play because playerParamsBean is lateinit, and setChain and setProductInfo must also run
 * first or play stops early.
 */
package com.jaltetro.huiben.player.ella

import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity

import com.blankj.utilcode.util.ToastUtils
import com.quanozo.saassdk.EllaReaderApi
import com.jaltetro.huiben.player.AniBookPlayer
import com.jaltetro.huiben.player.BookType
import com.jaltetro.huiben.player.IPlayer
import com.jaltetro.huiben.player.PlayerParamsBean
import com.jaltetro.huiben.player.ReadType
import com.jaltetro.huiben.player.ella.chain.IChainDelegate
import com.jaltetro.huiben.player.ella.chain.ReadRequest
import logging.BookLogger.logBook

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

@Keep
class EllaPlayer : IPlayer {
    companion object {
        /**
         * One MainScope lives in the companion, so every EllaPlayer instance shares it through
         * getScope.
         */
        private val scope = MainScope()

        fun getScope(): CoroutineScope {
            return scope
        }
    }

    private lateinit var playerParamsBean: PlayerParamsBean

    /**
     * The setters change this object in place, and initBaseOption stores the same reference, so
     * settings made after initBaseOption still show through delegateOption.
     */
    private var ellaParams: EllaParamsBean = EllaParamsBean()

    private var mChainDelegate: IChainDelegate? = null

    override fun initBaseOption(option: PlayerParamsBean) {
        playerParamsBean = option
        playerParamsBean.delegateOption = this.ellaParams
    }

    override fun play(context: FragmentActivity) {
        // Runs before any check, so init happens even when play returns early.
        AniBookPlayer.init(context)
        // Each failed check logs and returns without throwing, in this order: device id,
        // appChannel, productKey, productSecretKey, bookPath, delegate.
        if (DeviceIdUtils.deviceId.isBlank()) {
            logBook("getDeviceId deviceId is null")
            ToastUtils.showShort("deviceId为空")
            return
        }
        if (ellaParams.appChannel.isNullOrBlank()) {
            logBook("请设置 appChannel")
            return
        }
        if (ellaParams.productKey.isNullOrBlank()) {
            logBook("请设置 productKey")
            return
        }
        if (ellaParams.productSecretKey.isNullOrBlank()) {
            logBook("请设置 productSecretKey")
            return
        }

        // bookPath is required only for FULL downloads; other download types skip this check.
        if (ellaParams.downloadType == PackageType.FULL
            && playerParamsBean.bookPath.isNullOrBlank()) {
            logBook("绘本bookPath为空")
            return
        }

        if (mChainDelegate == null) {
            logBook("chainDelegate为空")
            return
        }
        playerParamsBean.bookType = BookType.ELLA
        val request = ReadRequest(
            context = context,
            readType = ellaParams.readType,
            paramsBean = playerParamsBean,
            downloadType = ellaParams.downloadType,
            bookCode = ellaParams.bookCode!!
        )
        mChainDelegate?.handChain(request)
    }

    override fun restart() {
        TODO("Not yet implemented")
    }

    fun setDownloadType(downloadType: PackageType): EllaPlayer {
        ellaParams.downloadType = downloadType
        // FULL is sent to the reader API's singleton as zip mode 1, and any other type as 0.
        EllaReaderApi.getInstance()
            .setDownloadZipMode(
                if (downloadType == PackageType.FULL) 1
                else 0)
        return this
    }

    fun setReadType(readType: ReadType): EllaPlayer {
        ellaParams.readType = readType
        // isTryRed is true only for TRIAL_READ, so choosing another read type resets it to false.
        ellaParams.isTryRed = readType == ReadType.TRIAL_READ
        return this
    }

    fun setBookCode(bookCode: String): EllaPlayer {
        this.ellaParams.bookCode = bookCode
        return this
    }

    fun setDomainUrl(domainUrl: String): EllaPlayer {
        this.ellaParams.ellaDomainUrl = domainUrl
        return this
    }

    fun setProductInfo(productKey: String, productSecretKey: String, appChannel: String):EllaPlayer{
        this.ellaParams.productKey = productKey
        this.ellaParams.productSecretKey = productSecretKey
        this.ellaParams.appChannel = appChannel
        return this
    }

    fun setChain(chainDelegate: IChainDelegate): EllaPlayer {
        this.mChainDelegate = chainDelegate
        return this
    }
}
