package cn.ralneza.jaltetro.android.common.upgrade.network.bean

/**
 * Wraps an OperationError in an Exception so it can be thrown and read back.
 */
class ServerError(val error: OperationError) : Exception()
