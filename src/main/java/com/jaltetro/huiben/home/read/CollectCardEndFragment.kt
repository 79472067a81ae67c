package com.jaltetro.huiben.home.read

import android.os.Bundle
import android.view.View
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.bean.AniBookBean
import com.jaltetro.huiben.home.R
import com.jaltetro.huiben.home.databinding.HomeFragmentCollectCardEndBinding
import com.jaltetro.huiben.util.loadImage

/**
 * Dialog at the end of a book that carries a magic card (HomeRouterImpl.createAniBookDialog): the
 * book's card, unlocked or not, over the card-collect animation, with the card's name as title.
 */
class CollectCardEndFragment : BaseDialogFragment<HomeFragmentCollectCardEndBinding>() {

    override fun setLayoutId(): Int = R.layout.home_fragment_collect_card_end

    override fun initData(savedInstanceState: Bundle?) {
        val bookBean = arguments?.getSerializable("bookBean") as? AniBookBean
        val card = bookBean?.userMagicCardResp
        val info = card?.magicCardInfo
        binding.titleText.text = info?.cardName?.takeIf { it.isNotEmpty() } ?: bookBean?.title.orEmpty()
        val cover = if (card?.userUnlocked == 1) info?.unlockCover else info?.lockCover
        binding.imageOne.loadImage(context, cover)
        listOf(binding.imageTwo, binding.imageThree, binding.imageFour).forEach { it.visibility = View.GONE }
        listOf(binding.svgaThree, binding.svgaFour, binding.svgaFive).forEach { it.visibility = View.GONE }
        CardCollectSvga.playCardAnimations(binding.svgaOne, binding.svgaTwo, context)
        binding.closeButton.setOnClickListener { dismiss() }
    }
}
