/*
 * Builds Retrofit instances on a client derived from the caller's OkHttpClient. These instances
 * use the scalars and Gson converters and return RxJava 2 types. checkHttpCodeSuccess turns an
 * unsuccessful body-less response into an HttpException.
 */
package cn.ralneza.jaltetro.android.base.uploader.network.repository

import kotlin.jvm.JvmStatic
import okhttp3.OkHttpClient
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit

object RetrofitManager {

  /**
   * The builder keeps the given client's settings but fixes connect and read timeouts at 8 s. A
   * call timeout is set only when one is passed; otherwise the given client's value stays.
   */
  private fun provideDefaultOkHttp(
    timeoutMilliseconds: Long? = null,
    okHttpClient: OkHttpClient
  ): OkHttpClient {
    val builder = okHttpClient.newBuilder()

    timeoutMilliseconds?.let {
      builder.run {
        callTimeout(it, TimeUnit.MILLISECONDS)
      }
    }

    return builder
      .connectTimeout(8000L, TimeUnit.MILLISECONDS)
      .readTimeout(8000L, TimeUnit.MILLISECONDS)
      .build()
  }

  @JvmStatic
  fun provideRetrofit(
    timeoutMilliseconds: Long? = null,
    baseUrl: String? = null,
    okHttpClient: OkHttpClient
  ): Retrofit {
    return Retrofit.Builder()
      .baseUrl(baseUrl ?: "https://uploader.example/")
      .addConverterFactory(ScalarsConverterFactory.create())
      .addConverterFactory(GsonConverterFactory.create())
      .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
      .client(provideDefaultOkHttp(timeoutMilliseconds, okHttpClient))
      .build()
  }

  fun checkHttpCodeSuccess(response: Response<Void>): Response<Void> {
    return if (!response.isSuccessful) throw HttpException(response) else response
  }
}
