/*
 * Supplies one value per environment, and EnvironmentManager.get decides which getter is called.
 */
package com.jaltetro.lib.environment

/**
 * 只要做api修改，都必须继承这个类
 * */
interface IEnvironmentSwitch<T> {
    fun getDev(): T
    fun getFat(): T
    fun getUat(): T
    fun getRelease(): T
}
