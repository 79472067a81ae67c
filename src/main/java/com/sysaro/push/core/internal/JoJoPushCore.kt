/*
 * Sets up one push channel and keeps this device's token and user bound on the backend, through a
 * single process-wide instance. init stores the context and config, picks a manager from the
 * installed ones and initializes it; initWithPlanB can later switch to a XIAOMI manager. A token
 * or user first goes to storage as a pending value. tryToBind then reads both back,
 * checkBindingParam decides whether to send them, and realBindPushToken records them as bound once
 * the request succeeds. The binding and feedback methods do nothing until init has set pushConfig.
 */
package com.sysaro.push.core.internal

import android.content.Context
import android.os.Process
import com.sysaro.push.core.external.JoJoPushConfig
import com.sysaro.push.core.internal.JoJoPushConstant.REQUEST_FLAG_SUCCESS
import com.sysaro.push.core.internal.JoJoPushConstant.TAG
import com.sysaro.push.core.internal.channel.PushChannelEnum
import com.sysaro.push.core.internal.channel.PushChannelUtil
import com.sysaro.push.core.internal.data.HostAppInfo
import com.sysaro.push.core.internal.data.network.RX
import com.sysaro.push.core.internal.data.network.RequestParamBuilder
import com.sysaro.push.core.internal.log.LogLevel
import io.reactivex.Observable

internal class JoJoPushCore : JoJoPushCoreAbility {

    companion object {
        /**
         * Built on first access; Kotlin's default lazy is synchronized, so concurrent callers get
         * the same instance.
         */
        val me: JoJoPushCoreAbility by lazy {
            JoJoPushCore()
        }
    }

    /**
     * Taken from the second element of the pair returned by getTargetPushManager; initWithPlanB
     * leaves it unchanged.
     */
    private var useBackupChannel = false

    private var pushConfig: JoJoPushConfig? = null

    private lateinit var context: Context

    private lateinit var hostAppInfo: HostAppInfo

    private lateinit var installedPushManager: ArrayList<JoJoPushManager>

    private var pushProxy: JoJoPushManager? = null

    /**
     * Holds user + token from the last successful bind in this process, so a repeat of the same
     * pair is rejected without reading storage; an empty user with an empty token matches the
     * initial "" and is rejected too.
     */
    private var cacheInMemory = ""

    override fun getChannel(): PushChannelEnum? {
        return pushProxy?.getChannelTag()
    }

    /**
     * Returns true only when a user bind has set the flag, the token is non-empty, and the pair
     * differs from cacheInMemory; e.g. after binding "u1"/"t1", the cache is "u1t1", so the same
     * pair returns false. tokenUpdate and userUpdate only feed the log: once the earlier checks
     * pass, the result is true either way.
     */
    private fun checkBindingParam(tokenToBind: String, userToBind: String): Boolean {
        val current = userToBind + tokenToBind
        if (cacheInMemory == (current)) {
            return false
        }
        val config = pushConfig ?: return false

        val supposedToBind = config.storageProxy.getString(JoJoPushConstant.KEY_SUPPOSED_TO_BIND)
        log(LogLevel.DEBUG, TAG,"checkBindingParam. supposedToBind = [${supposedToBind.isNotEmpty()}]")
        if(supposedToBind.isEmpty()){
            return false
        }

        log(LogLevel.DEBUG, TAG,"checkBindingParam. tokenToBind = [$tokenToBind]")
        if (tokenToBind.isEmpty()) {
            return false
        }

        val bindResult = config.storageProxy.getString(JoJoPushConstant.KEY_BIND_RESULT)
        if (bindResult.isEmpty()) {
            //此设备从未绑定过
            log(LogLevel.DEBUG, TAG, "checkBindingParam. this device never invoke binding. Perform binding")
            return true
        }
        val boundToken = config.storageProxy.getString(JoJoPushConstant.KEY_DEVICE_TOKEN)
        val boundUser = config.storageProxy.getString(JoJoPushConstant.KEY_BIND_USER)
        log(LogLevel.DEBUG, TAG, "checkBindingParam. tokenToBind = [$tokenToBind], boundToken = [$boundToken], userToBind = [$userToBind], " +
                "boundUser = [$boundUser]")
        val tokenUpdate = tokenToBind != boundToken

        log(LogLevel.DEBUG, TAG, "checkBindingParam. tokenUpdate = $tokenUpdate")

        val userUpdate = userToBind != boundUser

        log(LogLevel.DEBUG, TAG, "checkBindingParam. userUpdate = $userUpdate")

        return true
    }

