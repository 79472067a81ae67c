/*
 * A reading preference screen: it loads age and like choices from a bundled JSON asset, offers the
 * ages in a dropdown popup under tvAge and the likes in a three-column grid. Both record into the
 * shared checkedChoice, whose like SparseArray is keyed by grid position. The confirm button looks
 * selected only while an age and at least one like are chosen. Confirming saves the choice and
 * opens the finish screen; skipping writes storage flags and opens the album screen. A PAG
 * animation loops while the activity is resumed, and a tip audio plays once on its first start.
 */
package com.jaltetro.huiben.ad.agdivision

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltetro.huiben.ad.AdDimenIds
import com.jaltetro.huiben.ad.AdDrawableIds
import com.jaltetro.huiben.ad.AdLayoutIds
import com.jaltetro.huiben.ad.AdStringIds
import com.jaltetro.huiben.ad.AdStyleIds
import com.jaltetro.huiben.ad.R
import com.jaltetro.huiben.ad.agdivision.finish.AgeDivisionFinishActivity
import com.jaltetro.huiben.ad.databinding.AdActivityNewAgeDivisionBinding
import com.jaltetro.huiben.ad.databinding.AdPopBackupAgeSpinnerBinding
import com.jaltetro.huiben.base.BaseActivity
import com.jaltetro.huiben.base.BasePopupWindow
import com.jaltetro.huiben.bean.AgeDivisionBean
import com.jaltetro.huiben.bean.CheckedChoiceVo
import com.jaltetro.huiben.bean.ItemContent
import com.jaltetro.huiben.kv.AniBookUserStorage
import com.jaltetro.huiben.service.jservice.AgeDivisionServiceProvider
import com.jaltetro.huiben.service.jservice.BookNavigationServiceProvider
import com.jaltetro.huiben.util.AnalyseUtil
import com.jaltetro.huiben.util.BackgroundAudioUnEnable
import com.jaltetro.huiben.util.DeviceUtils2
import com.jaltetro.huiben.util.ToastUtil
import com.jaltetro.huiben.util.dpPx
import com.jaltetro.huiben.util.dpPxInt
import com.jaltetro.huiben.util.loadImageById
import com.jaltetro.huiben.util.loadImageWithPlaceholder
import com.jaltetro.huiben.util.onSingleClick
import com.jaltetro.huiben.widget.SelectedViewLayout
import com.jaltetro.lib.audio.Audio
import com.jaltetro.lib.audio.extend.asMediaPlayer
import com.jaltetro.lib.audio.media.IMediaPlayer
import org.libpag.PAGView.PAGViewListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2
import org.libpag.PAGView

class NewAgeDivisionActivity : BaseActivity<AdActivityNewAgeDivisionBinding>() {

    private var ageDivisionBean: AgeDivisionBean? = null
    private var ageAdapter: AgeDivisionAdapter? = null
    private var ageSpinnerPopup: PopupWindow? = null
    private var mediaPlayer: IMediaPlayer? = null
    /**
     * Guards the tip audio so it plays only once, because onAnimationStart can fire again after
     * onResume restarts the animation.
     */
    private var audioStarted = false

    private val ageItems = arrayListOf<ItemContent>()
    /**
     * Filled once by loadAgeData; each entry's list index is also its key in checkedChoice.like
     * and its adapter position.
     */
    private var itemBeans = mutableListOf<ItemBean>()
    private val checkedChoice = CheckedChoiceVo()
    /**
     * Reported through needCheckReturn; finishPage clears it before finish() so that the screen's
     * own exits report false.
     */
    private var shouldCheckReturn = true
    /**
     * Shrink factor used only for tablet sizes, e.g. 323dp at density 2 gives 646px, times 0.9
     * gives 581px.
     */
    private val scale = 0.9f

