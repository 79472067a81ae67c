/*
 * Wraps a result lambda as a callback type; invoking it passes the bean straight through.
 */
package com.jaltetro.huiben.user.login

import com.jaltetro.huiben.bean.UnActiveVipBean

class UnActivateVipInfoCallback(
    private val call: (UnActiveVipBean) -> Unit
) : (UnActiveVipBean) -> Unit {

    override fun invoke(result: UnActiveVipBean) {
        call(result)
    }
}
