/*
 * Holds the result of an account flow as a Parcelable: flow, credential type, operation type,
 * status and a user-info JSON string. Helper methods classify the credential type. writeToParcel
 * writes the fields in a fixed order, and CREATOR reads them back in that same order.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.callback

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * @Description 账户登录结果
 */
@Keep
class AccountResultCode(
    val flow:MyFlow = MyFlow.Login,
    val credentialType: CredentialType = CredentialType.NoOne,
    val operateType: OperateType       = OperateType.NoOne,
    val status: Status                 = Status.NoOne,
    /**
     *# Description user-info json string
     */
    val userInfo:String? = "{}"
):Parcelable{
    /**
     *# Description 本地登录是否属于手机号登录
     */
    fun isPhoneLogin():Boolean = when(credentialType){
        // This when has no else branch, so adding a CredentialType constant fails to compile until
        // it is classified here. Only Phone and OneKey count as phone logins.
        CredentialType.NoOne -> false
        CredentialType.Phone -> true
        CredentialType.OneKey -> true
        CredentialType.WeChat -> false
        CredentialType.WeChatQr -> false
        CredentialType.Hw -> false
        CredentialType.WeChatMini -> false
    }

    /**
     *# Description 本地登录是否属于微信登录
     */
    fun isWeChatLogin():Boolean = when(credentialType){
        // Only WeChat and WeChatQr return true; WeChatMini does not count as a WeChat login here.
        CredentialType.WeChat -> true
        CredentialType.WeChatQr -> true
        else -> false
    }

    override fun toString(): String {
        return "{flow:$flow,credentialType:$credentialType,operateType:$operateType,status:$status,userInfo:$userInfo}"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountResultCode> = object : Parcelable.Creator<AccountResultCode> {
            // Fields are read in exactly the order writeToParcel writes them. Changing only one of
            // the two orders misaligns every later field.
            override fun createFromParcel(source: Parcel) = AccountResultCode(
                    MyFlow.CREATOR.createFromParcel(source),
                    CredentialType.CREATOR.createFromParcel(source),
                    OperateType.CREATOR.createFromParcel(source),
                    Status.CREATOR.createFromParcel(source),
                    source.readString()
                )
            override fun newArray(size: Int): Array<AccountResultCode?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        flow.writeToParcel(dest, flags)
        credentialType.writeToParcel(dest, flags)
        operateType.writeToParcel(dest, flags)
        status.writeToParcel(dest, flags)
        // userInfo may be null, and readString then returns null rather than the "{}" default.
        dest.writeString(userInfo)
    }

}