    private val pagListener = object : PAGViewListener {
        override fun onAnimationCancel(pagView: PAGView) {}
        override fun onAnimationEnd(pagView: PAGView) {}
        // setupViews sets the repeat count to 0, so the animation keeps looping; each repeat seeks
        // to 0.85, so later loops replay only the tail.
        override fun onAnimationRepeat(pagView: PAGView) {
            binding.pagView.setProgress(0.85)
        }

        override fun onAnimationStart(pagView: PAGView) {
            if (audioStarted) return
            mediaPlayer?.play()
            audioStarted = true
        }

        override fun onAnimationUpdate(pagView: PAGView) {}
    }

    override fun setLayoutId(): Int = R.layout.ad_activity_new_age_division

    override fun initData(savedInstanceState: Bundle?) {
        BackgroundAudioUnEnable().bindActivity(this)
        // Created before setupViews attaches pagListener, so the player exists when the first
        // onAnimationStart asks it to play.
        mediaPlayer = asMediaPlayer(AdStringIds.AGE_DEFAULT_TEST_TIPS, this)
        setupViews()
        prepareData()
        AnalyseUtil.appViewScreen {
            put("\$screen_name", "阅读偏好设置页")
        }
    }

    private fun setupViews() {
        applyScreenScale()
        binding.ivBg.loadImageWithPlaceholder(this, AdDrawableIds.pageBg)
        binding.ivDivisionBg.loadImageWithPlaceholder(this, AdDrawableIds.divisionBg)
        binding.tvSkip.paint.apply {
            flags = Paint.UNDERLINE_TEXT_FLAG
            isAntiAlias = true
        }
        binding.tvAge.setOnClickListener {
            toggleAgeSpinner(it)
        }
        binding.btnConfirm.setOnClickListener { onConfirmClick() }
        binding.pagView.setRepeatCount(0).load("new_age_division.pag")
        binding.pagView.addListener(pagListener)
        binding.pagView.setOnClickListener {
            AnalyseUtil.appClick {
                put("\$screen_name", "阅读偏好设置页")
                put("\$element_name", "叫叫形象")
            }
        }
        binding.tvSkip.onSingleClick {
            AnalyseUtil.appClick {
                put("\$screen_name", "阅读偏好设置页")
                put("\$element_name", " 跳过按钮")
            }
            onSkipClick()
        }
    }

    /**
     * Reads and parses the asset on the IO dispatcher, then builds the lists on the caller's
     * dispatcher. If reading or parsing throws, the error is logged and ageDivisionBean stays
     * null, so ageItems and itemBeans stay empty and the grid shows nothing.
     */
    private suspend fun loadAgeData() {
        withContext(Dispatchers.IO) {
            try {
                val input = resources.assets.open("ag_division_content.json")
                // The buffer is sized from available() and filled by one read call, so the whole
                // asset is expected to arrive at once.
                val buffer = ByteArray(input.available())
                input.read(buffer)
                ageDivisionBean = GsonUtils.fromJson(
                    String(buffer, charset("UTF-8")),
                    AgeDivisionBean::class.java
                )
                input.close()
            } catch (e: Exception) {
                Logger2.error(e)
            }
        }
        // Picks the first card whose cardType matches; a missing card leaves the matching list
        // empty.
        val likeCard = ageDivisionBean?.firstOrNull { it.cardType == "cardTypeLike" }
        val ageCard = ageDivisionBean
            ?.firstOrNull { it.cardType == "cardTypeAge" }
            ?.cardInfo

        // The age list joins the cardItem lists of the first two cardInfo entries, in that order;
        // a missing entry adds nothing.
        ageCard?.let {
            ageItems.addAll(it.getOrNull(0)?.cardItem ?: emptyList())
            ageItems.addAll(it.getOrNull(1)?.cardItem ?: emptyList())
        }
        val likeContents = arrayListOf<ItemContent>()
        likeCard?.cardInfo?.getOrNull(0)?.cardItem?.let {
            likeContents.addAll(it)
        }
        val drawableIds = listOf(
            AdDrawableIds.likeIcon1,
            AdDrawableIds.likeIcon2,
            AdDrawableIds.likeIcon3,
            AdDrawableIds.likeIcon4,
            AdDrawableIds.likeIcon5,
            AdDrawableIds.likeIcon6
        )
        // Each like item takes the icon at its own index, so the third like shows likeIcon3; the
        // icon list holds six entries.
        likeContents.forEachIndexed { index, content ->
            itemBeans.add(ItemBean(content, drawableIds[index]))
        }
    }

