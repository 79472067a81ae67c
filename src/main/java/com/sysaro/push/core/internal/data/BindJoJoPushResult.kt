/*
 * Mutable holder for a backend response; every field is a nullable string and starts null.
 */
package com.sysaro.push.core.internal.data

class BindJoJoPushResult {
    //接口返回数据
    var data: String?=null

    //接口返回状态码
    var code: String? = null

    //接口返回信息
    var message: String? = null

    //子状态码
    var subCode: String? = null

    //子信息
    var subMessage:String? = null
}
