package com.jaltetro.huiben.service

import com.alibaba.android.arouter.facade.template.IProvider
import com.jaltetro.huiben.bean.UnActiveVipBean
import com.jaltetro.huiben.bean.UserBean
import com.jaltetro.huiben.bean.VipBean
import com.jaltetro.huiben.event.UserStateEvent as UserEvent
import kotlinx.coroutines.flow.MutableSharedFlow

interface IUserService : IProvider {
    /**
     * All parameters have defaults, so a plain login() call means a non-automatic login with no
     * referrers.
     */
    fun login(isAuto: Boolean = false, funReffer: String? = null, pointReffer: String? = null)
    fun refreshUserInfo()
    fun syncVip()
    fun isAutoLogin():Boolean
    fun setAutoLogin(enable:Boolean)
    fun getUserInfo():UserBean?
    fun getVipList(): List<VipBean>?
    fun observeUserEvent(): MutableSharedFlow<UserEvent>
    fun refreshToken()

    /**
     * 是否已登录
     */
    fun isLogin():Boolean
    /**
     * 获取用户id
     */
    fun getUserId():String
    fun getUserName():String
    fun getNickname():String
    fun getUserToken():String
    fun getAvatar():String
    /**
     * 是否是vip用户
     */
    fun isVip():Boolean

    /**
     * 登录成功后执行某个任务
     */
    fun runAfterLogin(call:()->Unit)
    /**
     * The callback receives a non-null list, unlike getVipList.
     */
    fun fetchVipList(callback: (List<VipBean>)->Unit)
    fun checkVip(call: (Boolean) -> Unit)
    fun clearUser()
    fun getParams(): Map<String,String>
    fun fetchUnActiveVip(call:(UnActiveVipBean?)->Unit)
}
