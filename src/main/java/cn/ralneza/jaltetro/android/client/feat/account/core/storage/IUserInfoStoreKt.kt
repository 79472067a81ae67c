@file:JvmName("IUserInfoStoreKt")

package cn.ralneza.jaltetro.android.client.feat.account.core.storage

/**
 * 默认被初始化值
 */
const val GRAY_NOT_SET = -1
