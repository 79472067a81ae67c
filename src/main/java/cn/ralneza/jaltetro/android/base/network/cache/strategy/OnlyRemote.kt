/*
 * Strategy that always calls the remote supplier and never invokes the cache supplier.
 */
package cn.ralneza.jaltetro.android.base.network.cache.strategy

import okhttp3.Request
import okhttp3.Response

/**
 * 始终只请求远程数据
 */
class OnlyRemote : NetCacheStrategy {
    override fun proceed(request: Request, cache: () -> Response, remote: () -> Response): Response {
        return remote()
    }

}
