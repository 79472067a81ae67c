// Stand-in for the SVGA player (com.opensource.svgaplayer, not served): a parsed SVGA movie. It carries the
// movie's size, fps and frame count; the sprites and images are not kept, as this stand-in draws no frames.
package com.opensource.svgaplayer

import com.opensource.svgaplayer.proto.MovieEntity
import com.opensource.svgaplayer.utils.SVGARect

class SVGAVideoEntity internal constructor(
    val movieItem: MovieEntity?,
    val videoSize: SVGARect,
    val FPS: Int,
    val frames: Int,
) {
    var antiAlias = true

    internal constructor(movie: MovieEntity) : this(
        movie,
        SVGARect(0.0, 0.0, movie.viewBoxWidth.toDouble(), movie.viewBoxHeight.toDouble()),
        if (movie.fps > 0) movie.fps else 20,
        movie.frames,
    )

    /** The movie's audios are set up before the movie plays; this stand-in plays no audio, so it only reports done. */
    private fun resetAudios(entity: MovieEntity, completionBlock: () -> Unit) {
        completionBlock()
    }
}
