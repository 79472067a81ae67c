/*
 * Shows the first assessment question as a group of chips and keeps at most three chosen answers
 * in the harvest map of the activity-scoped AgeDivisionModule. initData injects the routed
 * arguments and adds one chip per item of the first card. Each chip uses the item's position as
 * its view id and map key, and its checked state is restored from the module. The fragment listens
 * to every chip: checking adds the item, unchecking removes it, and checking a fourth evicts an
 * earlier choice. After each change, bookSelected is set to whether any answer is chosen.
 */
package com.jaltetro.huiben.ad.agdivision

import android.os.Bundle
import android.widget.CompoundButton
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.chip.Chip
import com.jaltetro.huiben.ad.R
import com.jaltetro.huiben.ad.databinding.AdFragmentHarvestBinding
import com.jaltetro.huiben.base.BaseFragment
import com.jaltetro.huiben.bean.CardInfo
import com.jaltetro.huiben.bean.ItemContent
import com.jaltetro.huiben.util.AnalyticsTracker

@Route(path = "/ad/fragment/harvest")
class HarvestFragment : BaseFragment<AdFragmentHarvestBinding>(),
    CompoundButton.OnCheckedChangeListener {
    private val module by lazy { ViewModelProvider(requireActivity()).get(AgeDivisionModule::class.java) }
    /**
     * Id of the chip a fourth check will evict; -1 means not yet known, in which case it is taken
     * from the map on the next overflowing check.
     */
    private var lastCheckedId = -1

    @JvmField
    @Autowired(name = "index")
    var cardIndex: Int = 0

    @Autowired(name = "cardBean")
    lateinit var cardList: ArrayList<CardInfo>

    private fun addChip(index: Int, content: ItemContent) {
        val layoutInflater = layoutInflater.inflate(
            R.layout.ad_layout_chip_harvest,
            binding.chipGroup,
            false
        ) as Chip
        layoutInflater.also { item ->
            item.id = index
            // Removes the press elevation animation.
            item.stateListAnimator = null
            item.text = content.name
            item.tag = content
            // Set before the listener is attached, so restoring a saved choice does not re-enter
            // onCheckedChanged.
            item.isChecked = module.choice.harvest.indexOfKey(item.id) >= 0
            item.setOnCheckedChangeListener(this)
            binding.chipGroup.addView(item, index)
        }
    }

    private fun refreshHarvestState() {
        module.bookSelected.value = module.choice.harvest.size() >= 1
    }

    override fun initData(savedInstanceState: Bundle?) {
        ARouter.getInstance().inject(this)
        cardList[0].cardItem.forEachIndexed { index, item ->
            addChip(index, item)
        }
        AnalyticsTracker.instance.appViewScreen(){
            put("\$screen_name", "测评问题页1")
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.ad_fragment_harvest
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            AgeDivisionHelper.instance.audioService.loadAudioIds(R.raw.base_effect_click)
            // With three saved answers and no known last pick, for example after choices were
            // restored, the entry at the last position of the map becomes the one to evict.
            if (module.choice.harvest.size() >= 3 && lastCheckedId == -1) {
                lastCheckedId = module.choice.harvest.keyAt(module.choice.harvest.size() - 1)
            }
            // With three choices already made, the most recently checked chip is replaced
            if (module.choice.harvest.size() >= 3 && lastCheckedId != -1) {
                if (module.choice.harvest.indexOfKey(lastCheckedId) >= 0) {
                    module.choice.harvest.remove(lastCheckedId)
                }
                // Unchecking this chip re-enters onCheckedChanged with false; the key is already
                // removed, so that call only refreshes bookSelected.
                binding.chipGroup.findViewById<Chip>(lastCheckedId)?.isChecked = false
            }
            module.choice.harvest.put(
                buttonView.id, buttonView.tag as ItemContent
            )
            if (module.choice.harvest.size() >= 3) {
                // Example: with 0, 2 and 5 chosen and lastCheckedId 5, checking 7 removes 5,
                // unchecks its chip and stores 7, which then becomes lastCheckedId.
                lastCheckedId = buttonView.id
            }
            // The child position plus one gives the one-based option number that is reported.
            val index = binding.chipGroup.indexOfChild(buttonView) + 1
            AnalyticsTracker.instance.appClick(){
                put("\$screen_name", "测评问题页1")
                put("\$element_name", "测评选项$index")
            }
        } else {
            if (module.choice.harvest.indexOfKey(buttonView.id) >= 0) {
                module.choice.harvest.remove(buttonView.id)
            }
        }
        refreshHarvestState()
    }
}
