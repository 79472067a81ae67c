/*
 * Debug, error and info logging, each call tagged with a scenario.
 */
package cn.ralneza.jaltetro.android.client.feat.account.utils

interface ILog {
    fun d(scenario: String, message: String)
    fun e(scenario: String, message: String)
    fun i(scenario: String, message: String)
}
