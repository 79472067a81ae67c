package com.jaltetro.huiben.service

import com.jaltetro.huiben.entity.LocalBookInfo

/**
 * 绘本权限检查服务接口
 * 用于统一处理绘本相关的权限检查逻辑
 */
interface BookPermissionService {
    /**
     * 检查指定绘本是否有权限访问
     * @param bookInfo 本地绘本信息
     */
    fun checkBookPermission(bookInfo: LocalBookInfo, callback: (isVip: Boolean) -> Unit)
    
    /**
     * 检查当前用户是否有绘本访问权限
     */
    fun checkPermission(callback: (isVip: Boolean) -> Unit)
}
