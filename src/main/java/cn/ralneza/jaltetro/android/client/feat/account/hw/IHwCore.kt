/*
 * Declares the operations of an account component. Environment check, authorize, bind and unbind
 * each report a String through OperationCallBack. load takes the Application and unLoad takes no
 * argument.
 */
package cn.ralneza.jaltetro.android.client.feat.account.hw

import android.app.Activity
import android.app.Application

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack

interface IHwCore {
    fun checkHwEvn(activity: Activity, callback: OperationCallBack<String>)
    fun startHwAuthorize(activity: Activity, callback: OperationCallBack<String>)
    /**
     * Receives an authorization result as a token, an Int code and a reason, and takes no
     * callback, unlike the start methods.
     */
    fun onHwAuthResponse(authToken:String, code : Int, reason : String)
    fun startHwBind(activity: Activity, callback: OperationCallBack<String>)
    fun onUnbindHw(callback: OperationCallBack<String>)
    fun onAuthorizeEnd(authorizer: Authorizer<*,*>)
    fun load(application: Application)
    fun unLoad()
}
