package cn.ralneza.android.core.base.experiment.manager.provider

/**
 * The value type of a flag; typeName is part of the key under which its last evaluation is kept
 * and names the flag server's resolve method.
 */
enum class FeatureType(val typeName: String) {
    BOOLEAN("Boolean"),
    STRING("String"),
    INTEGER("Int"),
    FLOAT("Float"),
    OBJECT("Object")
}
