/*
 * Unwraps a server response inside an RxJava map step, returning its data or throwing. A
 * successful response with null data still fails. Token errors throw TokenErrorException at most
 * once per 250 ms across all mapper instances, because the last timestamp is kept in the
 * companion. Other token errors in that window, and every other failure, throw UploadException.
 */
package cn.ralneza.jaltetro.android.base.uploader.network

import cn.ralneza.jaltetro.android.base.uploader.bean.BaseResponse
import cn.ralneza.jaltetro.android.base.uploader.bean.isSuccess
import cn.ralneza.jaltetro.android.base.uploader.bean.isTokenError
import cn.ralneza.jaltetro.android.base.uploader.exception.TokenErrorException
import cn.ralneza.jaltetro.android.base.uploader.exception.UploadException
import io.reactivex.functions.Function
import java.util.concurrent.atomic.AtomicLong

class BaseResponseRxMapper<T> : Function<BaseResponse<T>, T> {

  companion object {
    private const val TOKEN_ERROR_DELAY_MILLIS = 250L
    private val requestTimeMillis = AtomicLong(0L)
  }

  /**
   * @return if data exists, return it, otherwise throw a TokenErrorException or an UploadException
   */
  override fun apply(baseResponse: BaseResponse<T>): T {
    if (baseResponse.isSuccess() && baseResponse.data != null) return baseResponse.data

    if (baseResponse.isTokenError()) {
      val currentMillis = System.currentTimeMillis()

      // shut down token errors which occur within 250 millis
      val lastMillis = requestTimeMillis.get()
      // compareAndSet lets only one of several threads that pass the time check record the new
      // time and throw. For example, with the last time at 1000, an error at 1100 gives
      // UploadException and one at 1300 gives TokenErrorException.
      if (currentMillis >= lastMillis + TOKEN_ERROR_DELAY_MILLIS &&
          requestTimeMillis.compareAndSet(lastMillis, currentMillis)) {

        throw TokenErrorException(baseResponse.message.toString())
      }
    }

    throw UploadException(baseResponse.message.toString())
  }
}
