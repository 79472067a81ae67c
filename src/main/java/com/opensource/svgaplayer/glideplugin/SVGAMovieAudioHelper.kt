/*
 * Prepares an SVGAVideoEntity's audios by calling a non-public entity method through reflection,
 * passing its movieItem and a callback, then blocking the caller until that callback runs. When no
 * such method exists or movieItem is null, setupAudios does nothing.
 */
package com.opensource.svgaplayer.glideplugin

import com.opensource.svgaplayer.SVGAVideoEntity
import com.opensource.svgaplayer.proto.MovieEntity
import java.util.concurrent.CountDownLatch
import kotlin.jvm.functions.Function0

internal object SVGAMovieAudioHelper {
    // SVGAVideoEntity's non-public audio setup method, under its shrunk or its plain name
    private val setupAudiosMethod by lazy {
        // The lookup runs only once, and lazy also caches a null result, so a missing method is
        // not searched for again.
        var method = try {
            SVGAVideoEntity::class.java.getDeclaredMethod(
                "z",
                MovieEntity::class.java,
                Function0::class.java
            )
        } catch (e: Throwable) {
            try {
                SVGAVideoEntity::class.java.getDeclaredMethod(
                    "resetAudios",
                    MovieEntity::class.java,
                    Function0::class.java
                )
            } catch (e: Throwable) {
                null
            }
        }
        // Without this, invoke would fail on a non-public method.
        method?.isAccessible = true
        return@lazy method
    }

    fun setupAudios(entity: SVGAVideoEntity) {
        entity.movieItem?.also { movieEntity ->
            setupAudiosMethod?.also { method ->
                val countDownLatch = CountDownLatch(1)
                // A Kotlin () -> Unit lambda is a Function0, which matches the parameter type
                // looked up above.
                val callback = {
                    countDownLatch.countDown()
                }
                // If invoke throws, await is skipped and the exception is dropped.
                try {
                    method.invoke(entity, movieEntity, callback)
                    // wait until the callback reports the audios as set up
                    countDownLatch.await()
                } catch (e: Throwable) {
                }
            }
        }
    }
}
