package cn.ralneza.android.core.common.permission.storage

/**
 * One stored feature grant: the int value of its Status (see Status.parse), kept as JSON by StatusStorage.
 */
internal data class StatusItem(val status: Int)
