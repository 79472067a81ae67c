/*
 * Turns one animation frame into a list of Sprite objects and draws through a shared SpriteDrawer.
 * buildSprites takes instances from a pool sized to the element count of videoItem.r(), with a
 * minimum of 1. It fills each sprite with the keys and frame of one visible element. Callers
 * return the list through recycleSprites so later frames reuse the objects. The base draw passes
 * only the canvas size, the two values from videoItem.s() and the scale type to the drawer.
 */
package svga.sprite

import android.graphics.Canvas
import android.widget.ImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import drawing.SpriteDrawer
import drawing.SpritePool
import entities.FrameEntity
import kotlin.math.max

open class SvgaSpriteRenderer(val videoItem: SVGAVideoEntity) {

    val drawer = SpriteDrawer()
    private val spritePool = SpritePool<SvgaSpriteRenderer.Sprite>(max(1, videoItem.r().size))

    open fun draw(canvas: Canvas, frameIndex: Int, scaleType: ImageView.ScaleType) {
        drawer.draw(canvas.width, canvas.height, videoItem.s().b().toFloat(), videoItem.s().a().toFloat(), scaleType)
    }

    fun recycleSprites(sprites: List<Sprite>) {
        sprites.forEach {
            spritePool.release(it)
        }
    }

    fun buildSprites(frameIndex: Int): List<Sprite> {
        return videoItem.r().mapNotNull {
            // An element yields a sprite only if the index is within its frames, it has an image
            // key, and it is either a ".matte" key or visible at that frame. Matte entries are
            // therefore kept even at zero alpha.
            if (frameIndex >= 0 && frameIndex < it.frames.size && it.imageKey != null && (it.imageKey?.endsWith(".matte") == true || it.frames[frameIndex].alpha > 0.0)) {
                // A fresh Sprite is made when the pool returns null.
                spritePool.acquire() ?: Sprite()
            } else {
                null
            }?.apply {
                setMatteKey(it.matteKey)
                setImageKey(it.imageKey)
                setFrameEntity(it.frames[frameIndex])
            }
        }
    }

    /**
     * Being inner, each Sprite holds a reference to its renderer.
     */
    inner class Sprite(
        private var matteKey: String? = null,
        private var imageKey: String? = null,
        private var frameEntity: FrameEntity? = null
    ) {

        /**
         * Throws if no frame was set; sprites from buildSprites always have one.
         */
        fun getFrameEntity() = frameEntity!!

        fun getImageKey() = imageKey

        fun getMatteKey() = matteKey

        fun setFrameEntity(frameEntity: FrameEntity) {
            this.frameEntity = frameEntity
        }

        fun setImageKey(imageKey: String?) {
            this.imageKey = imageKey
        }

        fun setMatteKey(matteKey: String?) {
            this.matteKey = matteKey
        }
    }

}
