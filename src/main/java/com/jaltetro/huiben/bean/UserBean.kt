/*
 * Holds the logged-in user's data and saves it as JSON under one storage key. Assigning
 * userAuthList saves the whole bean, and other changes persist only when saveUserInfo runs. Loose
 * flags live in userInfoExt and are parsed when read.
 */
package com.jaltetro.huiben.bean

import androidx.annotation.Keep
import com.blankj.utilcode.util.GsonUtils
import com.jaltetro.huiben.kv.AniBookUserStorage
import java.io.Serializable

@Keep
data class UserBean(
    var bigUid: String,
    var firstLogin: Boolean,
    var rec7DayVip: String,
    var ucId: String,
    var ucToken: String,
    var unionId: String,
    var userInfoExt: MutableMap<String, Any>,
    var ageType: String? = "",
    var userGetMagicCardUnlockFLagList: UserGetMagicCardUnlockFlagListBean? = null
) : Serializable {

    var userAuthList: ArrayList<VipBean>? = null
        set(value) {
            if (!value.isNullOrEmpty()) {
                setPayingSubAlready()
            }
            field = value
            saveUserInfo()
        }

    private fun setPayingSubAlready() {
        AniBookUserStorage.putBoolean("KV_CACHE_ALREADY_JOIN_MARKET_AC", true)
        userInfoExt["payUser"] = "1"
    }

    fun addTempVip() {
        // Replaces any existing list with one temporary entry, which goes through the setter and
        // so also marks the user as paying and saves.
        userAuthList = arrayListOf<VipBean>().also {
            it.add(VipBean(VipBean.TEMP_VIP_FLAG, "", 0L))
        }
    }

    /**
     * 判断首刷券是否被领取
     */
    fun isAlreadyGetCoupon(): Boolean {
        if (userInfoExt["gotReadCouponNewGift"] == null) {
            return false
        }
        // Parsing through Double accepts both 1 and 1.0, so either counts as received.
        return "${userInfoExt["gotReadCouponNewGift"]}".toDouble().toInt() != 0
    }

    fun updateGotReadCouponNewGiftState(alreadyGet: Boolean) {
        // Only an existing key is updated, and nothing is saved here.
        if (userInfoExt["gotReadCouponNewGift"] != null) {
            userInfoExt["gotReadCouponNewGift"] = if (alreadyGet) {
                1
            } else {
                0
            }
        }
    }

    fun getExperienceCourseClassId(): Int {
        val classIdStr = userInfoExt["userExperienceCourseClassId"] as String?
        return if (classIdStr.isNullOrBlank().not()) {
            // Non-blank text must be an integer string, or toInt throws.
            classIdStr!!.toInt()
        } else {
            -1
        }
    }

    fun isHasExperienceCourseClassId(): Boolean {
        // Zero counts as absent, as does the -1 returned when no id is stored.
        return getExperienceCourseClassId() > 0
    }

    fun saveUserInfo() {
        val jsonStr: String = GsonUtils.toJson(this)
        AniBookUserStorage.putString("KV_USER_BEAN_CACHE_NEW", jsonStr)
    }

    fun setNewUcToken(token:String?,updateCache:Boolean){
        // A null token is ignored; with updateCache false the new token stays only in memory.
        if(token!=null){
            ucToken = token
            if(updateCache){
                saveUserInfo()
            }
        }
    }

    fun isPayingSubUser(): Boolean {
        val payingUserValue = userInfoExt["payUser"] as String?
        return payingUserValue.isNullOrBlank().not() && payingUserValue!!.toInt() == 1
    }
}
