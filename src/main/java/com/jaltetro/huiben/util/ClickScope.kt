package com.jaltetro.huiben.util

/**
 * describe：防暴力点击作用域
 */
public enum class ClickScope {
    //view的层级防重复点击，只针对当前View有效
    VIEW,

    //系统层级防重复点击，全局，只要系统有效，就都会触发；
    SYS
}
