package cn.ralneza.android.common.speedtest

import okhttp3.ResponseBody

import retrofit2.Call

import ya.f
import ya.i_2
import ya.w_2
import ya.y_2

/**
 * 测速接口
 */
interface SpeedTestService {
    /**
     * The default Range "bytes=0-" asks for the whole body from byte 0.
     */
    @w_2
    @f
    fun downloadFileWithDynamicUrl(@y_2 fileUrl: String?,  @i_2("Range") range: String = "bytes=0-"): Call<ResponseBody>
}
