package com.jaltetro.lib.privacy.build

/**
 * 拦截协议
 */
interface IAgreeIntercept {

    /**
     *  是否同意了协议，true为同意，false为不同意
     */
    var isAgree: Boolean
}
