package cn.ralneza.android.core.common.permission.storage

/**
 * One stored permission status: the int form of [cn.ralneza.android.core.common.permission.define.Status]
 * (what StatusStorage writes to and reads back from its JSON map).
 */
internal data class StatusItem(val status: Int)
