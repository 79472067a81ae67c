/*
 * Callback that BaseDialogFragment invokes from its onDismiss.
 */
package com.jaltetro.huiben.base

/**
 * 监听dismiss事件
 */
interface DismissListener {
    fun onDismiss()
}
