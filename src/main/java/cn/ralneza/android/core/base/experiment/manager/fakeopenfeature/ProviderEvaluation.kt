/*
 * Wraps an evaluated flag value; variant, reason, error code and message default to null.
 */
package cn.ralneza.android.core.base.experiment.manager.fakeopenfeature

data class ProviderEvaluation<T>(
    val value: T,
    val variant: String? = null,
    val reason: String? = null,
    val code: ErrorCode? = null,
    val message: String? = null
)
