/*
 * Shows the third assessment question as a three-column grid of options and records which ones the
 * child likes. initData injects the routed arguments, then initList pairs each item of the first
 * card with an icon and binds the grid. Each click toggles an option in the like map of the
 * activity-scoped AgeDivisionModule, keyed by adapter position, and sets bookSelected to whether
 * at least one option is chosen. Through the shared module, the hosting activity can read both the
 * choices and the selection flag.
 */
package com.jaltetro.huiben.ad.agdivision

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltetro.huiben.ad.R
import com.jaltetro.huiben.ad.databinding.AdFragmentChildLikeBinding
import com.jaltetro.huiben.base.BaseFragment
import com.jaltetro.huiben.bean.CardInfo
import com.jaltetro.huiben.bean.ItemContent
import com.jaltetro.huiben.util.AnalyticsTracker
import com.jaltetro.huiben.util.ImageLoader
import com.jaltetro.huiben.widget.SelectedViewLayout

@Route(path = "/ad/fragment/child_like")
class ChildLikeFragment : BaseFragment<AdFragmentChildLikeBinding>() {
    /**
     * Scoped to the activity, so the choice map and bookSelected are shared with the host and with
     * any other fragment that gets the same module, such as the harvest question.
     */
    private val module by lazy { ViewModelProvider(requireActivity()).get(AgeDivisionModule::class.java) }

    @JvmField
    @Autowired(name = "index")
    var cardIndex: Int = 0

    @Autowired(name = "cardBean")
    lateinit var cardList: ArrayList<CardInfo>

    private fun refreshLikeState() {
        // True once any option is liked, and false again after the last one is removed.
        module.bookSelected.value = module.choice.like.size() >= 1
    }

    private fun initList() {
        // 初始化数据
        val list: MutableList<ItemBean> = mutableListOf()
        // Icons are matched to items by index, so the first card may hold at most six items; a
        // seventh would index past this list and throw.
        val icons = arrayListOf(
            R.drawable.ad_ic_division_life,
            R.drawable.ad_ic_division_cartoon,
            R.drawable.ad_ic_division_story,
            R.drawable.ad_ic_division_music,
            R.drawable.ad_ic_division_book,
            R.drawable.ad_ic_division_flying,
        )
        // Only the first card of cardList is read, and it must exist once injection has run.
        cardList[0].cardItem.forEachIndexed { index, item ->
            list.add(ItemBean(item, icons[index]))
        }
        // 初始化适配器
        binding.childList.apply {
            val itemAdapter = ItemAdapter().apply {
                setOnItemClickListener { adp, view, i ->
                    AgeDivisionHelper.instance.audioService.loadAudioIds(R.raw.base_effect_click)
                    // The toggle depends on the clicked item's root view being a
                    // SelectedViewLayout; for any other view only the click sound plays and the
                    // state is refreshed.
                    if (view is SelectedViewLayout) {
                        if (view.isChecked()) {
                            view.setCheckedState(false)
                            // The key is the adapter position, so unselecting position 2 removes
                            // exactly the entry stored when position 2 was selected.
                            if (module.choice.like.indexOfKey(i) >= 0) {
                                module.choice.like.remove(i)
                            }
                        } else {
                            view.setCheckedState(true)
                            module.choice.like.put(i, (adp.getItem(i) as ItemBean).bean)
                            // Options are reported one-based, so position 0 is sent as 测评选项1.
                            AnalyticsTracker.instance.appClick(){
                                put("\$screen_name", "测评问题页3")
                                put("\$element_name", "测评选项${i+1}")
                            }
                        }
                    }
                    refreshLikeState()
                }
            }
            adapter = itemAdapter
            layoutManager = GridLayoutManager(requireContext(), 3)
            itemAdapter.setNewInstance(list)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Must run before initList, which reads the injected cardList.
        ARouter.getInstance().inject(this)
        initList()
        AnalyticsTracker.instance.appViewScreen() {
            put("\$screen_name", "测评问题页3")
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.ad_fragment_child_like
    }

    private class ItemAdapter : BaseQuickAdapter<ItemBean, BaseViewHolder>(R.layout.ad_layout_child_like) {

        override fun convert(holder: BaseViewHolder, item: ItemBean) {
            holder.setText(R.id.tvTitle, item.bean.name)
            ImageLoader.load(holder.getView(R.id.ivIcon), context, item.icon)
        }
    }

    private data class ItemBean(
        val bean: ItemContent,
        val icon: Int,
    )
}
