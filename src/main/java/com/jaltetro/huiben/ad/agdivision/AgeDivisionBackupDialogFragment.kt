/*
 * Shows a dialog where the user picks a child's age from a dropdown and one or more content
 * preferences from a three-column grid, then saves them. initData wires the click listeners, then
 * a coroutine reads a bundled JSON asset off the main thread, fills ageOptions and items,
 * preselects an age and likes, and only then builds the grid adapter. All selection state lives in
 * checkedChoice: its age field and its like SparseArray keyed by grid position, which the click
 * handler, the adapter's binding and the validity check share. Saving needs an age and at least
 * one like; it stores the choice through the age-division service, posts a ChangeAgeEvent with the
 * age key, clears the service's local data and closes.
 */
package com.jaltetro.huiben.ad.agdivision

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltetro.huiben.ad.AdDimenIds
import com.jaltetro.huiben.ad.AdDrawableIds
import com.jaltetro.huiben.ad.AdIdRes
import com.jaltetro.huiben.ad.AdLayoutIds2
import com.jaltetro.huiben.ad.AdStringIds
import com.jaltetro.huiben.ad.PageIds
import com.jaltetro.huiben.ad.databinding.AdDialogAgeDivisionBackupBinding
import com.jaltetro.huiben.ad.databinding.AdPopBackupAgeSpinnerBinding
import com.jaltetro.huiben.base.BaseDialogFragment
import com.jaltetro.huiben.base.BasePopupWindow
import com.jaltetro.huiben.bean.AgeDivisionBean
import com.jaltetro.huiben.bean.CheckedChoiceVo
import com.jaltetro.huiben.bean.ItemContent
import com.jaltetro.huiben.event.ChangeAgeEvent
import com.jaltetro.huiben.service.MusicServiceLocator
import com.jaltetro.huiben.service.jservice.AgeDivisionServiceProvider
import com.jaltetro.huiben.storage.UserStorage
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.DensityUtils
import com.jaltetro.huiben.util.ToastUtil
import com.jaltetro.huiben.util.loadImageById
import com.jaltetro.huiben.widget.SelectedViewLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2
import org.greenrobot.eventbus.EventBus

class AgeDivisionBackupDialogFragment : BaseDialogFragment<AdDialogAgeDivisionBackupBinding>() {

    /**
     * Stays null until setupAgeGrid runs after the asset has been loaded.
     */
    private var adapter: AgeAdapter? = null
    /**
     * Kept so a second tap on the age area closes the open popup and so applyAge can close it
     * after a pick.
     */
    private var spinnerPopup: AgeSpinnerPopup? = null
    /**
     * Filled from the first card of the "cardTypeLike" entry, each item paired with an icon by its
     * index.
     */
    private val items = mutableListOf<ItemBean>()
    /**
     * like maps a grid position to its ItemContent; the adapter holds this same SparseArray, so
     * clicks and later bindings agree.
     */
    private val checkedChoice = CheckedChoiceVo()
    private var ageDivisionData: AgeDivisionBean? = null
    /**
     * Items of the first two cards of the "cardTypeAge" entry, concatenated in that order.
     */
    private val ageOptions = mutableListOf<ItemContent>()

    override fun setLayoutId(): Int = AdLayoutIds2.ad_dialog_age_division_backup

    override fun initData(savedInstanceState: Bundle?) {
        initView()
        prepareData()

        AnalyseUtil.appViewScreen {
            put("\$screen_name", "分龄_宝贝档案")
        }
    }

    private fun prepareData() {
        // Loading and grid setup run one after the other in lifecycleScope, so the adapter is only
        // built from fully loaded lists.
        lifecycleScope.launch {
            loadAgeData()
            setupAgeGrid()
        }
    }

