package cn.ralneza.android.core.base.experiment.manager.provider

/**
 * Where a flag's value comes from. Remote asks the flag server (not on the main thread) and keeps
 * the answer, which is used when the server can't be reached.
 */
enum class CacheStrategy {
    Remote
}
