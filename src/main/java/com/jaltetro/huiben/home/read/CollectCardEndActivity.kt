/*
 * Sets the title from the cardId extra and loads the unlockCover extra into the first image. It
 * then hides the remaining image and animation slots of the shared layout and runs the card
 * animation on the first two animation views; the close button finishes the page.
 */
package com.jaltetro.huiben.home.read

import android.os.Bundle
import android.view.View
import com.jaltetro.huiben.base.BaseActivity
import com.jaltetro.huiben.home.R
import com.jaltetro.huiben.home.databinding.HomeFragmentCollectCardEndBinding
import com.jaltetro.huiben.util.loadImage

/**
 * Page that shows a magic card just collected (HomeRouterImpl.startBookReadActivity): the card's
 * unlocked cover over the card-collect animation. Extras: bookCode, pages, cardId, unlockCover.
 */
class CollectCardEndActivity : BaseActivity<HomeFragmentCollectCardEndBinding>() {

    override fun setLayoutId(): Int = R.layout.home_fragment_collect_card_end

    override fun initData(savedInstanceState: Bundle?) {
        // A missing extra shows an empty title.
        binding.titleText.text = intent.getStringExtra("cardId").orEmpty()
        binding.imageOne.loadImage(this, intent.getStringExtra("unlockCover"))
        listOf(binding.imageTwo, binding.imageThree, binding.imageFour).forEach { it.visibility = View.GONE }
        listOf(binding.svgaThree, binding.svgaFour, binding.svgaFive).forEach { it.visibility = View.GONE }
        CardCollectSvga.playCardAnimations(binding.svgaOne, binding.svgaTwo, this)
        binding.closeButton.setOnClickListener { finish() }
    }
}
