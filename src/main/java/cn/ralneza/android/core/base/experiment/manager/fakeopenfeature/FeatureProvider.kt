/*
 * Defines a source of flag values with one typed method per value kind. Each takes the flag key
 * and an EvaluationContext and returns a ProviderEvaluation holding the value plus optional
 * variant, reason and error details.
 */
package cn.ralneza.android.core.base.experiment.manager.fakeopenfeature

interface FeatureProvider {
    fun getBooleanEvaluation(
        key: String,
        context: EvaluationContext
    ): ProviderEvaluation<Boolean>

    fun getStringEvaluation(
        key: String,
        context: EvaluationContext
    ): ProviderEvaluation<String>

    fun getIntegerEvaluation(
        key: String,
        context: EvaluationContext
    ): ProviderEvaluation<Int>

    fun getFloatEvaluation(
        key: String,
        context: EvaluationContext
    ): ProviderEvaluation<Float>

    /**
     * Takes the target Class because T is erased at runtime.
     */
    fun <T> getObjectEvaluation(
        key: String,
        context: EvaluationContext,
        classOfT: Class<T>
    ): ProviderEvaluation<T>
}
