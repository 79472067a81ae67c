/*
 * A hardware-layered FrameLayout that shows a background image loaded by Glide and, when
 * needShowGif is set, a looping GIF with loading text whose dots advance. After startReveal, it
 * erases a circle that grows from its centre. Each onDraw draws the GIF and text first and then
 * erases the circle. While the GIF is shown, every frame calls invalidate, which keeps the loop
 * running. startReveal's animator sets revealRadius and calls the given callback when the
 * animation ends.
 */
package com.jaltetro.huiben.player.util

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Movie
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.jaltetro.huiben.R
import logging.Logger2

class RevealView(context: Context, attributes: AttributeSet) : FrameLayout(context, attributes) {
    var animIsRunning = false
    private val paint = Paint()
    /**
     * CLEAR sets the circle's pixels to transparent instead of painting them.
     */
    private val clearMode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    private var gifMovie: Movie? = null
    private var gifSize: Float
    /**
     * This is the GIF size divided by the movie width, so a 200 px target and a 100 px movie give
     * 2.
     */
    private var gifScale: Float = 0f
    /**
     * A value of 0 means no frame has been drawn yet, and the first drawn frame sets the clock.
     */
    private var gifStartTime: Long = 0L
    private val gifPaint = Paint()
    private var textColor = Color.parseColor("#BF560A")
    private var textSize: Float
    private var revealRadius = 0f
    /**
     * This stays true until startReveal runs, and while it is true onDraw skips the erased circle.
     */
    private var revealIdle = true
    private var textOffset = 0f
    /**
     * Cycles through 0, 1, 2, 3 and back to 0, giving the number of trailing dots in the next text
     * step.
     */
    private var dotCount = 0
    private var lastDotTime = 0L
    /**
     * Set from the XML attribute during init, but it can be overwritten after inflation, as
     * BookLoadingPopupWindow does.
     */
    var needShowGif = false
    /**
     * Holds the text chosen at the last dot step so it can be redrawn until the next step.
     */
    private var loadingText = ""
    init {
        paint.isAntiAlias = true
        // The hardware layer makes the CLEAR circle erase only this view's own pixels.
        setLayerType(LAYER_TYPE_HARDWARE, null)

        // The image loads asynchronously, so the background is replaced whenever Glide delivers
        // it.
        Glide.with(this).asDrawable().load(R.drawable.reveal_background).into(object : SimpleTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                setBackgroundDrawable(resource)
            }
        })

        // The raw resource must decode, because the width read that follows uses !! and throws on
        // null.
        var movie = context.resources.openRawResource(R.raw.loading_gif).use { Movie.decodeStream(it) }
        gifMovie = movie
        gifSize = resources.getDimension(R.dimen.loading_gif_size)
        gifScale = (gifSize / gifMovie!!.width()).toFloat()
        Logger2.info("size = ${gifSize}, w = ${gifMovie?.width()}, h = ${gifMovie?.height()}")
        textSize = context.resources.getDimension(R.dimen.loading_text_size)
        textOffset = context.resources.getDimension(R.dimen.loading_text_offset)
        val arr = context.obtainStyledAttributes(attributes, R.styleable.RevealView, 0,0)
        needShowGif = arr.getBoolean(R.styleable.RevealView_needShowGif, false)
        arr.recycle()
        lastDotTime = System.currentTimeMillis()
        loadingText = "正在打开绘本"
    }
    private fun drawGif(canvas:Canvas){
        if(!needShowGif){
            return
        }
        val time = SystemClock.uptimeMillis()
        gifMovie?.let {
            if(gifStartTime == 0L){
                gifStartTime = time
            }

            // This loops the playback position, so a 1000 ms GIF at 2350 ms elapsed shows frame
            // time 350.
            val relTime = (time - gifStartTime) % it.duration()
            it.setTime(relTime.toInt())

            canvas.save()
            // Scaling is about the view centre, so the movie drawn centred at its own size stays
            // centred. For example, a 100 px movie in a 1080-wide view at scale 2 covers 440 to
            // 640.
            canvas.scale(gifScale,gifScale,width/2f, height/2f)
            val w = it.width()
            val h = it.height()
            it.draw(canvas, (width - it.width()) / 2f, (height - it.height()) / 2f, gifPaint)
            canvas.restore()
            // The text position uses the unscaled movie height h.
            drawLoadingText(canvas, h)
            // Requesting another frame on every draw keeps the GIF animating while it is shown.
            invalidate()
        }
    }

    private fun drawLoadingText(canvas: Canvas, h: Int) {
        paint.color = textColor
        paint.textSize = textSize
        var text = "正在打开绘本"
        // The width is measured without dots, so x stays fixed and the dots extend to the right.
        val w = paint.measureText(text)
        // Integer division applies here, so with height 1920 and h 100 this gives 1010 plus
        // textOffset.
        val y = (height + h)/2 + textOffset
        val x = (width - w)/2
        // the trailing dots advance at most once every 400 ms
        if(System.currentTimeMillis() - lastDotTime < 400){
            canvas.drawText(loadingText, x, y, paint)
            return
        }

        lastDotTime = System.currentTimeMillis()
        // Picks the text for the current count and then advances the count with wrap-around.
        when(dotCount){
            0 -> text ="正在打开绘本"
            1 -> text ="正在打开绘本."
            2 -> text ="正在打开绘本.."
            3 -> text ="正在打开绘本..."
        }
        loadingText = text
        dotCount++
        if(dotCount > 3){
            dotCount = 0
        }

        canvas.drawText(text, x, y,paint)
    }

	/**
	 * The circle radius grows from 0 to the full width over 400 ms, starting after startDelay.
	 * Then CallbackAnimatorListener invokes callback.
	 */
	fun startReveal(startDelay: Long, callback:(()-> Unit)?){
        revealIdle = false
        val anim = ValueAnimator.ofFloat(0f, 1f)
        anim.interpolator = FastOutLinearInInterpolator()
        anim.addUpdateListener {
            val v = it.animatedValue as Float
            // The current width is read on every frame, so at a value of 0.5 and width 1080 the
            // radius is 540.
            revealRadius = width * v
            invalidate()
        }
        anim.duration = 400L
        anim.startDelay = startDelay
        anim.addListener(CallbackAnimatorListener(callback))
        anim.start()
	}

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawGif(canvas)
        if(revealIdle){
            return
        }
        // clear a growing circle so the content beneath shows through
        paint.color = Color.RED
        paint.xfermode = clearMode
        canvas.drawCircle(width/2f, height/2f, revealRadius, paint)

        // This paint is shared with drawLoadingText, so the CLEAR mode is reset before the next
        // text draw.
        paint.xfermode = null
    }

    /**
     * The callback runs from onAnimationEnd, which Animator also calls after a cancel. A null
     * callback makes this a no-op.
     */
    class CallbackAnimatorListener(private val callback:(()->Unit)?): Animator.AnimatorListener{
        override fun onAnimationRepeat(animation: Animator) {

        }

        override fun onAnimationEnd(animation: Animator) {
            callback?.invoke()
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {
        }

    }
}
