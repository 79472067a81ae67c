/*
 * Unchecked exception whose detail message becomes the RuntimeException message.
 */
package cn.ralneza.build.jservice.apirouter

class NoRouteMatchException (private val detailMessage: String) : RuntimeException(detailMessage) {
}
