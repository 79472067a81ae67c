package com.jaltetro.huiben.route

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltetro.huiben.bean.CardInfo

/**
 * Creates the age-division question pages (the "/ad/fragment/..." routes) for a card list and the
 * card's index; the pages read the arguments "cardBean" and "index".
 */
class RouteService {

    fun ageFragment(cardInfo: ArrayList<CardInfo>, index: Int): Fragment = page("/ad/fragment/age", cardInfo, index)

    fun bookFragment(cardInfo: ArrayList<CardInfo>, index: Int): Fragment = page("/ad/fragment/bookType", cardInfo, index)

    fun likeFragment(cardInfo: ArrayList<CardInfo>, index: Int): Fragment = page("/ad/fragment/child_like", cardInfo, index)

    fun harvestFragment(cardInfo: ArrayList<CardInfo>, index: Int): Fragment = page("/ad/fragment/harvest", cardInfo, index)

    private fun page(path: String, cardInfo: ArrayList<CardInfo>, index: Int): Fragment =
        ARouter.getInstance().build(path)
            .withSerializable("cardBean", cardInfo)
            .withInt("index", index)
            .navigation() as Fragment
}
