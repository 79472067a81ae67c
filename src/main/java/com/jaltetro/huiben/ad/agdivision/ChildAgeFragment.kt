/*
 * This is the child-age question screen. After ARouter injection, the items of the first two cards
 * become chips in two ChipGroups. Picking a chip in one group clears the other, so the two groups
 * act as one single choice stored in choice.age of the activity-wide AgeDivisionModule. Each
 * change recomputes the bookSelected confirm flag. A screen view is tracked once, and a click
 * event is sent for each pick.
 */
package com.jaltetro.huiben.ad.agdivision

import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.jaltetro.huiben.ad.R
import com.jaltetro.huiben.ad.databinding.AdFragmentAgeBinding
import com.jaltetro.huiben.base.BaseFragment
import com.jaltetro.huiben.bean.CardInfo
import com.jaltetro.huiben.bean.ItemContent
import com.jaltetro.huiben.util.AnalyticsTracker
import kotlin.jvm.JvmField

@Route(path = "/ad/fragment/age")
class ChildAgeFragment : BaseFragment<AdFragmentAgeBinding>() {

    @Autowired(name = "cardBean")
    lateinit var cardBeans: ArrayList<CardInfo>

    @Autowired(name = "index")
    @JvmField
    var index: Int = 0

    /**
     * Scoping the module to the activity lets the other fragments share the same choice and
     * bookSelected.
     */
    private val module by lazy {
        ViewModelProvider(requireActivity()).get(AgeDivisionModule::class.java)
    }

    override fun setLayoutId(): Int = R.layout.ad_fragment_age

    override fun initData(savedInstanceState: Bundle?) {
        // cardBeans is lateinit, so it must be injected before the loops below read it.
        ARouter.getInstance().inject(this)
        // This needs at least two cards, and chips keep the order of each card's items.
        cardBeans[0].cardItem.forEachIndexed { index, itemContent ->
            addChip(getBinding().ageGroup1, index, itemContent)
        }
        cardBeans[1].cardItem.forEachIndexed { index, itemContent ->
            addChip(getBinding().ageGroup2, index, itemContent)
        }
        getBinding().ageGroup1.setOnCheckedChangeListener(this::onFirstGroupChecked)
        getBinding().ageGroup2.setOnCheckedChangeListener(this::onSecondGroupChecked)
        AnalyticsTracker.appViewScreen {
            put("\$screen_name", "测评问题页2")
        }
    }

    private fun addChip(parent: ChipGroup, index: Int, itemContent: ItemContent) {
        val chip = layoutInflater.inflate(R.layout.ad_layout_chip_age, parent, false) as Chip
        chip.text = itemContent.name
        chip.stateListAnimator = null
        // The tag carries the ItemContent, so the check listeners read the answer straight from
        // the checked chip.
        chip.tag = itemContent
        parent.addView(chip, index)
    }

    private fun updateConfirmState() {
        // Confirm is enabled only while an age is chosen, from either group.
        module.bookSelected.value = module.choice.age != null
    }

    private fun onFirstGroupChecked(group: ChipGroup, @IdRes checkedId: Int) {
        // Unchecking a chip, or clearing this group from the other listener, can arrive here as
        // NO_ID.
        if (checkedId == View.NO_ID) {
            module.choice.age = null
        } else {
            AgeDivisionHelper.getAudioPlayer().playEffect(R.raw.base_effect_click)
            // Clearing first matters: the other group's listener may fire with NO_ID and null the
            // age, and the assignment below then overwrites that null.
            getBinding().ageGroup2.clearCheck()
            val checked = getBinding().ageGroup1.findViewById<View>(checkedId)
            module.choice.age = checked.tag as ItemContent
            // The analytics option number is the chip's 1-based position, so the third chip
            // reports 测评选项3.
            val index = getBinding().ageGroup1.indexOfChild(checked) + 1
            AnalyticsTracker.appClick {
                put("\$screen_name", "测评问题页2")
                put("\$element_name", "测评选项$index")
            }
        }
        updateConfirmState()
    }

    private fun onSecondGroupChecked(group: ChipGroup, @IdRes checkedId: Int) {
        if (checkedId == View.NO_ID) {
            module.choice.age = null
        } else {
            AgeDivisionHelper.getAudioPlayer().playEffect(R.raw.base_effect_click)
            getBinding().ageGroup1.clearCheck()
            val checked = getBinding().ageGroup2.findViewById<View>(checkedId)
            module.choice.age = checked.tag as ItemContent
            // 第二组选项的序号接在第一组之后
            val index = getBinding().ageGroup2.indexOfChild(checked) + 1 + getBinding().ageGroup1.childCount
            AnalyticsTracker.appClick {
                put("\$screen_name", "测评问题页2")
                put("\$element_name", "测评选项$index")
            }
        }
        updateConfirmState()
    }

}
