/*
 * Runs the WeChat login coroutine. A flow sends the auth code to the login endpoint, saves the
 * returned cloud token, and emits either the next IM server token (when the response reports a
 * bound account) or null. repository.dispatch wraps that flow together with the failed callback.
 * The collector turns the emitted value into a stored token and succeed(token), or into
 * succeed(null).
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.util.ObjectsExt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

/**
 * RemoteRepository.weChatLogin 中 mainScope.launch 执行的协程体
 */
internal suspend fun CoroutineScope.weChatLoginScope(
    weChatAuthCode: String,
    repository: RemoteRepository,
    failed: (error: OperationError) -> Unit,
    succeed: (tmAuthToken: String?) -> Unit
) {
    ObjectsExt.logErrorWhenEquals(
        this,
        weChatAuthCode,
        "RemoteRepository mainScope.launch weChatLogin"
    )
    repository.dispatch(
        flow = flow {
            weChatLoginFlowBlock(weChatAuthCode, repository)
        },
        failed = failed
    ).collect(weChatLoginCollector(succeed))
}

/**
 * Calls succeed once per emitted value: with the token only after it has been refreshed locally
 * and staged, or with null when nextToken() gives null.
 */
private fun weChatLoginCollector(succeed: (tmAuthToken: String?) -> Unit): FlowCollector<TMAuthToken?> =
    FlowCollector { value ->
        value.nextToken()?.let {
            LocalInteractor.refreshTMAuthToken(it)
            LoginBootstrap.stageAuthCollected(it)
            succeed(it)
            // Returning here keeps succeed(null) below from also firing.
            return@FlowCollector
        }
        succeed(null)
    }

private suspend fun FlowCollector<TMAuthToken?>.weChatLoginFlowBlock(
    weChatAuthCode: String,
    repository: RemoteRepository
) {
    // The result passes through CloudIdInjector before use, and the empty-data branch goes to
    // logErrorAndThrowAsCancellationException, so the lines below run only with data.
    val alreadyBound = repository.requestWeChatLogin(weChatAuthCode).body { result ->
        CloudIdInjector.applyCloudIdWithToken(result)
    } switchIfEmpty  { error ->
        error.logErrorAndThrowAsCancellationException(
            "${RemoteRepository::class.simpleName} mainScope.launch weChatLogin empty data!"
        )
    }
    // Saved for both outcomes, before the bound check.
    CloudTokenKeeper.saveLoginCloudTokenEntity(alreadyBound.data, repository.useCloudToken)
    // 已经绑定了手机
    if (alreadyBound.isTrue()) {
        // Only a bound account triggers the second request, and the flow emits exactly one value
        // either way.
        emit(repository.requestNextIMServerToken())
        return
    }
    emit(null)
}

private suspend fun RemoteRepository.requestWeChatLogin(
    weChatAuthCode: String
) = AcService.get().weChatLogin(
    AcService.provideWeChatLoginRequestBody(weChatAuthCode)
)
