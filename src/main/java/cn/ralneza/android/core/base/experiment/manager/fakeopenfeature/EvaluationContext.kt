/*
 * Key-value attributes, a plain HashMap, passed with each flag evaluation call.
 */
package cn.ralneza.android.core.base.experiment.manager.fakeopenfeature

class EvaluationContext : HashMap<String, Any>()
