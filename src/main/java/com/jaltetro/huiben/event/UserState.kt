package com.jaltetro.huiben.event

/**
 * Declaration order sets each ordinal, so reordering constants changes ordinal values.
 */
enum class UserState {
    EVENT_LOGIN_NOT_LOGIN,          //  未登录
    EVENT_LOGIN_SUCCESS,            //  登录成功
    EVENT_LOGIN_FAILURE,            //  登录失败
    EVENT_LOGINOUT_FAILURE,         //  登出失败
    EVENT_LOGINOUT_SUCCESS,         //  登出成功
    EVENT_AUTO_LOGIN_FAILURE,       //  自动登录失败
    EVENT_LOGIN_CLOSE,              //  登录关闭
}