    /**
     * A null age is ignored and the popup stays open. Passing false for isUpDateConfirmEnable sets
     * the age without refreshing the confirm button.
     */
    private fun selectAge(chooseAge: ItemContent?, isUpDateConfirmEnable: Boolean = true) {
        if (chooseAge == null) return
        checkedChoice.age = chooseAge
        binding.tvAge.text = chooseAge.name
        ageSpinnerPopup?.dismiss()
        if (isUpDateConfirmEnable) {
            updateConfirmState()
        }
    }

    /**
     * With an incomplete choice it only logs the grayed click and shows a toast. Otherwise it logs
     * the chosen age and likes, saves the choice, opens the finish screen with the age key and
     * closes this one.
     */
    private fun onConfirmClick() {
        if (!hasValidChoice()) {
            AnalyseUtil.appClick {
                put("\$screen_name", "阅读偏好设置页")
                put("\$element_name", "置灰保存档案")
            }
            ToastUtil.showToast(AdStyleIds.incompleteChoiceTip)
            return
        }
        // Builds one label per liked item in SparseArray key order; two likes named A and B become
        // two prefixed labels joined by a comma.
        val likeNames = ArrayList<String>().apply {
            val likes = checkedChoice.like
            for (i in 0 until likes.size()) {
                likes.keyAt(i)
                add("内容偏好_${likes.valueAt(i).name}")
            }
        }
        AnalyseUtil.appClick {
            put("\$screen_name", "阅读偏好设置页")
            put("\$element_name", "高亮保存档案")
            put("custom_state", "年龄_${checkedChoice.age?.name ?: ""}")
            put("material_name", likeNames.joinToString(","))
        }
        // When no service is returned, the save is skipped, but the finish screen still opens.
        AgeDivisionServiceProvider.getService()?.saveLocalAgeDivisionData(checkedChoice, true)
        AgeDivisionFinishActivity.start(this, checkedChoice.age?.key ?: "")
        finishPage()
    }

    private fun onSkipClick() {
        val storage = AniBookUserStorage
        // The guide flag is set to "0" only while it still reads as the "-1" default, so an
        // earlier stored value is kept.
        if (storage.getString("KV_IS_NEED_SHOW_AGE_GUIDE", "-1") == "-1") {
            storage.putString("KV_IS_NEED_SHOW_AGE_GUIDE", "0")
        }
        storage.putBoolean("JUMP_AGE_AD", true)
        BookNavigationServiceProvider.getService()?.startBookAlbumActivity(this, null, "", "", "")
        finishPage()
    }

    private fun prepareData() {
        // The coroutine runs on the lifecycle scope; loadAgeData hops to IO only for the file
        // read, so initRecyclerView runs back on the main thread after data is ready.
        lifecycleScope.launch {
            loadAgeData()
            binding.initRecyclerView()
        }
    }

