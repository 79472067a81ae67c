/*
 * Turns a failure from a request flow into one OperationError passed to the failed callback. A
 * RemoteRepository.ServerError already carries its error and is forwarded unchanged; any other
 * throwable is classified through the repository.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import kotlinx.coroutines.flow.FlowCollector

internal class DispatchFailureHandler(
    private val failed: (error: OperationError) -> Unit,
    private val repository: RemoteRepository
) {
    operator fun invoke(collector: FlowCollector<Any>, e: Throwable) {
        when {
            e is RemoteRepository.ServerError -> {
                failed(e.error)
            }
            else -> {
                // The code is CODE_NETWORK_ERROR only when isNetException is true, otherwise
                // CODE_SERVER_ERROR. The message falls back from message to localizedMessage to a
                // fixed text.
                failed(
                    OperationError(
                        when (repository.isNetException(e)) {
                            true -> OperationError.CODE_NETWORK_ERROR
                            else -> OperationError.CODE_SERVER_ERROR
                        },
                        e.message
                            ?: e.localizedMessage
                            ?: "Network error!"
                    )
                )
            }
        }
    }
}