    private suspend fun loadAgeData() {
        // If the fragment is detached, nothing is loaded and setupAgeGrid later builds an empty
        // grid.
        val appContext = context ?: return
        withContext(Dispatchers.IO) {
            try {
                val inputStream = appContext.assets.open("ag_division_content.json")
                val buffer = ByteArray(inputStream.available())
                inputStream.read(buffer)
                val str = String(buffer, charset("UTF-8"))
                ageDivisionData = GsonUtils.fromJson(str, AgeDivisionBean::class.java)
                inputStream.close()
            } catch (e: Exception) {
                Logger2.logError(e)
            }
        }
        val like = ageDivisionData?.find { it.cardType == "cardTypeLike" }
        val age = ageDivisionData?.find { it.cardType == "cardTypeAge" }
        // let runs even when cardInfo is null; the safe calls inside then add nothing, and a
        // missing card adds an empty list.
        age?.cardInfo.let { cards ->
            ageOptions.addAll(cards?.getOrNull(0)?.cardItem ?: listOf())
            ageOptions.addAll(cards?.getOrNull(1)?.cardItem ?: listOf())
        }
        val itemList = mutableListOf<ItemContent>()
        like?.cardInfo?.run {
            this.getOrNull(0)?.cardItem?.run {
                itemList.addAll(this)
            }
        }
        // Icons are matched to like items by index, so the like card must hold at most six items
        // or icons[i] throws.
        val icons = listOf(AdDrawableIds.age_division_backup_like_book,
            AdDrawableIds.age_division_backup_like_card,
            AdDrawableIds.age_division_backup_like_lightbulb,
            AdDrawableIds.age_division_backup_like_microphone,
            AdDrawableIds.age_division_backup_like_mobilephone,
            AdDrawableIds.age_division_backup_like_rocket)
        itemList.forEachIndexed { i, v ->
            items.add(ItemBean(v, icons[i]))
        }
    }

    private fun initView() {
        with(binding) {
            // Tapping the age area toggles the dropdown: it opens it, or closes it if it is
            // already showing.
            agePlaceholder.setOnClickListener { v ->
                AnalyseUtil.appClick {
                    put("\$screen_name", "分龄_宝贝档案")
                    put("\$element_name", "年龄区域")
                }
                showAgeSpinner(v)
            }

            confirmSave.setOnClickListener { v ->
                confirmSelection()
            }

            closeBtn.setOnClickListener { v ->
                AnalyseUtil.appClick {
                    put("\$screen_name", "分龄_宝贝档案")
                    put("\$element_name", "关闭")
                }
                dismiss()
            }

            btnReadingPlan.setOnClickListener { v ->
                AnalyseUtil.appClick {
                    put("\$screen_name", "分龄_宝贝档案")
                    put("\$element_name", "泛读计划")
                }
            }
        }
    }

