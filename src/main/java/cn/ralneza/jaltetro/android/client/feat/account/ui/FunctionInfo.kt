/*
 * As a data class, equal names make equal register keys.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui

data class FunctionInfo(val name: String?)
