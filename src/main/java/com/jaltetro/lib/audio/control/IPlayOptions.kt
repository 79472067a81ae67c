/*
 * Options from which a player reads its type, tag, extra data and lifecycle owner. The manager may
 * overwrite the tag, and a null owner means no lifecycle handling.
 */
package com.jaltetro.lib.audio.control

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner

interface IPlayOptions {
    /**
     * 获取类型
     */
    @AudioType
    fun getInternalType(): Int

    /**
     * 设置tag
     */
    fun setInternalTag(tag: String)

    /**
     * 获取tag
     */
    fun getInternalTag(): String

    /**
     * 动态绑定生命周期
     */
    fun getInternalLifecycleOwner(): LifecycleOwner?
    /**
     * 获取额外数据
     */
    fun getInternalExtraData(): Bundle?
}
