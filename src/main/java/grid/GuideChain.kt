package grid

/**
 * Lays out a grid of fixed-width items centred in a container: how many columns fit with the given
 * spacing, and the padding left on each side. DayDayFreeRankListActivity sizes its rank grid with it.
 */
class GuideChain {
    private var containerWidth = 0
    private var itemWidth = 0
    private var spacing = 0
    private var spanCount = 1
    private var sidePadding = 0
    private var items: List<Any?> = emptyList()

    fun setup(containerWidth: Int, itemWidth: Int, spacing: Int) {
        this.containerWidth = containerWidth
        this.itemWidth = itemWidth
        this.spacing = spacing
    }

    /** Columns: as many items as fit with [spacing] between them (at least one); the rest is split between the sides. */
    fun calculate() {
        spanCount = if (itemWidth <= 0) 1 else maxOf(1, (containerWidth + spacing) / (itemWidth + spacing))
        val used = spanCount * itemWidth + (spanCount - 1) * spacing
        sidePadding = maxOf(0, (containerWidth - used) / 2)
    }

    fun getSpanCount(): Int = spanCount

    fun getSidePadding(): Int = sidePadding

    /** The items the grid shows now. */
    fun setItems(items: List<Any?>?) {
        this.items = items.orEmpty()
    }
}
