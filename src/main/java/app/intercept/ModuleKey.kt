/*
 * Carries the module name and priority used to group and order interceptors.
 */
package app.intercept

class ModuleKey {
    lateinit var module: String  //模块名称
    var priority: Int = 0  // 顺位参数
}
