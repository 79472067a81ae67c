package com.jaltetro.huiben.bean

/**
 * 未读消息提示实体类
 */
data class NewMsgTipBean(val type:NewMsgType, val hasNewMsg: Boolean)