    /**
     * Defaults are put into checkedChoice before the adapter is built, so the first bind already
     * shows them checked.
     */
    private fun AdActivityNewAgeDivisionBinding.initRecyclerView() {
        selectDefaults()
        rvLike.layoutManager = GridLayoutManager(rvLike.context, 3)

        // Row spacing is 11dp scaled on tablets, e.g. 22px times 0.9 gives 19px at density 2, and
        // 3dp on phones.
        rvLike.addItemDecoration(
            GridSpacingItemDecoration(
                if (DeviceUtils2.isTablet()) (11.dpPxInt() * scale).toInt()
                else 3f.dpPx, scale
            )
        )
        ageAdapter = AgeDivisionAdapter(itemBeans, checkedChoice.like, scale)
        rvLike.adapter = ageAdapter
        // The click toggles the position's key in checkedChoice.like. The adapter reads that same
        // SparseArray, so notifyItemChanged redraws the cell with its new state.
        ageAdapter?.setOnItemClickListener { adapter, view, i ->
            Audio.playClick()
            val parent = view as SelectedViewLayout
            if (parent.isChecked()) {
                // Looks the key up first, so removal only runs when the position is actually
                // stored.
                val pos = checkedChoice.like.indexOfKey(i)
                if (pos >= 0) {
                    checkedChoice.like.remove(i)
                }
            } else {
                val bean = (adapter.getItem(i) as ItemBean).bean
                checkedChoice.like.put(i, bean)
            }
            adapter.notifyItemChanged(i)
            updateConfirmState()
        }
        // Sets the button once after the defaults, since selectDefaults changed the likes without
        // refreshing it.
        updateConfirmState()
    }

    private fun selectDefaults() {
        // Preselects the age keyed "age_5" when it exists, and the likes keyed "like_2" and
        // "like_3" by their grid index.
        val agePair = ageItems.firstOrNull { TextUtils.equals(it.key, "age_5") }
        selectAge(agePair)
        itemBeans.forEachIndexed { index, bean ->
            if (TextUtils.equals(
                    bean.bean.key,
                    "like_2"
                ) || TextUtils.equals(bean.bean.key, "like_3")
            ) {
                checkedChoice.like.put(index, bean.bean)
            }
        }
    }

    /**
     * A second tap on tvAge closes the open popup. Otherwise a new popup, as wide as tvAge, opens
     * 2dp below it with the arrow turned 180 degrees until dismissal turns it back.
     */
    private fun toggleAgeSpinner(anchor: View) {
        if (ageSpinnerPopup?.isShowing == true) {
            ageSpinnerPopup?.dismiss()
            return
        }
        binding.ivArrow.rotation = 180f
        val popup = AgeSpinnerPopup(
            anchor.context,
            binding.tvAge.width,
            ageItems
        ) { selectAge(it) }
        popup.setOnDismissListener { binding.ivArrow.rotation = 0f }
        popup.showAsDropDown(binding.tvAge, 0, 2f.dpPx)
        ageSpinnerPopup = popup
    }

    private fun updateConfirmState() {
        binding.btnConfirm.isSelected = hasValidChoice()
    }

    private fun hasValidChoice(): Boolean {
        // Valid means an age is set and at least one like is stored.
        return checkedChoice.age != null && checkedChoice.like.size() != 0
    }

    private fun finishPage() {
        shouldCheckReturn = false
        finish()
    }

    /**
     * Phones keep the XML sizes. Tablets get fixed dp sizes times scale, while the pagView start
     * margin stays unscaled at 18dp.
     */
    private fun applyScreenScale() {
        if (!DeviceUtils2.isTablet()) return
        binding.ivTitle.layoutParams.apply {
            width = (323.dpPxInt() * scale).toInt()
            height = (92.dpPxInt() * scale).toInt()
        }
        (binding.pagView.layoutParams as ViewGroup.MarginLayoutParams).apply {
            width = (277.dpPxInt() * scale).toInt()
            height = (262.dpPxInt() * scale).toInt()
            marginStart = 18.dpPxInt()
        }
        binding.ivDivisionBg.layoutParams.apply {
            width = (542.dpPxInt() * scale).toInt()
            height = (393.dpPxInt() * scale).toInt()
        }
        (binding.tvAge.layoutParams as ViewGroup.MarginLayoutParams).apply {
            width = (300.dpPxInt() * scale).toInt()
            height = (46.dpPxInt() * scale).toInt()
            topMargin = (43.dpPxInt() * scale).toInt()
        }
        (binding.btnConfirm.layoutParams as ViewGroup.MarginLayoutParams).apply {
            width = (197.dpPxInt() * scale).toInt()
            height = (64.dpPxInt() * scale).toInt()
            // A negative bottom margin, -16dp scaled, lets the button overlap the edge of the view
            // below it.
            bottomMargin = ((-16).dpPxInt() * scale).toInt()
        }
    }

