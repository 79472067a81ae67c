package com.sysaro.push.core.internal.data

import io.reactivex.Observable

import java.util.HashMap

/**
 * Each call gives the Observable of its request, which runs when subscribed.
 */
interface JoJoPushNetWork {
    //绑定设备
    fun bindPushChannel(param: HashMap<String, String>): Observable<BindJoJoPushResult>

    //推送状态反馈
    fun feedBack(param: HashMap<String, String>): Observable<BindJoJoPushResult>
}
