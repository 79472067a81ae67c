/*
 * Shows one asset URL either as a PAG animation or as a static image, using a single inflated
 * layout that holds both views. load2 hides both views and releases the PAG view first. It then
 * strips the query from the URL: if the path ends in ".pag" (any case), the stripped URL goes to a
 * PAG loader, and every other URL, query included, goes to a Glide-based image loader. The default
 * PAG loader lives as long as the view, so its lifecycle observer and animation listener are
 * reused across loads and re-registered after removal so they never pile up.
 */
package com.jaltetro.huiben.ad.agdivision.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.Glide
import com.jaltetro.huiben.ad.R
import com.jaltetro.huiben.util.UrlUtils
import com.jaltetro.jojopag.JoJoPagView
import com.jaltetro.lib.widgets.base.databinding.WidgetLayoutPowerImageViewBinding
import com.jaltetro.lib.widgets.image.power.IPagLoader
import com.jaltetro.lib.widgets.image.power.IPngLoader
import org.libpag.PAGView
import org.libpag.PAGView.PAGViewListener

/**
 * 支持图片（加载Png）&动画（加载Pag）
 */
class AgeDivisionFullFormatView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defaultStyle: Int = 0
) : FrameLayout(context, attr, defaultStyle) {
    /**
     * -1 means no placeholder. The value is read each time load2 builds its default image loader,
     * so set it before calling load2.
     */
    @DrawableRes
    var defaultPngRes: Int = -1

    private val binding =
        WidgetLayoutPowerImageViewBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.widget_layout_power_image_view, this, true)
        )

    /**
     * One instance per view, so repeated loads reuse the same observer and listener objects.
     */
    private val defaultPagLoader: IPagLoader = PagLoader()

    fun load2(
        url: String?,
        pngLoader: IPngLoader = GlidePngLoader(defaultPngRes),
        pagLoader: IPagLoader = defaultPagLoader
    ) {
        resetViews()
        // Only the extension check and the PAG path use the query-free URL.
        val rawUrl = UrlUtils.removeQuery(url)
        if (rawUrl?.endsWith(".pag", true) == true) {
            binding.pag.isVisible = true
            pagLoader.load(rawUrl, binding.pag)
        } else {
            binding.image.isVisible = true
            // A null URL becomes an empty string passed to the image loader.
            pngLoader.load(url ?: "", binding.image)
        }
    }

    private fun resetViews() {
        binding.image.isGone = true
        // Releasing before hiding keeps an earlier animation from running behind the next asset.
        binding.pag.release()
        binding.pag.isGone = true
    }

    private class GlidePngLoader(@DrawableRes private val defaultRes: Int) : IPngLoader {
        override fun load(url: String, imageView: ImageView) {
            var builder = Glide.with(imageView.context)
                .load(url)
            // The placeholder applies only when a real drawable id was given.
            if (defaultRes != -1) builder = builder.placeholder(defaultRes)
            builder.into(imageView)
        }
    }

    private class PagLoader : IPagLoader {
        private var pagView: JoJoPagView? = null

        /**
         * Set by the cancel callback and cleared on start. onResume uses it to resume only an
         * animation that was cancelled, not one that never started.
         */
        private var animationCancelled = false

        /**
         * Registered only when the view's context is a FragmentActivity, so other hosts get no
         * pause, resume or release handling.
         */
        private val lifecycleObserver = object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                // 未在播放且动画曾被取消时，恢复播放
                if (pagView?.isPlaying == false && animationCancelled) {
                    pagView?.resume()
                }
            }

            override fun onPause(owner: LifecycleOwner) {
                // 因绑定了lifecycle，须手动控制页面 pause/resume 时的 动画暂停/开始逻辑
                pagView?.stop()
            }

            override fun onStart(owner: LifecycleOwner) {
            }

            override fun onStop(owner: LifecycleOwner) {
            }

            override fun onCreate(owner: LifecycleOwner) {
            }

            override fun onDestroy(owner: LifecycleOwner) {
                // Releases the most recently loaded view when the activity is destroyed.
                pagView?.release()
            }
        }

        private val animationListener = object : PAGViewListener {
            override fun onAnimationStart(view: PAGView) {
                animationCancelled = false
            }

            override fun onAnimationEnd(view: PAGView) {
            }

            override fun onAnimationCancel(view: PAGView) {
                animationCancelled = true
            }

            override fun onAnimationRepeat(view: PAGView) {
            }

            override fun onAnimationUpdate(view: PAGView) {
            }
        }

        private fun setListenerForPagAnimator(pagView: JoJoPagView) {
            // Remove-then-add leaves exactly one copy of this listener on the view after repeated
            // loads.
            pagView.removeListener(animationListener)
            pagView.addListener(animationListener)
        }

        private fun bindPagLifecycle(context: Context) {
            (context as? FragmentActivity)?.apply {
                // Removing first keeps the same observer from being registered twice when load
                // runs again.
                lifecycle.removeObserver(lifecycleObserver)
                lifecycle.addObserver(lifecycleObserver)
            }
        }

        override fun load(url: String, pagView: JoJoPagView) {
            // Remembered so the lifecycle callbacks act on the view from the latest load.
            this.pagView = pagView
            bindPagLifecycle(pagView.context)
            pagView.loadAsync(url) {
                // The listener and playback are set up only after the async load completes.
                setListenerForPagAnimator(pagView)
                it.setRepeatCount(0)
                    .play()
            }
        }
    }

}
