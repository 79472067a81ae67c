/*
 * Draws a sequence of text items, each with optional pinyin above it, wrapped into lines and shown
 * through a two-line window, and highlights the item whose time range covers a playback time.
 * setData stores the items and computes break types with LineBreak. onMeasure has the
 * LayoutCalculator measure each item and place it, writing x and y back into the TextItem objects
 * that onDraw reads. highlightAtTime and a delayed auto-scroll task drive a Scroller that
 * computeScroll applies. onTouchEvent lets the user drag vertically within 0..maxScrollY, and
 * auto-scroll resumes 1.5 seconds after release. Measure results are cached by width, and every
 * setter that affects layout resets that cache.
 */
package com.jaltetro.huiben.anibook.jojo.pic.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.Scroller
import cn.minonor.linebreak.LineBreak
import com.jaltetro.huiben.anibook.jojo.pic.PictureBooksDimenIds
import com.jaltetro.huiben.anibook.jojo.pic.PictureBooksStyleIds
import logging.Logger2
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.sqrt

class HighlightTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    // 文字和拼音的间距
    var spaceInTextAndPinyin = 0f
        set(value) {
            // Clearing the size cache before requestLayout makes measureLines redo the layout;
            // otherwise a measure pass at the same width would reuse the old height and positions.
            field = value
            sizeCache.reset()
            requestLayout()
        }

    /**
     * Layout measures with the outline pair when highlightMode is on and with the plain pair
     * otherwise, so widths come from the first paint drawn for each item.
     */
    private val paints = PaintHolder(context)
    /**
     * Keeps the last measured width and height so onMeasure can skip a full relayout when the same
     * width is offered again.
     */
    private val sizeCache = MeasuredSizeCache()
    /**
     * Main-looper handler for the delayed auto-scroll; onDetachedFromWindow clears every message
     * pending on it.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Items in display order. layoutLines reads breakIndices by item index, so break types match
     * items one to one when each item's text is a single character.
     */
    private val items = ArrayList<TextItem>()

    /**
     * Rebuilt on each full measure; each TextLine holds references to the same TextItem objects
     * found in items, so positions written during layout are visible through both lists.
     */
    private val lines = ArrayList<TextLine>()
    /**
     * One LineBreak result byte per UTF-16 char of the joined item texts.
     */
    private val breakIndices = ArrayList<Byte>()

    /**
     * Descents and line height come from the paints used at the last layout; scroll code treats
     * textY + textDescent as the bottom edge of an item's line.
     */
    private var textDescent = 0f
    private var pinyinDescent = 0f
    private var lineHeight = 0f
    /**
     * False until measureLines finishes, and again once items are empty; onDraw and onTouchEvent
     * do nothing of their own while it is false.
     */
    private var hasLayout = false

    /**
     * Item most recently highlighted by highlightAtTime; setData and clearHighlight set it back to
     * null.
     */
    private var currentItem: TextItem? = null

    // 行间隔
    var lineSpace: Float = context.resources.getDimensionPixelSize(PictureBooksDimenIds.dimenPrimary).toFloat()
        set(value) {
            // Same cache reset and relayout as spaceInTextAndPinyin, since lineSpace changes both
            // line positions and the view height.
            field = value
            sizeCache.reset()
            requestLayout()
        }
    // 是否显示拼音
    private var showPinyin = false

    // 是否在文字下方绘制描边
    private var highlightMode = true

    // 是否可以滚动
    private var scrollable = false
    // 是否正在被触摸
    private var userTouching = false
    // 滚动范围
    private var maxScrollY = -1f
    // 上一次滚动的文本Y坐标
    private var lastScrollTarget = -1f
    // dragVertical为true时则垂直拖拽, 否则水平拖拽
    private var dragVertical: Boolean? = null
    // scroller用于滚动
    private var scroller: Scroller? = null
    // 用于计算空格宽度
    private var whiteSpaceWidth =
        paints.bigOutlinePaint.measureText(context.getString(PictureBooksStyleIds.styleFirst))

    // 记录ACTION_DOWN的x,y坐标
    private var downX = -1f
    /**
     * -1 in both downX and downY means no gesture is in progress. The touch code records a point
     * only when both are -1, and ACTION_UP or ACTION_CANCEL resets them.
     */
    private var downY = -1f

    // 记录最后一次滑动的x,y坐标
    private var lastX = -1f
    /**
     * Previous move point, so each ACTION_MOVE scrolls by the y change since the last event rather
     * than since the down point.
     */
    private var lastY = -1f

    // 执行自动滚动的runnable
    private val autoScrollTask = Runnable {
        // The same Runnable instance is both posted and removed, which lets removeCallbacks find
        // and cancel a pending run.
        autoScrollToCurrent(this)
    }

    /**
     * Swappable strategy for measuring and line breaking; replacing it drops the cached size and
     * requests a new layout.
     */
    var textSizeCalculator: LayoutCalculator = DefaultLayoutCalculator()
        set(value) {
            field = value
            sizeCache.reset()
            requestLayout()
        }

    init {
        scroller = Scroller(context)
    }

    fun setData(list: List<TextItem>) {
        // Scroll position, scroll bounds, last target and highlight are reset before the list is
        // swapped, so no state tied to the old items carries into the new layout.
        scrollTo(0, 0)
        maxScrollY = -1f
        lastScrollTarget = -1f
        currentItem = null
        // Without this reset a new list measured at the same width would reuse the old list's
        // height and skip layout.
        sizeCache.reset()
        items.clear()
        items.addAll(list)

        // 计算每个字符的断行类型
        val texts = list.map { it.text }.joinToString("")
        // LineBreak.stringLineBreak fills one break-type byte for each char of the joined text.
        val breaks = ByteArray(texts.length)
        LineBreak.stringLineBreak(texts, breaks)
        breakIndices.clear()
        // Copied into a List<Byte> because LayoutCalculator takes a List<Byte>.
        breakIndices.addAll(breaks.toList())
        requestLayout()
    }

    // 自动转到当前正在播放的拼音位置
    private fun postAutoScroll() {
        // Runs autoScrollTask 1500 ms later on the main thread. onTouchEvent removes it when a new
        // touch starts, so the jump back to the current item only happens after the user leaves
        // the view alone.
        handler.postDelayed(autoScrollTask, 1500)
    }

    // 移除回调
    private fun removeScrollCallbacks() {
        handler.removeCallbacks(autoScrollTask)
    }

    /**
     * Draws the pinyin (only when showPinyin is on) and the text at baselines the layout
     * calculator has already computed; an item that was never positioned draws at 0,0.
     */
    private fun drawTextItem(canvas: Canvas, data: TextItem, paint: Paint, pinyinPaint: Paint) {
        if (showPinyin && data.pinyin != null) {
            canvas.drawText(data.pinyin!!, data.pinyinX, data.pinyinY, pinyinPaint)
        }
        if (data.text != null) {
            canvas.drawText(data.text!!, data.textX, data.textY, paint)
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (!hasLayout) return
        // Draws from the laid-out lines, not from items, so only items that layout placed on a
        // line appear.
        lines.forEach {
            it.items.forEach { data ->
                if (highlightMode) {
                    // The outline pass comes first with FILL_AND_STROKE, so the plain or highlight
                    // fill painted over it leaves a border around each glyph.
                    drawTextItem(canvas, data, paints.bigOutlinePaint, paints.smallOutlinePaint)
                }
                // highlighted switches both the text and the pinyin to the highlight paints.
                if (data.highlighted) {
                    drawTextItem(canvas, data, paints.bigHighlightPaint, paints.smallHighlightPaint)
                } else {
                    drawTextItem(canvas, data, paints.bigTextPaint, paints.smallTextPaint)
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With no items the view falls back to View's default measuring and drops old lines, so
        // onDraw draws nothing.
        if (items.size == 0) {
            lines.clear()
            hasLayout = false
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        // 基于断句信息分行
        measureLines(widthMeasureSpec)
    }

    // 基于断句信息分行
    private fun measureLines(widthMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // A cached result is reused only for the same width. The heightMeasureSpec is ignored here
        // and in the computed height below.
        if (sizeCache.matchesWidth(width)) {
            sizeCache.applyCachedSize()
            return
        }

        // Clearing widths and positions matters because layoutLines' isPositioned check treats
        // nonzero x and y as an item already placed, and would throw on stale values.
        items.forEach {
            it.reset()
        }
        // The current item keeps its highlight across a new layout.
        currentItem?.highlighted = true

        lines.clear()

        // Layout uses the outline pair when highlightMode draws outlines, and the plain pair
        // otherwise.
        val cacheTextPaint = if (highlightMode) paints.bigOutlinePaint else paints.bigTextPaint
        val cachePinyinPaint = if (highlightMode) paints.smallOutlinePaint else paints.smallTextPaint
        textDescent = cacheTextPaint.descent()
        pinyinDescent = cachePinyinPaint.descent()

        val anyWithPinyin = items.any { !it.pinyin.isNullOrEmpty() }
        // Room for pinyin is reserved only when pinyin is shown and at least one item has
        // non-empty pinyin. Example: text size 40, gap 6 and pinyin size 20 give lineHeight 66;
        // without pinyin it is 40.
        lineHeight = if (showPinyin && anyWithPinyin) {
            cacheTextPaint.textSize + spaceInTextAndPinyin + cachePinyinPaint.textSize
        } else {
            cacheTextPaint.textSize
        }

        // 计算每个字的宽度，包括拼音宽度
        textSizeCalculator.measureTexts(
            showPinyin = showPinyin,
            textList = items,
            textPaint = cacheTextPaint,
            pinyinPaint = cachePinyinPaint,
            whiteSpaceWidth = whiteSpaceWidth / 4f
        )

        // 按宽度分行
        textSizeCalculator.layoutLines(
            lineWidth = width.toFloat(),
            totalHeight = lineHeight,
            spaceInTextAndPinyin = spaceInTextAndPinyin,
            lineSpace = lineSpace,
            lineList = lines,
            textList = items,
            breakIndexList = breakIndices,
            textPaint = cacheTextPaint,
            pinyinPaint = cachePinyinPaint
        )

        // The view shows at most two lines. One line gives lineHeight + lineSpace and two or more
        // give twice that. Example: lineHeight 66 and lineSpace 10 give 76 or 152.
        val height =
            (if (lines.size > 1) (lineHeight + lineSpace) * 2 else lineHeight + lineSpace).toInt()
        setMeasuredDimension(width, height)

        try {
            maxScrollY = -1f
            if (lines.size > 2) {
                // The last item's line bottom minus the two-line window is how far the content can
                // move up. Example: last textY + descent = 300 and window 152 give maxScrollY 148.
                maxScrollY =
                    items[items.size - 1].textY + textDescent - (lineHeight + lineSpace) * 2
                scrollable = true
            }
            // With two or fewer lines, maxScrollY stays negative. Any negative
            // result turns scrolling off.
            if (maxScrollY < 0f) {
                // When scrolling is off, maxScrollY holds the view height rather than staying
                // negative.
                maxScrollY = height.toFloat()
                scrollable = false
            }
        } catch (e: Exception) {
            // Any exception while computing the bound is logged and leaves scrolling off.
            Logger2.logException(e)
            maxScrollY = height.toFloat()
            scrollable = false
        }
        // Stored only after a full layout, so applyCachedSize never reports a size whose lines
        // were not built.
        sizeCache.cacheSize(width, height)
        hasLayout = true
    }

    /**
     * Called by the framework while drawing. Each call advances the Scroller and invalidates to
     * schedule the next frame, until computeScrollOffset returns false.
     */
    override fun computeScroll() {
        // 用户手动触摸时不使用scroller进行动画
        // 防止用户触摸滑动时抢焦点
        if (userTouching) {
            return
        }
        val mScroller = scroller
        if (mScroller?.computeScrollOffset() == true) {
            scrollTo(0, mScroller.currY)
            invalidate()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning super leaves the event to View's default handling, so the view does not
        // consume drags before layout or when it cannot scroll.
        if (!hasLayout) {
            return super.onTouchEvent(event)
        }
        if (!scrollable) {
            return super.onTouchEvent(event)
        }
        val mScroller = scroller
        // Touches are passed on while a Scroller animation is still running; computeScrollOffset
        // also advances that animation as a side effect.
        if (mScroller?.computeScrollOffset() == true) {
            return super.onTouchEvent(event)
        }
        val nowY = event.y
        val nowX = event.x
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // DOWN records points only if they were reset, and cancels any pending auto-scroll
                // so the view stays where the user put it.
                if (lastX == -1f && lastY == -1f) {
                    lastX = nowX
                    lastY = nowY
                }
                if (downX == -1f && downY == -1f) {
                    downX = nowX
                    downY = nowY
                }
                removeScrollCallbacks()
                userTouching = true
            }

            MotionEvent.ACTION_MOVE -> {
                // MOVE can arrive when DOWN was passed to super by one of the early returns above,
                // so it records the down point itself.
                if (downX == -1f && downY == -1f) {
                    downX = nowX
                    downY = nowY
                }
                // The first MOVE after a reset only records the point and marks the touch, so the
                // next MOVE has a valid previous y to diff against.
                if (lastX == -1f && lastY == -1f) {
                    lastX = nowX
                    lastY = nowY
                    removeScrollCallbacks()
                    userTouching = true
                    // 首次移动只记录坐标, 不滚动
                    return true
                }
                // Direction is decided once per gesture, after the finger has moved beyond the
                // touch slop from the down point. After a horizontal decision, later moves only
                // update lastX and lastY.
                if (dragVertical == null) {
                    // 如果dragVertical为空, 判断x和y的变化值,
                    // 如果y的变化值大于x的变化值则dragVertical为true, 否则为false
                    val offsetX = abs(nowX - downX)
                    val offsetY = abs(nowY - downY)
                    // Example: offsets 6 and 8 give a distance of 10, which is compared against
                    // scaledTouchSlop.
                    val distance = sqrt((offsetX * offsetX + offsetY * offsetY).toDouble()).toInt()
                    if (distance > ViewConfiguration.get(context).scaledTouchSlop) {
                        dragVertical = offsetY > offsetX
                    }
                } else if (dragVertical == true) {
                    // A finger moving down (positive delta) lowers scrollY, so the content follows
                    // the finger; the result is clamped to 0..maxScrollY. Example: scrollY 50 and
                    // a move of +20 give 30.
                    var expectScrollY = scrollY - (nowY - lastY).toInt()
                    if (expectScrollY <= 0) {
                        expectScrollY = 0
                    }
                    if (expectScrollY >= maxScrollY) {
                        expectScrollY = maxScrollY.toInt()
                    }
                    scrollTo(0, expectScrollY)
                }
                // Updated on every move, including before the direction is decided, so the first
                // vertical step uses only the delta since the previous event.
                lastX = nowX
                lastY = nowY
            }

            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                // UP and CANCEL reset the gesture state but leave userTouching true.
                // autoScrollToCurrent clears it when the posted task runs 1500 ms later, and until
                // then computeScroll and highlightAtTime do not animate.
                lastX = -1f
                lastY = -1f
                downX = -1f
                downY = -1f
                dragVertical = null
                postAutoScroll()
            }
        }
        // Every event that reaches here is consumed, horizontal drags included.
        return true
    }

    /**
     * Highlights the first item whose [startTime, endTime) contains time and, unless the user is
     * touching, animates the scroll so that item stays inside the two-line window. A time of -1
     * only jumps back to the top and leaves the highlight as it is.
     */
    fun highlightAtTime(time: Long) {
        if (items.isEmpty()) {
            return
        }
        if (time == -1L) {
            scrollTo(0, 0)
            return
        }
        for (item in items) {
            // Items outside the range are skipped, and so is an item that isSameAsCurrent matches;
            // the loop stops at the first item that passes both tests.
            val inTimeRange = time >= item.startTime && time < item.endTime
            val isSameItem = currentItem != null && isSameAsCurrent(item)
            if (!inTimeRange || isSameItem) {
                continue
            }
            currentItem?.highlighted = false
            val mScroller = scroller
            // Scrolling needs more than one line, no active touch and a scroller.
            if (lines.size > 1 && !userTouching && mScroller != null) {
                val startY = scrollY
                val targetY = item.textY + textDescent
                val endY = items[items.size - 1].textY + textDescent
                // lastScrollTarget stops a second animation toward a line already targeted. A
                // running animation is not interrupted, and lastScrollTarget then stays unchanged,
                // so a later call can retry.
                if (targetY != lastScrollTarget) {
                    if (!mScroller.computeScrollOffset()) {
                        // An item above the last line is brought to the top row of the window, and
                        // an item on the last line to the bottom row. Example: targetY 228, startY
                        // 0 and a line step of 76 give dy 152, so the item's line bottom lands one
                        // step below the new scrollY.
                        if (targetY < endY) {
                            val dy = targetY - startY - (lineHeight + lineSpace)
                            mScroller.startScroll(0, startY, 0, dy.toInt())
                        } else {
                            val dy = targetY - startY - 2 * (lineHeight + lineSpace)
                            mScroller.startScroll(0, scrollY, 0, dy.toInt())
                        }
                        lastScrollTarget = targetY
                    }
                }
            }
            // The highlight and redraw happen even when no scroll is started.
            item.highlighted = true
            currentItem = item
            invalidate()
            break
        }
    }

    /**
     * Removes the highlight and forgets the last scroll target, so the next highlight scrolls
     * again; it does nothing while the user is touching. postInvalidate is used because it may be
     * called from any thread.
     */
    fun clearHighlight() {
        if (currentItem == null || userTouching) {
            return
        }
        currentItem?.highlighted = false
        currentItem = null
        lastScrollTarget = -1f
        postInvalidate()
    }

    /**
     * Compares by text and highlighted flag rather than identity: an item matches the current one
     * only when both its text and its highlight flag are equal.
     */
    private fun isSameAsCurrent(data: TextItem): Boolean {
        return currentItem?.text == data.text && currentItem?.highlighted == data.highlighted
    }

    /**
     * Clears every pending callback on this handler, the auto-scroll task included, so it does not
     * run against a detached view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * measureTexts runs first and fills textWidth and pinyinWidth. layoutLines then splits the
     * items into lineList and writes their positions, relying on those widths.
     */
    interface LayoutCalculator {
        fun measureTexts(
            showPinyin: Boolean,
            textList: List<TextItem>,
            textPaint: Paint,
            pinyinPaint: Paint,
            whiteSpaceWidth: Float
        )

        /**
         * Appends lines to lineList, which the caller clears first, and sets each item's text and
         * pinyin baselines. totalHeight is one line's height without lineSpace.
         */
        fun layoutLines(
            lineWidth: Float,
            totalHeight: Float,
            spaceInTextAndPinyin: Float,
            lineSpace: Float,
            lineList: MutableList<TextLine>,
            textList: List<TextItem>,
            breakIndexList: List<Byte>,
            textPaint: Paint,
            pinyinPaint: Paint
        )
    }

    /**
     * 默认的布局计算器
     *
     * 作为 [LayoutCalculator] 的默认实现
     */
    class DefaultLayoutCalculator : LayoutCalculator {
        /**
         * A text of exactly one space gets the passed whiteSpaceWidth instead of its measured
         * width. With showPinyin false every pinyinWidth is zeroed, so getLayoutWidth is textWidth
         * alone; with it true, a null pinyin keeps its value, which is 0 after reset.
         */
        override fun measureTexts(
            showPinyin: Boolean,
            textList: List<TextItem>,
            textPaint: Paint,
            pinyinPaint: Paint,
            whiteSpaceWidth: Float,
        ) {
            for (item in textList) {
                item.text?.let {
                    val width = textPaint.measureText(it)
                    if (it == " ") {
                        item.textWidth = whiteSpaceWidth
                    } else {
                        item.textWidth = width
                    }
                }
                if (showPinyin) {
                    item.pinyin?.let {
                        item.pinyinWidth = pinyinPaint.measureText(it)
                    }
                } else {
                    item.pinyinWidth = 0f
                }
            }
        }

        /**
         * Sums layout widths item by item. On overflow the current item's break type picks the
         * cut: type 2 looks back for the nearest type-1 item and ends the line after it. Type 0
         * ends the line before the item and gives it a line of its own. Types 1 and 4 look back
         * the same way but cut there only if type-2 items were passed, otherwise before the
         * current item. Without overflow, types 0 and 4 end the line after the item. Any
         * inconsistency throws and is handled by fallbackLayout.
         */
        override fun layoutLines(
            lineWidth: Float,
            totalHeight: Float,
            spaceInTextAndPinyin: Float,
            lineSpace: Float,
            lineList: MutableList<TextLine>,
            textList: List<TextItem>,
            breakIndexList: List<Byte>,
            textPaint: Paint,
            pinyinPaint: Paint
        ) {
            try {
                val textSize = textPaint.textSize
                val pinyinDescent = pinyinPaint.descent()
                val textDescent = textPaint.descent()
                // Single-element arrays let the close helpers advance the running line bottom in
                // place; prevLastIndex holds the first item of the line being built.
                val prevLastIndex = intArrayOf(0)
                val nowY = floatArrayOf(0f)
                var index = 0
                var lineOffsetX = 0f
                while (index < textList.size) {
                    val text = textList[index]
                    val breakType = breakIndexList[index].toInt()
                    // The width is added before the overflow test, so lineOffsetX already includes
                    // the current item.
                    lineOffsetX += text.getLayoutWidth()
                    if (lineOffsetX > lineWidth) {
                        // 这里是主要的分行逻辑
                        when (breakType) {
                            2 -> {
                                // An overflowing first item has no earlier item to break after.
                                if (index <= 0) {
                                    throw IllegalStateException(
                                        "breakType=$breakType" +
                                                " one text is out of width cause index is $index"
                                    )
                                }
                                var k = index - 1

                                // 向前遍历找到第一个可以换行的位置
                                while (k >= 0) {
                                    val tempText = textList[k]
                                    val tempBreakType = breakIndexList[k].toInt()

                                    // 防止数据异常
                                    if (tempText.isPositioned()) {
                                        throw IllegalStateException(
                                            "breakType=$breakType" +
                                                    " text is out of width cause find positioned text"
                                        )
                                    }

                                    if (tempBreakType == 0) {
                                        throw IllegalStateException(
                                            "breakType=$breakType" +
                                                    " text is out of width cause pre is a must break"
                                        )
                                    }

                                    if (tempBreakType == 1) {
                                        break
                                    }
                                    k--
                                }

                                // Rejects a break found at item 0 and the case where no break was
                                // found (k = -1).
                                if (k <= 0) {
                                    throw IllegalStateException(
                                        "breakType=$breakType" +
                                                " text is out of width cause index is $k"
                                    )
                                }

                                // A break point before the current line's start would produce an
                                // empty or reversed range.
                                if (prevLastIndex[0] > k) {
                                    throw IllegalStateException(
                                        "breakType=$breakType" +
                                                " text is out of width cause startIndex=${prevLastIndex[0]} > k=$k"
                                    )
                                }

                                // 在#k之后分行，下一行从#k+1开始
                                closeLineThrough(
                                    nowY, prevLastIndex, k, totalHeight, textSize, lineSpace,
                                    textDescent, pinyinDescent, spaceInTextAndPinyin,
                                    textList, lineList
                                )
                                // Resumes at k + 1 with offset 0, so the items after the break are
                                // measured again for the new line.
                                index = k + 1
                                prevLastIndex[0] = index
                                lineOffsetX = 0f
                            }

                            0 -> { // 当前字需要换行
                                // 在当前字之前分行
                                closeLineBefore(
                                    nowY, prevLastIndex, index, totalHeight, textSize, lineSpace,
                                    textDescent, pinyinDescent, spaceInTextAndPinyin,
                                    textList, lineList
                                )
                                // closeLineBefore ends the line before index. The item at index
                                // then forms its own line, and the next line starts at index + 1.
                                prevLastIndex[0] = index
                                closeLineThrough(
                                    nowY, prevLastIndex, index, totalHeight, textSize, lineSpace,
                                    textDescent, pinyinDescent, spaceInTextAndPinyin,
                                    textList, lineList
                                )
                                // If this was the last item, the layout is complete.
                                index++
                                if (index >= textList.size) return
                                prevLastIndex[0] = index // 记录#index的索引
                                lineOffsetX = 0f
                                continue
                            }

                            1, 4 -> {
                                if (index <= 0) {
                                    throw IllegalStateException(
                                        "breakType=$breakType" +
                                                " one text is out of width cause index is $index"
                                    )
                                }
                                var k = index - 1

                                // 统计breakType为2的字符数
                                var spCount = 0

                                // 向前遍历找到第一个可以换行的位置
                                while (k >= 0) {
                                    val tempText = textList[k]
                                    val tempBreakType = breakIndexList[k].toInt()

                                    // 防止数据异常
                                    if (tempText.isPositioned()) {
                                        throw IllegalStateException(
                                            "breakType=$breakType" +
                                                    " text is out of width cause find positioned text"
                                        )
                                    }

                                    if (tempBreakType == 0) {
                                        throw IllegalStateException(
                                            "breakType=$breakType" +
                                                    " text is out of width cause pre is a must break"
                                        )
                                    }

                                    if (tempBreakType == 2) {
                                        spCount++
                                    }

                                    // 找到可以换行的位置,立刻跳出循环
                                    if (tempBreakType == 1) {
                                        break
                                    }
                                    k--
                                }

                                if (k <= 0) {
                                    throw IllegalStateException(
                                        "breakType=$breakType" +
                                                " text is out of width cause index is $k"
                                    )
                                }

                                if (prevLastIndex[0] > k) {
                                    throw IllegalStateException(
                                        "breakType=$breakType" +
                                                " text is out of width cause startIndex=${prevLastIndex[0]} > k=$k"
                                    )
                                }

                                // When one or more type-2 items lie between k and the current
                                // item, the line ends after k and they move to the next line
                                // together with it. Otherwise the line ends just before the
                                // current item, which the loop then measures again from offset 0
                                // because index is unchanged.
                                if (spCount > 0) {
                                    closeLineThrough(
                                        nowY, prevLastIndex, k, totalHeight, textSize, lineSpace,
                                        textDescent, pinyinDescent, spaceInTextAndPinyin,
                                        textList, lineList
                                    )
                                    prevLastIndex[0] = k + 1 // 下一行从#k+1开始
                                    index = k + 1
                                } else {
                                    closeLineBefore(
                                        nowY, prevLastIndex, index, totalHeight, textSize, lineSpace,
                                        textDescent, pinyinDescent, spaceInTextAndPinyin,
                                        textList, lineList
                                    )
                                    prevLastIndex[0] = index // 下一行从#index开始
                                }
                                lineOffsetX = 0f
                            }
                        }
                    } else {
                        // Without overflow, types 0 and 4 still end the line after the current
                        // item.
                        if (breakType == 0 || breakType == 4) {
                            // 当强制换行符触发则直接分行
                            closeLineThrough(
                                nowY, prevLastIndex, index, totalHeight, textSize, lineSpace,
                                textDescent, pinyinDescent, spaceInTextAndPinyin,
                                textList, lineList
                            )
                            index++
                            if (index >= textList.size) return
                            prevLastIndex[0] = index // 记录下一行的起始索引
                            lineOffsetX = 0f
                            continue
                        }
                        index++
                    }
                }
            } catch (e: Exception) {
                // fallbackLayout clears the lines built so far and overwrites the positions of
                // items already placed.
                Logger2.logException(e)
                // 异常降级处理，使用简单换行 fallback logic
                fallbackLayout(
                    lineWidth, totalHeight, spaceInTextAndPinyin, lineSpace,
                    lineList, textList, textPaint, pinyinPaint
                )
            }
        }

        /**
         * Breaks purely by width and ignores break types: an item that overflows starts the next
         * line and is measured again there, and reaching the last item closes the final line.
         */
        private fun fallbackLayout(
            width: Float,
            height: Float,
            spaceInTextAndPinyin: Float,
            lineSpace: Float,
            lineList: MutableList<TextLine>,
            textList: List<TextItem>,
            textPaint: Paint,
            pinyinPaint: Paint,
        ) {
            lineList.clear()
            val textSize = textPaint.textSize
            val pinyinDescent = pinyinPaint.descent()
            val textDescent = textPaint.descent()
            val prevLastIndex = intArrayOf(0)
            val nowY = floatArrayOf(0f)
            var i = 0
            var lineOffsetX = 0f

            while (i < textList.size) {
                val item = textList[i]
                lineOffsetX += item.getLayoutWidth()

                // 简单判断：如果当前宽度超过行宽，就换行
                if (lineOffsetX > width) {
                    // 换行，当前元素在下一行重新计算
                    closeLineBefore(
                        nowY, prevLastIndex, i, height, textSize, lineSpace,
                        textDescent, pinyinDescent, spaceInTextAndPinyin,
                        textList, lineList
                    )
                    prevLastIndex[0] = i
                    lineOffsetX = 0f
                    continue
                }
                // 如果是最后一个元素，结算当前行
                if (i == textList.size - 1) {
                    closeLineThrough(
                        nowY, prevLastIndex, i, height, textSize, lineSpace,
                        textDescent, pinyinDescent, spaceInTextAndPinyin,
                        textList, lineList
                    )
                }
                i++
            }
        }

        /**
         * Advances the line bottom by one line plus lineSpace, then places items
         * prevLastIndex..index-1 left to right and appends them as one line; the item at index is
         * left out. The narrower of text and pinyin is centred over the wider. Example:
         * pinyinWidth 30 and textWidth 20 at x 0 put the pinyin at x 0 and the text at x 5.
         */
        private fun closeLineBefore(
            nowY: FloatArray,
            prevLastIndex: IntArray,
            index: Int,
            height: Float,
            textSize: Float,
            lineSpace: Float,
            textDescent: Float,
            pinyinDescent: Float,
            spaceInTextAndPinyin: Float,
            textList: List<TextItem>,
            lineList: MutableList<TextLine>,
        ) {
            var offsetY: Float
            var offsetX: Float
            var textItem: TextItem
            var topY: Float
            // nowY is the bottom of this line. Example: height 66 and lineSpace 10 put the first
            // line's bottom at 76 and the second's at 152, which matches the two-line view height.
            nowY[0] += height + lineSpace
            var lastX = 0f
            val textLine = TextLine()
            // finish x and y for each TextItem on this Line.
            for (i in prevLastIndex[0] until index) {
                textItem = textList[i]
                offsetX = lastX
                // Bottom of the pinyin area: above the text area by textSize plus the gap. The
                // pinyin baseline sits pinyinDescent above it, and the text baseline sits
                // textDescent above nowY.
                offsetY = nowY[0] - textSize - spaceInTextAndPinyin
                if (textItem.pinyinWidth > 0) {
                    topY = offsetY
                    if (textItem.pinyinWidth > textItem.textWidth) {
                        textItem.textX = offsetX + (textItem.pinyinWidth - textItem.textWidth) / 2
                        textItem.textY = nowY[0] - textDescent
                        textItem.pinyinX = offsetX
                        textItem.pinyinY = topY - pinyinDescent
                    } else {
                        textItem.textX = offsetX
                        textItem.textY = nowY[0] - textDescent
                        textItem.pinyinX = offsetX + (textItem.textWidth - textItem.pinyinWidth) / 2
                        textItem.pinyinY = topY - pinyinDescent
                    }
                } else {
                    textItem.textX = offsetX
                    textItem.textY = nowY[0] - textDescent
                }
                textLine.items.add(textItem)
                lastX += textItem.getLayoutWidth()
            }
            lineList.add(textLine)
        }

        /**
         * index 索引包含在此行
         */
        private fun closeLineThrough(
            nowY: FloatArray,
            prevLastIndex: IntArray,
            index: Int,
            height: Float,
            textSize: Float,
            lineSpace: Float,
            textDescent: Float,
            pinyinDescent: Float,
            spaceInTextAndPinyin: Float,
            textList: List<TextItem>,
            lineList: MutableList<TextLine>,
        ) {
            // Same placement as closeLineBefore, except that the range includes the item at index.
            nowY[0] += height + lineSpace
            var lastX = 0f
            var textItem: TextItem
            var offsetX: Float
            var offsetY: Float
            var topY: Float
            val textLine = TextLine()
            // finish x and y for each TextItem on this Line.
            for (i in prevLastIndex[0]..index) {
                textItem = textList[i]
                offsetX = lastX
                offsetY = nowY[0] - textSize - spaceInTextAndPinyin
                if (textItem.pinyinWidth > 0) {
                    topY = offsetY
                    if (textItem.pinyinWidth > textItem.textWidth) {
                        textItem.textX = offsetX + (textItem.pinyinWidth - textItem.textWidth) / 2
                        textItem.textY = nowY[0] - textDescent
                        textItem.pinyinX = offsetX
                        textItem.pinyinY = topY - pinyinDescent
                    } else {
                        textItem.textX = offsetX
                        textItem.textY = nowY[0] - textDescent
                        textItem.pinyinX = offsetX + (textItem.textWidth - textItem.pinyinWidth) / 2
                        textItem.pinyinY = topY - pinyinDescent
                    }
                } else {
                    textItem.textX = offsetX
                    textItem.textY = nowY[0] - textDescent
                }
                textLine.items.add(textItem)
                lastX += textItem.getLayoutWidth()
            }
            lineList.add(textLine)
        }
    }

    /**
     * The big paints draw the main text at the dimenSecondary size and the small paints draw the
     * pinyin at the dimenPrimary size. Each pair has a plain fill, a highlight fill and a
     * round-joined stroke outline 8 px wide.
     */
    class PaintHolder(context: Context) {
        val bigTextPaint: Paint
        val bigHighlightPaint: Paint
        val bigOutlinePaint: Paint
        val smallTextPaint: Paint
        val smallHighlightPaint: Paint
        val smallOutlinePaint: Paint

        init {
            val textSize = context.resources.getDimensionPixelSize(PictureBooksDimenIds.dimenSecondary).toFloat()
            this.bigTextPaint = TextPaint().also {
                it.textSize = textSize
                it.color = Color.parseColor("#FFFFFF")
                it.isAntiAlias = true
                it.isDither = true
            }
            this.bigHighlightPaint = TextPaint().also {
                it.color = Color.parseColor("#FF8F00")
                it.isAntiAlias = true
                it.isDither = true
                it.textSize = textSize
            }
            this.bigOutlinePaint = TextPaint().also {
                it.color = Color.parseColor("#41474F")
                it.isAntiAlias = true
                it.isDither = true
                it.textSize = textSize
                // The stroke is centred on the glyph edge, so width 8 extends each glyph 4 px
                // outward, which stays visible around the fill drawn on top.
                it.strokeWidth = 8f
                it.strokeJoin = Paint.Join.ROUND
                it.style = Paint.Style.FILL_AND_STROKE
            }

            val cachePinyinSize = context.resources.getDimensionPixelSize(PictureBooksDimenIds.dimenPrimary).toFloat()
            this.smallTextPaint = TextPaint().also {
                it.textSize = cachePinyinSize
                it.color = Color.parseColor("#FFFFFF")
                it.isAntiAlias = true
                it.isDither = true
            }
            this.smallHighlightPaint = TextPaint().also {
                it.color = Color.parseColor("#FF8F00")
                it.isAntiAlias = true
                it.isDither = true
                it.textSize = cachePinyinSize
            }
            this.smallOutlinePaint = TextPaint().also {
                it.color = Color.parseColor("#41474F")
                it.isAntiAlias = true
                it.isDither = true
                it.textSize = cachePinyinSize
                it.strokeWidth = 8f
                it.strokeJoin = Paint.Join.ROUND
                it.style = Paint.Style.FILL_AND_STROKE
            }
        }
    }

    /**
     * One drawable unit: its text and optional pinyin, the widths set by measureTexts, the
     * baselines set by layout, and the [startTime, endTime) window that highlightAtTime tests.
     */
    class TextItem {
        var text: String? = null
        var pinyin: String? = null

        var textWidth = 0f
        var pinyinWidth = 0f

        var highlighted = false

        var pinyinX = 0f
        var pinyinY = 0f
        var textX = 0f
        var textY = 0f

        var startTime: Long = -1
        var endTime: Long = -1

        /**
         * Horizontal space the item takes: the wider of text and pinyin, for example max(30, 20) =
         * 30.
         */
        fun getLayoutWidth(): Float = max(pinyinWidth, textWidth)

        /**
         * True only when both textX and textY are nonzero, so an item placed at x 0, such as the
         * first on a line whose text is not narrower than its pinyin, counts as unpositioned.
         */
        fun isPositioned(): Boolean = textX != 0f && textY != 0f

        /**
         * Clears layout results and the highlight but keeps the text, the pinyin and the times.
         */
        fun reset() {
            this.textWidth = 0f
            this.pinyinWidth = 0f
            this.highlighted = false
            this.pinyinX = 0f
            this.pinyinY = 0f
            this.textX = 0f
            this.textY = 0f
        }
    }

    /**
     * Items of one laid-out row, in left-to-right order.
     */
    class TextLine {
        val items = mutableListOf<TextItem>()
    }

    /**
     * Inner so it can call the view's setMeasuredDimension; -1 in either field means empty.
     */
    private inner class MeasuredSizeCache {
        private var cachedWidth = -1
        private var cachedHeight = -1

        fun matchesWidth(viewWidth: Int): Boolean {
            return viewWidth == cachedWidth && cachedWidth != -1 && cachedHeight != -1
        }

        fun reset() {
            cachedWidth = -1
            cachedHeight = -1
        }

        /**
         * Reports the size through setMeasuredDimension, so it belongs inside onMeasure.
         */
        fun applyCachedSize() {
            if (cachedWidth != -1 && cachedHeight != -1) {
                setMeasuredDimension(cachedWidth, cachedHeight)
            }
        }

        fun cacheSize(width: Int, height: Int) {
            cachedWidth = width
            cachedHeight = height
        }
    }

    companion object {

        // 自动滚动到当前播放位置
        private fun autoScrollToCurrent(view: HighlightTextView) {
            // runCatching swallows any exception, and the return on a null scroller leaves
            // autoScrollToCurrent itself.
            runCatching {
                // Clearing userTouching here, and not on ACTION_UP, keeps computeScroll and
                // highlightAtTime from animating until this task has run.
                view.userTouching = false
                val mScroller = view.scroller ?: return
                if (!mScroller.computeScrollOffset()) {
                    val currentY = view.scrollY
                    val currentText = view.currentItem
                    if (currentText == null) {
                        // With nothing highlighted it scrolls back to the top: dy = -scrollY.
                        mScroller.startScroll(0, currentY, 0, -currentY)
                    } else {
                        val targetY = currentText.textY + view.textDescent
                        val endY = view.items[view.items.size - 1].textY + view.textDescent
                        // Same top-row or bottom-row rule as highlightAtTime, measured from the
                        // current scrollY.
                        if (targetY < endY) {
                            mScroller.startScroll(
                                0,
                                currentY,
                                0,
                                (targetY - currentY - (view.lineHeight + view.lineSpace)).toInt()
                            )
                        } else {
                            mScroller.startScroll(
                                0,
                                currentY,
                                0,
                                (targetY - currentY - 2 * (view.lineHeight + view.lineSpace)).toInt()
                            )
                        }
                    }
                    // invalidate leads to computeScroll, which starts applying the animation frame
                    // by frame.
                    view.invalidate()
                }
            }
        }
    }
}
