/*
 * Blurs a bitmap by first shrinking each side to a fifth and then running RenderScript's intrinsic
 * blur over it. The result keeps the reduced size, and the source bitmap is recycled.
 */
package cn.ralneza.android.core.base.util.ktx

import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur

import kotlin.math.roundToInt

fun Bitmap.gaussianBlur(context: Context, radius: Float): Bitmap {
    // Example: a 1000x500 bitmap becomes 200x100, so blurring works on far fewer pixels.
    val tempBitmap = Bitmap.createScaledBitmap(this, (width * 0.2).roundToInt(), (height * 0.2).roundToInt(), false)
    val tempBitmap1 = Bitmap.createBitmap(tempBitmap)
    val renderScript = RenderScript.create(context)
    val theIntrinsic = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
    val tmpIn = Allocation.createFromBitmap(renderScript, tempBitmap)
    val tmpOut = Allocation.createFromBitmap(renderScript, tempBitmap1)
    // ScriptIntrinsicBlur accepts radii above 0 and up to 25.
    theIntrinsic.setRadius(radius)
    theIntrinsic.setInput(tmpIn)
    theIntrinsic.forEach(tmpOut)
    tmpOut.copyTo(tempBitmap1)
    // The receiver is recycled here, so callers must use only the returned bitmap afterwards.
    this.recycle()
    renderScript.destroy()
    return tempBitmap1
}
