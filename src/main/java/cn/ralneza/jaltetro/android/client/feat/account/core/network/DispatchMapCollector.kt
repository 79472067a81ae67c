/*
 * Unwraps each BaseResponse from the upstream flow. A success with non-null data forwards only the
 * data to the downstream collector, and every other case throws a RemoteRepository.ServerError
 * carrying an OperationError. Throwing ends the collection and sends the error to whatever catch
 * stage the flow uses, such as DispatchFailureHandler.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.isTokenError
import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import kotlinx.coroutines.flow.FlowCollector

internal class DispatchMapCollector(
    private val collector: FlowCollector<Any>,
    private val repository: RemoteRepository
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        // Every upstream value must be a BaseResponse; anything else fails the cast with a
        // ClassCastException.
        val response = value as BaseResponse<*>
        // Branch order matters: the token check runs before the code check, so a token error wins
        // even when a later branch would also match.
        when {
            response.isTokenError() -> {
                throw RemoteRepository.ServerError(
                    OperationError(
                        response.subCode!!.toInt(),
                        "token error"
                    )
                )
            }
            response.code != "SUCCESS" -> {
                when {
                    // The force-bind and switch-account checks run before the BIZ_ERROR check.
                    // Those sub codes keep their own numeric code and use the response data,
                    // through toString, as the message.
                    repository.forceBindSubCode(response.subCode) -> {
                        // Null data here does not fall through to the later branches; it becomes
                        // CODE_SERVER_ERROR with a fixed message.
                        response.data?.let {
                            throw RemoteRepository.ServerError(
                                OperationError(response.subCode!!.toInt(), it.toString())
                            )
                        } ?: throw RemoteRepository.ServerError(
                            OperationError(
                                OperationError.CODE_SERVER_ERROR,
                                "Server returned null data!"
                            )
                        )
                    }
                    repository.switchAccountSubCode(response.subCode) -> {
                        response.data?.let {
                            throw RemoteRepository.ServerError(
                                OperationError(response.subCode!!.toInt(), it.toString())
                            )
                        } ?: throw RemoteRepository.ServerError(
                            OperationError(
                                OperationError.CODE_SERVER_ERROR,
                                "Server returned null data!"
                            )
                        )
                    }
                    // For BIZ_ERROR the response's own subCode wins, and getErrorSubCOde's value
                    // is used only when subCode is null. For example, subCode "1001" gives code
                    // 1001.
                    response.code == "BIZ_ERROR" -> {
                        throw RemoteRepository.ServerError(
                            OperationError(
                                repository.getErrorSubCOde(response, OperationError.CODE_SERVER_ERROR).let {
                                    response.subCode?.toInt() ?: it
                                },
                                response.message
                                    ?: response.subMessage
                                    ?: "Server error!"
                            )
                        )
                    }
                    else -> {
                        // Any other non-success code takes its code only from getErrorSubCOde,
                        // with CODE_SERVER_ERROR as the default argument. The message falls back
                        // from message to subMessage to a fixed text.
                        throw RemoteRepository.ServerError(
                            OperationError(
                                repository.getErrorSubCOde(response, OperationError.CODE_SERVER_ERROR),
                                response.message
                                    ?: response.subMessage
                                    ?: "Server error!"
                            )
                        )
                    }
                }
            }
            else -> {
                // Even a SUCCESS response counts as an error if its data is null. Only the data,
                // not the wrapper, is emitted downstream.
                response.data?.let { collector.emit(it) }
                    ?: throw RemoteRepository.ServerError(
                        OperationError(OperationError.CODE_SERVER_ERROR, "Server returned null data!")
                    )
            }
        }
    }
}
