/*
 * Exception carrying a nullable numeric code, defaulting to -1, with its message.
 */
package cn.ralneza.tools.garveto.net

class GarveToException(
    val code:
    Int? = -1, overrideMessage: String? = "", exception: Exception? = null
) : Exception(overrideMessage)
