/*
 * Process-wide logging front end that stamps each LogBean with a level plus the stored device and
 * user ids, then hands it to a LoggerRunner to save or upload. Callers get the single instance
 * from me() and call init to set the ids and start the runner. After that they log through d, i,
 * w, e, f or fbi. The ids are shared mutable state read at each call, so the update methods affect
 * only beans logged afterwards. Until a device id is set, every save or upload drops the bean.
 */
package cn.ralneza.android.core.base.logger

import cn.ralneza.android.core.base.logger.entity.LogBean
import cn.ralneza.android.core.base.logger.entity.LogBeanFactory
import cn.ralneza.android.core.base.logger.runner.LoggerRunner
import com.blankj.utilcode.util.LogUtils

class LinkLogger {

    companion object {
        @Volatile
        private var instance: LinkLogger? = null

        @JvmStatic
        fun me(): LinkLogger {
            // Double-checked locking: the outer check skips the lock once the instance exists, and
            // the inner check stops two threads that both saw null from each creating one.
            if (instance == null) {
                synchronized(LinkLogger::class.java) {
                    if (instance == null) {
                        instance = LinkLogger()
                    }
                }
            }
            return instance!!
        }
    }

    private val loggerRunner: LoggerRunner = LoggerRunner()
    private var userId: Long = 0
    private var deviceId: String? = null

    interface NewLogBridgeListener {
        fun logI(logBean: LogBean)
    }

    var tempBridge: NewLogBridgeListener? = null

    /**
     * isForce is passed through to loggerSave; e and f pass true, while d, i and w leave it false.
     */
    private fun save(logBean: LogBean, isForce: Boolean = false) {
        if (deviceId == null) {
            LogUtils.i("未初始化 deviceId 不能统计")
            return
        }
        logBean.deviceId = deviceId!!
        logBean.userId = userId
        loggerRunner.loggerSave(logBean, isForce)
    }

    private fun upload(logBean: LogBean) {
        if (deviceId == null) {
            LogUtils.i("未初始化 deviceId 不能统计")
            return
        }
        logBean.deviceId = deviceId!!
        logBean.userId = userId
        loggerRunner.loggerUpload(logBean)
    }

    fun d(log: LogBean) {
        log.apply {
            level = LogBeanFactory.LOG_LEVEL_DEBUG
            save(this)
        }
    }

    fun e(log: LogBean) {
        log.apply {
            level = LogBeanFactory.LOG_LEVEL_ERROR
            save(this, true)
        }
    }

    fun f(log: LogBean) {
        log.apply {
            level = LogBeanFactory.LOG_LEVEL_FATAL
            save(this, true)
        }
    }

    /**
     * 上传错误日志
     *
     * @param log 要被上传的日志数据
     */
    fun fbi(log: LogBean) {
        log.apply {
            level = LogBeanFactory.LOG_LEVEL_ERROR
            upload(this)
        }
    }

    fun i(log: LogBean) {
        log.apply {
            level = LogBeanFactory.LOG_LEVEL_INFO
            save(this)
            // This runs even when save dropped the bean for a missing device id, so the bridge
            // still receives INFO beans before init.
            tempBridge?.logI(log)
        }
    }

    fun init(deviceId: String, userId: Long) {
        this.userId = userId
        this.deviceId = deviceId
        LogUtils.i(deviceId)
        loggerRunner.start()
    }

    fun updateDeviceId(deviceId: String) {
        this.deviceId = deviceId
    }

    fun updateUserId(userId: Long) {
        this.userId = userId
    }

    fun w(log: LogBean) {
        log.apply {
            level = LogBeanFactory.LOG_LEVEL_WARN
            save(this)
        }
    }
}