    override fun needCheckReturn(): Boolean = shouldCheckReturn

    override fun needOpenRestActivity(): Boolean = false

    override fun onDestroy() {
        super.onDestroy()
        // Frees the PAG animation's resources once the activity is destroyed.
        binding.pagView.release()
    }

    override fun onPause() {
        super.onPause()
        // Stops the animation while the activity is paused; onResume starts it again only if it is
        // not already playing.
        binding.pagView.stop()
    }

    override fun onResume() {
        super.onResume()
        if (!binding.pagView.isPlaying) {
            binding.pagView.play()
        }
    }

    /**
     * Not focusable and not outside-touchable, so taps on tvAge still reach toggleAgeSpinner while
     * the popup is shown. Its height is fixed at 233dp on tablets and 187dp on phones. A tapped
     * row passes its item, or null if the position has none, to chooseCallback, and selectAge
     * ignores null.
     */
    private class AgeSpinnerPopup(
        context: Context,
        popWidth: Int,
        ages: List<ItemContent>,
        chooseCallback: (ItemContent?) -> Unit
    ) : BasePopupWindow<AdPopBackupAgeSpinnerBinding>(context) {

        init {
            isOutsideTouchable = false
            isFocusable = false
            width = popWidth
            height = if (DeviceUtils2.isTablet()) 233.dpPxInt() else 187f.dpPx
            binding.rvAge.adapter =
                AgeSpinnerAdapter(ages).apply {
                    setOnItemClickListener { adapter, _, position ->
                        chooseCallback(adapter.getItemOrNull(position) as? ItemContent)
                    }
                }
        }

        override fun getLayoutId() = R.layout.ad_pop_backup_age_spinner

        /**
         * Works on a mutable copy of the ages. The divider is hidden on the last row only, e.g.
         * with six ages, position 5 plus 1 equals itemCount 6.
         */
        private class AgeSpinnerAdapter(ages: List<ItemContent>) :
            BaseQuickAdapter<ItemContent, BaseViewHolder>(R.layout.ad_item_spinner_age, ages.toMutableList()) {
            override fun convert(holder: BaseViewHolder, item: ItemContent) {
                holder.getView<TextView>(R.id.tv_age_name).text = item.name
                holder.getView<View>(R.id.view_age_line).visibility =
                    if (holder.adapterPosition + 1 == itemCount) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
            }
        }
    }

