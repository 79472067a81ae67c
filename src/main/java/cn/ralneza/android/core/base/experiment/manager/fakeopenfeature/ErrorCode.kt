/*
 * Lists the failure kinds a flag evaluation can report in ProviderEvaluation.code.
 */
package cn.ralneza.android.core.base.experiment.manager.fakeopenfeature

enum class ErrorCode {
    PROVIDER_NOT_READY,
    FLAG_NOT_FOUND,
    PARSE_ERROR,
    TYPE_MISMATCH,
    TARGETING_KEY_MISSING,
    INVALID_CONTEXT,
    GENERAL
}
