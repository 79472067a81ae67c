/*
 * Converts bitmaps and views into ARGB_8888 bitmaps on a transparent background, and saves a
 * bitmap as a PNG into the shared Pictures area. Saving first writes a local PNG file. On API 29
 * and above that file sits in app-private storage, is copied into a new MediaStore entry and is
 * then deleted. Below 29 it stays in an external folder and is passed to the media scanner.
 */
package cn.ralneza.android.core.base.util

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.os.FileUtils
import android.provider.MediaStore
import android.view.View
import cn.ralneza.android.core.base.util.ktx.getMimeType
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

/**
 * A Image helper
 */

object ImageUtils {

    private const val GALLERY_NAME = "JoJo"

    /**
     * clearBlackBgBitmap
     * @param bitmap Bitmap need clear black to transparent
     * @return bitmap clear black bg
     */
    //noinspection all
    fun clearBlackBgBitmap(bitmap: Bitmap): Bitmap {
        //创建一个32位的bitmap
        val createBmp =
            Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        //创建一个画布，并且背景图设置为自定义空bitmap
        val canvas = Canvas(createBmp)
        //填充画布背景为0X00000000（全透明）
        canvas.drawColor(0X00000000)
        // Drawing at the origin with a default Paint copies the source onto the transparent fill
        // at the same size.
        canvas.drawBitmap(bitmap, 0F, 0F, Paint())
        return createBmp
    }

    /**
     * Save image to gallery
     * @param context mContext
     * @param bmp the origin bitmap
     */
    @Throws(IOException::class)
    fun saveImageToGallery(context: Context, bmp: Bitmap): Boolean {
        // 首先保存图片
        val path = if (Build.VERSION.SDK_INT >= 29) context.filesDir.absolutePath + File.separator + "temp_gallery" else
            Environment.getExternalStorageDirectory()
                .path + File.separator + GALLERY_NAME
        val dir = File(path)
        if (!dir.exists()) {
            // mkdir creates only the last folder level and its result is not checked; if it fails,
            // FileOutputStream throws, and the IOException catch turns that into false.
            dir.mkdir()
        }

        val fileName = System.currentTimeMillis().toString() + ".png"
        val file = File(dir, fileName)
        var fileOutputStream: FileOutputStream? = null
        var outputStream: OutputStream? = null
        var fileInputStream: FileInputStream? = null
        try {
            fileOutputStream = FileOutputStream(file)
            // PNG ignores the quality value; if compress fails, false is returned and the finally
            // block still runs.
            if (!bmp.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)) {
                return false
            }
            if (Build.VERSION.SDK_INT >= 29) {
                val values = ContentValues()
                values.put(MediaStore.Images.Media.DISPLAY_NAME, file.name)
                values.put(MediaStore.Images.Media.MIME_TYPE, file.getMimeType())
                values.put(
                    MediaStore.Images.Media.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES + File.separator + GALLERY_NAME
                )
                val contentResolver = context.contentResolver
                // A null URI from insert returns false before anything is copied.
                val uri = contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    values
                ) ?: return false
                outputStream = contentResolver.openOutputStream(uri)
                val inputStream = FileInputStream(file)
                fileInputStream = inputStream
                if (outputStream != null) {
                    // android.os.FileUtils.copy needs API 29, which this branch guarantees; if
                    // openOutputStream gave null, the copy is skipped and true is still returned.
                    FileUtils.copy(inputStream, outputStream)
                }
            } else {
                // The scan callback is empty and is not awaited, so true is returned before
                // scanning ends.
                MediaScannerConnection.scanFile(context, arrayOf(file.path), arrayOf("image/png")){ s, uri ->

                }
            }
            return true
        } catch (io: IOException) {
            io.printStackTrace()
            return false
        } finally {
            // Runs on every exit, including the early false returns, and closes each opened
            // stream; on 29 and above it deletes the local file, since the MediaStore copy is the
            // kept one.
            fileOutputStream?.flush()

            fileOutputStream?.close()
            fileInputStream?.close()
            outputStream?.close()
            if (Build.VERSION.SDK_INT >= 29) {
                file.delete()
            }
        }
    }


    /**
     * Draw view into bitmap
     * @param view the view needs to bitmap
     * @return bitmap
     */
    fun view2Bitmap(view: View): Bitmap {
        //创建一个空Bitmap
        val createBmp =
            Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        //创建一个画布，并且背景图设置为自定义空bitmap
        val canvas = Canvas(createBmp)
        //填充画布背景为0X00000000（全透明）
        canvas.drawColor(0X00000000)
        // Uses the view's current size, so the view must already be laid out; a zero width or
        // height makes createBitmap throw here.
        view.draw(canvas)
        return createBmp
    }



    fun view2Bitmap(view: View, viewWidth: Int, viewHeight: Int): Bitmap? {
        view.measure(
            View.MeasureSpec.makeMeasureSpec(
                viewWidth, View.MeasureSpec.AT_MOST
            ), View.MeasureSpec.makeMeasureSpec(
                viewHeight, View.MeasureSpec.AT_MOST
            )
        )
        // AT_MOST lets the view choose a size up to the given bounds, and layout then places it at
        // the origin with that measured size.
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        return try {
            // The bitmap takes the given bounds, not the measured size, so a smaller view leaves
            // transparent space at the right and bottom; non-positive bounds throw and yield null.
            val bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawColor(0X00000000)
            view.draw(canvas)
            bitmap
        } catch (e: IllegalArgumentException) {
            // 处理异常，并记录错误消息(e.stackTraceToString())
            e.printStackTrace()
            null
        }
    }

}