    /**
     * Holds the activity's like SparseArray by reference rather than its own selection, so a
     * cell's checked state always follows checkedChoice.like.
     */
    private class AgeDivisionAdapter(
        list: MutableList<ItemBean>,
        private val likedItems: SparseArray<ItemContent>,
        private val scale: Float
    ) : BaseQuickAdapter<ItemBean, BaseViewHolder>(R.layout.ad_item_new_age_division, list) {

        override fun convert(holder: BaseViewHolder, item: ItemBean) {
            holder.setText(R.id.tv_like_name, item.bean.name)

            // A cell is checked when its current adapter position is a key in the like array.
            val isChecked = likedItems.indexOfKey(holder.bindingAdapterPosition) >= 0
            holder.getView<SelectedViewLayout>(R.id.layout_like_selected).setCheckedState(isChecked)
            holder.getView<ImageView>(R.id.iv_like_icon).loadImageById(
                context,
                item.icon
            )
        }

        /**
         * Styling and sizing run only when the zone background is a GradientDrawable; otherwise
         * the holder keeps its XML look. On tablets the zone size is scaled and the icon becomes
         * 52dp times scale; phones keep the dimension values as is.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val holder = super.onCreateViewHolder(parent, viewType)
            val zoneView = holder.getView<View>(R.id.view_like_bg)
            zoneView.background.let { it as? GradientDrawable }
                ?.apply {
                    setColor(parent.context.getColor(AdLayoutIds.POP_BACKUP_AGE_SPINNER))
                    val rs = parent.context.resources
                    val isTable = DeviceUtils2.isTablet()
                    val layoutWidth = rs.getDimension(
                        if (isTable) AdDimenIds.likeItemWidthTablet else AdDimenIds.likeItemWidth
                    )
                    val layoutHeight = rs.getDimension(
                        if (isTable) AdDimenIds.likeItemHeightTablet else AdDimenIds.likeItemHeight
                    )

                    zoneView.layoutParams.apply {
                        width = if (isTable) (layoutWidth * scale).toInt() else layoutWidth.toInt()
                        height =
                            if (isTable) (layoutHeight * scale).toInt() else layoutHeight.toInt()
                    }

                    holder.getView<View>(R.id.iv_like_icon).layoutParams.apply {
                        if (isTable) {
                            width = (52.dpPxInt() * scale).toInt()
                            height = (52.dpPxInt() * scale).toInt()
                        }
                    }
                }
            return holder
        }
    }

    /**
     * Adds rowSpacing above every row after the first and spreads the width left over by the
     * fixed-width columns so that adjacent items are evenly spaced.
     */
    private class GridSpacingItemDecoration(
        private val rowSpacing: Int,
        private val scale: Float
    ) : RecyclerView.ItemDecoration() {

        // Horizontal gap between columns, computed once from the available width
        private var columnWidth = -1

        private fun computeColumnWidth(parent: RecyclerView) {
            // Only a positive result is cached, so a non-positive width from an early pass is
            // recomputed on the next call.
            if (columnWidth > 0) return
            val manager = parent.layoutManager as GridLayoutManager
            val spanCount = manager.spanCount
            val availableWidth = (parent.width - (parent.paddingLeft + parent.paddingRight))
                .coerceAtLeast(0)
            val childWidth = parent.context.resources.getDimension(
                if (DeviceUtils2.isTablet()) AdDimenIds.likeItemWidthTablet
                else AdDimenIds.likeItemWidth
            ).let { if (DeviceUtils2.isTablet()) it * scale else it }
            // The spare width is split over the gaps between columns, e.g. 900px available minus
            // three 280px items leaves 60px, giving 30px per gap.
            columnWidth = ((availableWidth - childWidth * spanCount) / (spanCount - 1)).toInt()
        }

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            computeColumnWidth(parent)
            val spanCount = (parent.layoutManager as GridLayoutManager).spanCount
            val position = parent.getChildAdapterPosition(view)
            val column = position % spanCount

            // Each column gives up the same total inset, split so neighbours add up to one gap.
            // With a 30px gap and 3 spans, column 0 gets 0 and 20, column 1 gets 10 and 10, and
            // column 2 gets 20 and 0.
            outRect.left = column * columnWidth / spanCount
            outRect.right = columnWidth - (column + 1) * columnWidth / spanCount
            // Positions 0 to spanCount-1 form the first row and get no top offset.
            if (position >= spanCount) {
                outRect.top = rowSpacing
            }
        }
    }

    /**
     * Pairs a like item with its icon resource; equality and hashCode use both fields, combined
     * with the usual multiply-by-31 step.
     */
    private class ItemBean(val bean: ItemContent, val icon: Int) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ItemBean) return false
            if (bean != other.bean) return false
            if (icon != other.icon) return false
            return true
        }

        override fun hashCode(): Int {
            var result = bean.hashCode()
            result = 31 * result + icon
            return result
        }

        override fun toString(): String {
            return "ItemBean(bean=$bean, icon=$icon)"
        }
    }
}
