/*
 * Models ad loading as idle, a success carrying the loaded ads, or an error.
 */
package app.ad

import com.jaltetro.huiben.bean.WxH5AdBean

sealed class AdState {
    object Idle : AdState()
    class Success(val data: List<WxH5AdBean>) : AdState()
    class Error protected constructor() : AdState() {
        var message: String? = null
            private set
    }
}