    /**
     * Only stores the token as pending; nothing is sent until some user bind has stored
     * KEY_SUPPOSED_TO_BIND.
     */
    override fun bindPushToken(token: String) {
        val config = pushConfig ?: return

        config.storageProxy.putString(JoJoPushConstant.KEY_DEVICE_TOKEN_READY_TO_BIND, token)
        tryToBind()
    }

    override fun bindUserGuest() {
        userTryToBind("")
    }

    override fun bindUserLoggedIn(userId: String) {
        userTryToBind(userId)
    }

    /**
     * The user is prefixed with "-", e.g. "42" becomes "-42", which keeps it distinct from the
     * guest value "".
     */
    override fun bindUserLogout(userId: String) {
        val guestId = "-$userId"
        userTryToBind(guestId)
    }

    private fun userTryToBind(bindUser: String) {
        val config = pushConfig ?: return

        // checkBindingParam refuses to bind while this is empty, so token updates that arrive
        // before any user bind stay pending.
        config.storageProxy.putString(JoJoPushConstant.KEY_SUPPOSED_TO_BIND, "1")
        config.storageProxy.putString(JoJoPushConstant.KEY_BIND_USER_READY_TO_BIND, bindUser)

        tryToBind()
    }

    /**
     * Reads both values back from storage, so a token and a user set by separate calls, even in
     * different sessions, are sent together.
     */
    private fun tryToBind() {
        val config = pushConfig ?: return

        val boundTokenToBind = config.storageProxy.getString(JoJoPushConstant.KEY_DEVICE_TOKEN_READY_TO_BIND)
        val boundUserToBind = config.storageProxy.getString(JoJoPushConstant.KEY_BIND_USER_READY_TO_BIND)

        if (checkBindingParam(boundTokenToBind, boundUserToBind)) {
            realBindPushToken(boundTokenToBind, boundUserToBind)
        }
    }

    /**
     * The bound user, token and result are stored only when the code is REQUEST_FLAG_SUCCESS and
     * data is non-empty. Any failure leaves storage and the cache untouched, so the next tryToBind
     * sends the pair again. The stored values are this call's arguments, not whatever is pending
     * by the time the response arrives.
     */
    private fun realBindPushToken(token: String, userToBind: String) {
        val config = pushConfig ?: return

        Observable.just(config).map { param ->
            val displayLandscapeMode = DeviceUtil.isDisplayLandscapeMode(context)
            RequestParamBuilder.buildBindDeviceParam(displayLandscapeMode, hostAppInfo, pushProxy, userToBind, token)
        }.flatMap { param ->
            log(LogLevel.DEBUG, TAG, "bind push token $param")
            pushConfig!!.networkProxy.bindPushChannel(param)
        }.compose(RX.io())
                .compose(RX.retry())
                .subscribe({ result ->
                    if (result.code == REQUEST_FLAG_SUCCESS) {
                        val data = result.data
                        log(LogLevel.DEBUG, TAG, "bindPushToken success, data = $data")
                        if (!data.isNullOrEmpty()) {
                            // A non-empty KEY_BIND_RESULT makes later checks skip the "never
                            // bound" branch and go on to the stored-value comparison.
                            pushConfig!!.storageProxy.putString(JoJoPushConstant.KEY_BIND_RESULT, data)
                            pushConfig!!.storageProxy.putString(JoJoPushConstant.KEY_BIND_USER, userToBind)
                            pushConfig!!.storageProxy.putString(JoJoPushConstant.KEY_DEVICE_TOKEN, token)
                            cacheInMemory = userToBind + token
                        }
                    } else {
                        log(LogLevel.ERROR, TAG, "bindPushToken fail")
                    }
                }, {
                    log(LogLevel.ERROR, TAG, "bindPushToken throw ${it.message}")
                })
    }

