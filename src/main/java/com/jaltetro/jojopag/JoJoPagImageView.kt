/*
 * Wraps a libpag PAGImageView inflated from a layout and pairs it with its own PagCacheManager.
 * load resets the view, picks a file on disk or an asset by path and sets the composition. play
 * then starts playback and passes the file to the cache manager. Because load clears every
 * registered listener, listeners must be added after it, as in load(path).addListener(l).play().
 */
package com.jaltetro.jojopag

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.FrameLayout
import cache.PagCacheManager
import org.libpag.PAGImageView.PAGImageViewListener
import org.libpag.PAGFile
import org.libpag.PAGImageView
import java.io.File

open class JoJoPagImageView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    private lateinit var pagImageView: PAGImageView
    private lateinit var cacheManager: PagCacheManager
    private var pagFile: PAGFile? = null
    /**
     * Cache handle used by resume and unbind; -1 means none, and then play calls prepare instead
     * of resume.
     */
    private var cacheId = -1
    private lateinit var downloadPath: String
    private var path = ""
    /**
     * Listeners added through addListener, kept so reset can detach each one from the inner view.
     */
    private val listeners = arrayListOf<PAGImageView.PAGImageViewListener>()

    init {
        LayoutInflater.from(context).inflate(R.layout.jojo_pag_image_view, this)
        pagImageView = findViewById(R.id.v_pag_view)
        cacheManager = PagCacheManager()
        cacheManager.initialize(context)
        downloadPath = File(context.filesDir, "pagFile").absolutePath
    }

    private fun loadFromAssets(resourcePath: String) {
        // A null result, for a missing asset or a non-PAG file, is only logged, and no composition
        // is set.
        pagFile = PAGFile.Load(context.assets, resourcePath)
        pagFile?.let {
            pagImageView.setComposition(it)
        } ?: Log.w("JoJoPag", "file not exist or not pagfile")
    }

    private fun loadFromFile(resourcePath: String) {
        pagFile = PAGFile.Load(resourcePath)
        pagImageView.setComposition(pagFile)
    }

    fun removeAllListeners() {
        listeners.forEach {
            pagImageView.removeListener(it)
        }
        listeners.clear()
    }

    fun load(resourcePath: String): JoJoPagImageView {
        reset()
        // A path that exists on disk is loaded from the file system; anything else, e.g.
        // "anim/like.pag", is treated as an asset path. path is recorded even if loading fails.
        if (File(resourcePath).exists()) {
            loadFromFile(resourcePath)
        } else {
            loadFromAssets(resourcePath)
        }
        path = resourcePath
        return this
    }

    fun play() {
        // Does nothing until load has produced a PAGFile.
        val pf = pagFile ?: return
        pagImageView.play()
        if (cacheId != -1) {
            cacheManager.resume(cacheId)
        } else {
            cacheManager.prepare(pf, path, downloadPath)
        }
    }

    fun addListener(listener: PAGImageViewListener): JoJoPagImageView {
        pagImageView.addListener(listener)
        listeners.add(listener)
        return this
    }

    fun setRepeatCount(repeatCount: Int): JoJoPagImageView {
        pagImageView.setRepeatCount(repeatCount)
        cacheManager.setRepeatCount(repeatCount)
        return this
    }

    val currentFrame get() = pagImageView.currentFrame()

    fun reset() {
        pagImageView.pause()
        cacheManager.apply {
            unbind(cacheId)
            clear()
        }
        removeAllListeners()
    }

    fun setCacheAllFramesInMemory(cacheAllFramesInMemory: Boolean) {
        pagImageView.setCacheAllFramesInMemory(cacheAllFramesInMemory)
    }

}