    private fun setupAgeGrid() {
        // Must run before the adapter is created, so that the first binding already shows the
        // preselected likes as checked.
        preselectLikes()

        val recyclerView = binding.rvSelectedGrid.apply {
            layoutManager = GridLayoutManager(context, 3)
            // The 4dp value is the row spacing; the decoration works out column spacing from the
            // grid width.
            addItemDecoration(GridSpacingDecoration(DensityUtils.floatToPx(4F)))
        }
        adapter = AgeAdapter(items, checkedChoice.like)
        recyclerView.adapter = adapter

        adapter?.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }
        // Sets the confirm button's look from the preselected state, before any user input.
        refreshConfirmState()
    }

    /**
     * 预选择数据
     */
    private fun preselectLikes() {
        // Matches the stored age key; with no match applyAge gets null and returns, leaving age
        // unset.
        val age = ageOptions.firstOrNull { TextUtils.equals(it.key, UserStorage.lastAgeChange) }
        applyAge(age)

        // Uses the attributeValue of saved choices; if none exist it falls back to "like_2" and
        // "like_3". Keys with no matching item select nothing.
        val likes = AgeDivisionServiceProvider.getService()?.getAgeDivisionChoices()?.map { it.attributeValue }.let {
            if (it.isNullOrEmpty()) listOf("like_2", "like_3") else it
        }
        items.forEachIndexed { index, itemBean ->
            if(likes.contains(itemBean.bean.key)){
                checkedChoice.like.put(index, itemBean.bean)
            }
        }
    }

    private fun showAgeSpinner(anchor: View) {
        if (spinnerPopup?.isShowing == true) {
            spinnerPopup?.dismiss()
            return
        }
        // The arrow stays flipped while the popup is open; the dismiss listener turns it back.
        binding.arrowIcon.rotation = 180f
        val width = binding.agePlaceholder.width
        spinnerPopup = AgeSpinnerPopup(
            anchor.context, width, ageOptions
        ) {
            applyAge(it)
        }.apply {
            setOnDismissListener { restoreArrow() }
            // Drops below the age placeholder, matching its width, with a 4dp gap.
            showAsDropDown(this@AgeDivisionBackupDialogFragment.binding.agePlaceholder, 0, DensityUtils.floatToPx(4F))
        }
    }

    private fun applyAge(chooseAge: ItemContent?, isUpDateConfirmEnable: Boolean = true) {
        // A null pick is ignored, so the previous age stays selected.
        if (chooseAge == null) return
        checkedChoice.age = chooseAge
        binding.agePlaceholder.setText(chooseAge.name)
        spinnerPopup?.dismiss()
        if (isUpDateConfirmEnable) refreshConfirmState()
    }

    private fun restoreArrow() {
        binding.arrowIcon.rotation = 0f
    }

    private fun refreshConfirmState() {
        with(binding.confirmSave) {
            // isSelected only changes the button's look; confirmSelection checks validity again on
            // its own.
            isSelected = isSelectionValid()
        }
    }

    private fun isSelectionValid(): Boolean {
        return checkedChoice.age != null && checkedChoice.like.size() != 0
    }

    /**
     * 选择项点击事件
     */
    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        AnalyseUtil.appClick {
            put("\$screen_name", "分龄_宝贝档案")
            put("\$element_name", "内容偏好区域")
        }

        MusicServiceLocator.getMusicService()?.loadSounds(PageIds.AGE_DIVISION)
        // The clicked item view must be a SelectedViewLayout, or this cast throws.
        view as SelectedViewLayout
        // The view's state and the SparseArray are toggled together, so no adapter refresh is
        // needed.
        if (view.isChecked()) {
            view.setCheckedState(false)
            if (checkedChoice.like.indexOfKey(position) >= 0) {
                checkedChoice.like.remove(position)
            }
        } else {
            view.setCheckedState(true)
            checkedChoice.like.put(position, (adapter.getItem(position) as ItemBean).bean)
        }
        refreshConfirmState()
    }

    private fun confirmSelection(){
        val trackListStr = mutableListOf<String>()
        // SparseArray keys are kept in ascending order, so names follow grid order: with positions
        // 2 and 0 picked, item 0's name comes first.
        for (i in 0..<checkedChoice.like.size()) {
            val key = checkedChoice.like.keyAt(i)
            val itemContent = checkedChoice.like[key]
            trackListStr.add("内容偏好_" + itemContent.name)
        }
        // The click is tracked before the validity check, so incomplete attempts are recorded too;
        // a missing age is sent as an empty name.
        AnalyseUtil.appClick {
            put("\$screen_name", "分龄_宝贝档案")
            put("\$element_name", "保存档案")
            put("custom_state", "年龄_${checkedChoice.age?.name ?: ""}")
            put("material_name", trackListStr.joinToString(separator = ","))
        }
        if (!isSelectionValid()) {
            ToastUtil.show(AdStringIds.backup_incomplete_tip)
            return
        }
        // The choice is saved first, then the event is posted with the age key (empty if none),
        // then local data is cleared.
        AgeDivisionServiceProvider.getService()?.saveLocalAgeDivisionData(checkedChoice)
        val newAgeDivisionFound = checkedChoice.age?.key ?: ""
        EventBus.getDefault().post(ChangeAgeEvent(newAgeDivisionFound))
        AgeDivisionServiceProvider.getService()?.clearLocalAgeDivisionData()
        dismiss()
    }

    /**
     * 内容偏好网格的适配器
     */
    private class AgeAdapter(list: MutableList<ItemBean>, private val likes: SparseArray<ItemContent>) :
        BaseQuickAdapter<ItemBean, BaseViewHolder>(AdLayoutIds2.ad_item_backup_like, list) {
        override fun convert(holder: BaseViewHolder, item: ItemBean) {
            holder.setText(AdIdRes.tv_like_name, item.bean.name)
            // Checked state comes from the shared SparseArray by position, so recycled views show
            // the right state.
            val isChecked = likes.indexOfKey(holder.bindingAdapterPosition) >= 0
            holder.getView<SelectedViewLayout>(AdIdRes.layout_like_selected)
                .setCheckedState(isChecked)
            holder.getView<ImageView>(AdIdRes.iv_like_icon).loadImageById(context, item.icon)
        }
    }

    /**
     * 网格间距：列间距由可用宽度减去条目宽度均分，非首行加行间距
     */
    private class GridSpacingDecoration(private val rowSpacing: Int) : RecyclerView.ItemDecoration() {
        private var columnSpacing = -1

        private fun computeColumnSpacing(parent: RecyclerView) {
            // The value is cached once positive; a zero or negative result, such as from a grid
            // not yet measured, is computed again on the next call.
            if (columnSpacing > 0) return
            val spanCount = (parent.layoutManager as GridLayoutManager).spanCount
            val availableWidth = 0.coerceAtLeast(parent.width - (parent.paddingLeft + parent.paddingRight))
            val itemWidth = parent.context.resources.getDimensionPixelSize(AdDimenIds.backup_like_item_width)
            // Example: 300px available, 3 columns, 90px items gives (300-270)/2 = 15px between
            // columns.
            columnSpacing = ((availableWidth - itemWidth * spanCount).toFloat() / (spanCount - 1)).toInt()
        }

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            computeColumnSpacing(parent)
            val spanCount = (parent.layoutManager as GridLayoutManager).spanCount
            val position = parent.getChildAdapterPosition(view)
            val column = position % spanCount
            // Splits the gap across columns: with 15px spacing, columns 0, 1, 2 get left/right
            // 0/10, 5/5, 10/0, so each gap between neighbours adds up to 15.
            outRect.left = column * columnSpacing / spanCount
            outRect.right = columnSpacing - (column + 1) * columnSpacing / spanCount
            // Only rows after the first get top spacing; the first spanCount positions form row
            // one.
            if (position >= spanCount) {
                outRect.top = rowSpacing
            }
        }
    }

    private class AgeSpinnerPopup(
        context: Context,
        popWidth: Int,
        ages: MutableList<ItemContent>,
        chooseCallback: (age: ItemContent?) -> Unit
    ) : BasePopupWindow<AdPopBackupAgeSpinnerBinding>(context) {

        init {
            // The popup takes neither focus nor outside touches; it closes through the age-area
            // toggle, a pick in applyAge, or other dismiss calls.
            isOutsideTouchable = false
            isFocusable = false
            width = popWidth
            // Fixed 187dp height whatever the number of ages.
            height = DensityUtils.floatToPx(187F)

            binding.ageList.adapter = AgeSpinnerAdapter(ages).apply {
                setOnItemClickListener { adapter, view, position ->
                    val age = adapter.getItemOrNull(position)
                    // Anything that is not an ItemContent is passed as null, which applyAge
                    // ignores.
                    chooseCallback.invoke(age as? ItemContent)
                }
            }
        }

        private class AgeSpinnerAdapter(ages: MutableList<ItemContent>) :
            BaseQuickAdapter<ItemContent, BaseViewHolder>(AdLayoutIds2.ad_item_backup_age, ages) {
            override fun convert(holder: BaseViewHolder, item: ItemContent) {
                holder.setText(AdIdRes.tv_age_name, item.name)
                val line = holder.getView<View>(AdIdRes.view_age_divider)
                // Hides the divider under the last row: with 5 ages, position 4 has none.
                line.visibility = if (holder.adapterPosition + 1 == itemCount) View.GONE else View.VISIBLE
            }
        }

        override fun getLayoutId(): Int = AdLayoutIds2.ad_pop_backup_age_spinner
    }

    /**
     * Pairs a like item's content with the drawable id shown in its cell.
     */
    private data class ItemBean(val bean: ItemContent, val icon: Int)
}
