/*
 * Receives a human-verification outcome: failure or success with optional data, or user
 * cancellation.
 */
package cn.ralneza.jaltetro.android.client.feat.account

import cn.ralneza.jaltetro.android.client.feat.account.auth.AuthData

interface IVerCallBack {

    fun failed(data: AuthData?)

    fun success(data: AuthData?)

    fun userCancel()
}
