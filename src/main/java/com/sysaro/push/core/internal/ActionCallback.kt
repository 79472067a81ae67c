/*
 * Callback interface reporting an action's success, or its failure with the causing exception.
 */
package com.sysaro.push.core.internal

interface ActionCallback {
    fun onActionSuccess()
    fun onActionError(e: Exception)
}
