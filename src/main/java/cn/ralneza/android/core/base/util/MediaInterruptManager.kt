/*
 * Keeps weak references to registered playback objects, so one of them can stop all the others
 * without keeping them alive. interruptOthers collects the live entries other than the requester
 * and calls onInterrupted on each. It then prunes the references whose targets were collected.
 */
package cn.ralneza.android.core.base.util

import java.lang.ref.WeakReference

/**
 * 用于声音的中断管理
 */
object MediaInterruptManager {
    private val interruptibleMedias = arrayListOf<WeakReference<Interruptible>>()
    /**
     * Dead references seen during a walk wait here and are removed afterwards, so the list is not
     * changed while it is being iterated.
     */
    private val voidRefs = arrayListOf<WeakReference<Interruptible>>()

    /**
     * 清空空对象
     */
    private fun clearVoidObjects() {
        voidRefs.forEach {
            interruptibleMedias.remove(it)
        }
        voidRefs.clear()

    }

    /**
     * 中断除了该对象之外的对象
     *
     */
    fun interruptOthers(requester: Interruptible? = null) {
        // Targets are copied out first, so a callback that registers or unregisters cannot disturb
        // the walk.
        val targetList = arrayListOf<Interruptible>()
        interruptibleMedias.forEach {
            val interruptible = it.get()
            if (interruptible == null) {
                //如果弱引用已经为null 则代表对应的对象已经被删除 记录下来 等下进行清除
                voidRefs.add(it)
            } else {
                //插入中断队列
                if (requester != interruptible) {
                    targetList.add(interruptible!!)
                }
            }
        }
        //执行中断
        targetList.forEach {
            try {
                // A throwing callback is logged and skipped, so the remaining targets are still
                // interrupted.
                it.onInterrupted()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        //清空空对象
        clearVoidObjects()
    }

    /**
     * 注册一个弱引用
     *
     */
    fun register(interruptible: Interruptible) {
        // Registering an object twice adds two entries, so it is interrupted twice and unregister
        // removes only one of them.
        interruptibleMedias.add(WeakReference(interruptible))
    }

    /**
     * 反注册一个弱引用
     *
     */
    fun unregister(interruptible: Interruptible) {
        for (index in 0 until interruptibleMedias.size) {
            if (interruptibleMedias[index].get() == interruptible) {
                interruptibleMedias.removeAt(index)
                break
            }
        }
    }

    /**
     * 注册中断接口
     *
     */
    interface Interruptible {
        /**
         * 获取需要注册中断的音频对象 并重写onInterrupted接口
         *
         */
        fun registerInterruptible() = MediaInterruptManager.register(this)

        /**
         * 获取需要取消中断的音频对象 并重写onInterrupted接口
         *
         */
        fun unregisterInterruptible() = MediaInterruptManager.unregister(this)

        /**
         * 该对象被中断时的回调
         *
         */
        fun onInterrupted()

        /**
         * 请求中断该对象外的对象
         *
         */
        fun interruptOthers() = MediaInterruptManager.interruptOthers(this)
    }
}
