/*
 * A routed fragment that asks one single-choice question about books, with three
 * SelectedViewLayout options. Its arguments are filled in by ARouter injection in initData, which
 * must run before any tap is handled. Each tap plays a click sound and clears the other two
 * options. It then stores the matching item from cardBean[0] in the shared module's choice.book,
 * or null when the option was unchecked. It logs an analytics click and finally publishes whether
 * a book is chosen through bookSelected.
 */
package com.jaltetro.huiben.ad.agdivision

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltetro.huiben.ad.R
import com.jaltetro.huiben.ad.databinding.AdFragmentCardTypeBinding
import com.jaltetro.huiben.base.BaseFragment
import com.jaltetro.huiben.bean.CardInfo
import com.jaltetro.huiben.util.AnalyticsTracker
import com.jaltetro.huiben.widget.SelectedViewLayout

@Route(path = "/ad/fragment/bookType")
class BookTypeFragment : BaseFragment<AdFragmentCardTypeBinding>(), SelectedViewLayout.OnCheckListener {

    /**
     * Assigned by ARouter.inject in initData, so reading it earlier throws. Only cardBean[0] is
     * read, and it needs at least three cardItem entries.
     */
    @Autowired(name = "cardBean")
    lateinit var cardBean: ArrayList<CardInfo>

    @JvmField
    @Autowired(name = "index")
    var index = 0

    /**
     * Scoped to the activity so all the question fragments share one module, and lazy so
     * requireActivity is only called once the fragment is attached.
     */
    private val ageDivisionModule: Lazy<AgeDivisionModule> = lazy {
        ViewModelProvider(requireActivity()).get(AgeDivisionModule::class.java)
    }

    private val module: AgeDivisionModule
        get() = ageDivisionModule.value

    override fun setLayoutId(): Int {
        return R.layout.ad_fragment_card_type
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Must come first so that the routed arguments are in place before any listener can fire.
        ARouter.getInstance().inject(this)
        binding.imgOnlyLayout.setOnCheckListener(this)
        binding.lessTextLayout.setOnCheckListener(this)
        binding.moreTextLayout.setOnCheckListener(this)
        //神策打点
        AnalyticsTracker.instance.appViewScreen {
            put("\$screen_name", "\u6d4b\u8bc4\u95ee\u9898\u98754")

        }
    }

    /**
     * Keeps the three options mutually exclusive. For example, tapping the second option while the
     * first is checked clears the first and third, sets book to cardItem[1] and makes bookSelected
     * true. Tapping the second option again unchecks it, sets book to null and makes bookSelected
     * false.
     */
    override fun onCheck(view: View, checked: Boolean) {
        AgeDivisionHelper.instance.soundPlayer().play(R.raw.base_effect_click)
        when (view.id) {
            R.id.svlImgOnly -> {
                binding.lessTextLayout.setCheckedState(false, false)
                binding.moreTextLayout.setCheckedState(false, false)
                if (binding.imgOnlyLayout.isChecked()) {
                    module.choice.book = cardBean[0].cardItem[0]
                    //神策打点
                    AnalyticsTracker.instance.appClick {
                        put("\$screen_name", "\u6d4b\u8bc4\u95ee\u9898\u98754")
                        put("\$element_name", "\u6d4b\u8bc4\u9009\u98791")

                    }
                } else {
                    module.choice.book = null
                }
            }

            R.id.svlLessText -> {
                binding.imgOnlyLayout.setCheckedState(false, false)
                binding.moreTextLayout.setCheckedState(false, false)
                if (binding.lessTextLayout.isChecked()) {
                    module.choice.book = cardBean[0].cardItem[1]
                    //神策打点
                    AnalyticsTracker.instance.appClick {
                        put("\$screen_name", "\u6d4b\u8bc4\u95ee\u9898\u98754")
                        put("\$element_name", "\u6d4b\u8bc4\u9009\u98792")

                    }
                } else {
                    module.choice.book = null
                }
            }

            R.id.svlMoreText -> {
                binding.imgOnlyLayout.setCheckedState(false, false)
                binding.lessTextLayout.setCheckedState(false, false)
                if (binding.moreTextLayout.isChecked()) {
                    module.choice.book = cardBean[0].cardItem[2]
                    //神策打点
                    AnalyticsTracker.instance.appClick {
                        put("\$screen_name", "\u6d4b\u8bc4\u95ee\u9898\u98754")
                        put("\$element_name", "\u6d4b\u8bc4\u9009\u98793")

                    }
                } else {
                    module.choice.book = null
                }
            }

        }
        // Runs after every branch, including ids not matched above, so bookSelected always
        // reflects choice.book.
        updateBookSelection()
    }

    private fun updateBookSelection() {
        // LiveData.setValue must be called on the main thread, which holds here because onCheck
        // comes from view callbacks.
        module.bookSelected.value = module.choice.book != null;
    }
}
