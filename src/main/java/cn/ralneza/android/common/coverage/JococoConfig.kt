package cn.ralneza.android.common.coverage

/**
 * branch and uploadUrl are shared mutable state for every caller.
 */
object JococoConfig {
    val coverageFileName: String = "coverage.ec"
    var branch:String=""
    var uploadUrl:String=""
    val jococoRuntime: String = "org.jacoco.agent.rt.RT" //判断 jacoco 是否集成的 RT 类
}
