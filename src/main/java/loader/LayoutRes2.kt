package loader

import app.intercept.ModuleKey
import intercept.ModuleProvider

/**
 * Interceptor providers per module (see app.intercept.InterceptorRegistry). This app declares no
 * interceptor, so the table is empty.
 */
class LayoutRes2 {
    fun loadInto(providers: MutableMap<ModuleKey, ModuleProvider>) {
    }
}