    /**
     * Messages are dropped when no config or logProxy is set, so the pid line in init is lost on
     * the first init call.
     */
    override fun log(logLevel: LogLevel, tag: String, msg: String) {
        pushConfig?.logProxy?.log(logLevel, tag, msg)
    }

    override fun feedBackMessageReceive(msgId: String) {
        log(LogLevel.DEBUG, TAG, "feedBackMessageReceive msgId = [$msgId]")

        val config = pushConfig ?: return

        // A null parameter from the builder ends the call without a request.
        val feedBackParam = RequestParamBuilder.buildMessageTouchParam(msgId, hostAppInfo, pushProxy) ?: return

        config.networkProxy.feedBack(feedBackParam)
                .compose(RX.io()).compose(RX.retry())
                .subscribe({ }, {
                    log(LogLevel.ERROR, TAG, "feedBackMessageReceive throw = ${it.message}")
                })
    }

    override fun feedBackUserClick(msgId: String) {
        log(LogLevel.DEBUG, TAG, "feedBackUserClick msgId = [$msgId]")

        val config = pushConfig ?: return

        // The click report carries the last successfully bound user and token, not the pending
        // ones.
        val boundToken = config.storageProxy.getString(JoJoPushConstant.KEY_DEVICE_TOKEN)
        val boundUser = config.storageProxy.getString(JoJoPushConstant.KEY_BIND_USER)

        val feedBackParam = RequestParamBuilder.buildMessageClickParam(msgId, boundUser, boundToken, hostAppInfo, pushProxy) ?: return

        config.networkProxy.feedBack(feedBackParam)
                .compose(RX.io()).compose(RX.retry())
                .subscribe({ }, {
                    log(LogLevel.ERROR, TAG, "feedBackUserClick throw = ${it.message}")
                })
    }

    override fun init(context: Context, oversea: Boolean, pushConfig: JoJoPushConfig) {
        log(LogLevel.DEBUG, TAG, "call init: pid = ${Process.myPid()}")

        this.context = context
        this.pushConfig = pushConfig

        this.hostAppInfo = HostAppInfo(context)

        installedPushManager = PushChannelUtil.getInstalledPushManager()

        // The first element may be null; initTargetChannel then logs an error and no channel is
        // initialized.
        val targetPushManager = PushChannelUtil.getTargetPushManager(oversea, context, installedPushManager)

        this.pushProxy = targetPushManager.first

        this.useBackupChannel = targetPushManager.second

        initTargetChannel(context, pushProxy)
    }

    /**
     * Must follow init, because it reads installedPushManager and context, which init assigns. It
     * picks the last XIAOMI manager in the list; if there is none, pushProxy becomes null,
     * getChannel returns null and turnOnPush does nothing.
     */
    override fun initWithPlanB() {
        log(LogLevel.DEBUG, TAG, "initWithPlanB")

        pushProxy = installedPushManager.findLast {
            it.getChannelTag() == PushChannelEnum.XIAOMI
        }
        initTargetChannel(context, pushProxy)
    }

    private fun initTargetChannel(context: Context, targetPushManager: JoJoPushManager?) {
        if (null == targetPushManager) {
            log(LogLevel.ERROR, TAG, "can not find target push channel")
            return
        }

        realInit(context, targetPushManager)
    }

    private fun realInit(context: Context, targetPushInit: JoJoPushManager) {
        targetPushInit.init(context)
    }

    /**
     * If no channel was selected, the callback is never invoked.
     */
    override fun turnOnPush(context: Context, callback: ActionCallback) {
        pushProxy?.turnOnPush(context, callback)
    }

    override fun useBackUpChannel(): Boolean {
        return useBackupChannel
    }
}
