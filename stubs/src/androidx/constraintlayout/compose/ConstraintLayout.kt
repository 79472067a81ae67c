// Stand-in for androidx.constraintlayout:constraintlayout-compose (served only at 1.1.1, which needs compose 1.7 and
// core 1.12): ConstraintLayout with createRef(s) and Modifier.constrainAs { start/end/top/bottom.linkTo(anchor,
// margin) }, written on the served compose ui. Each child is measured with loose constraints and placed from its
// links: linked on both sides it is centred between the two anchors, on one side it sits against that anchor, and
// unlinked it stays at the parent's start/top. Chains, guidelines, barriers, bias and dimension rules are not here.
package androidx.constraintlayout.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

private object ParentId

class VerticalAnchor internal constructor(internal val id: Any, internal val isEnd: Boolean)

class HorizontalAnchor internal constructor(internal val id: Any, internal val isBottom: Boolean)

class ConstrainedLayoutReference(val id: Any) {
    val start = VerticalAnchor(id, false)
    val end = VerticalAnchor(id, true)
    /**
     * absoluteLeft and absoluteRight are the same anchors as start and end here, and children are
     * placed with place rather than placeRelative, so right-to-left layouts are not mirrored; the
     * library resolves start and end by layout direction.
     */
    val absoluteLeft = start
    val absoluteRight = end
    val top = HorizontalAnchor(id, false)
    val bottom = HorizontalAnchor(id, true)
}

class VerticalAnchorable internal constructor(private val onLink: (VerticalAnchor, Dp) -> Unit) {
    fun linkTo(anchor: VerticalAnchor, margin: Dp = 0.dp) = onLink(anchor, margin)
}

class HorizontalAnchorable internal constructor(private val onLink: (HorizontalAnchor, Dp) -> Unit) {
    fun linkTo(anchor: HorizontalAnchor, margin: Dp = 0.dp) = onLink(anchor, margin)
}

class ConstrainScope internal constructor(val id: Any) {
    val parent = ConstrainedLayoutReference(ParentId)
    internal var startLink: Pair<VerticalAnchor, Dp>? = null
    internal var endLink: Pair<VerticalAnchor, Dp>? = null
    internal var topLink: Pair<HorizontalAnchor, Dp>? = null
    internal var bottomLink: Pair<HorizontalAnchor, Dp>? = null

    val start = VerticalAnchorable { a, m -> startLink = a to m }
    val end = VerticalAnchorable { a, m -> endLink = a to m }
    val absoluteLeft = start
    val absoluteRight = end
    val top = HorizontalAnchorable { a, m -> topLink = a to m }
    val bottom = HorizontalAnchorable { a, m -> bottomLink = a to m }

    fun centerTo(other: ConstrainedLayoutReference) {
        start.linkTo(other.start)
        end.linkTo(other.end)
        top.linkTo(other.top)
        bottom.linkTo(other.bottom)
    }
}

/**
 * Destructuring stops at ten references here, while the library's ConstrainedLayoutReferences
 * offers more components.
 */
class ConstrainedLayoutReferences internal constructor(private val scope: ConstraintLayoutScope) {
    operator fun component1() = scope.createRef()
    operator fun component2() = scope.createRef()
    operator fun component3() = scope.createRef()
    operator fun component4() = scope.createRef()
    operator fun component5() = scope.createRef()
    operator fun component6() = scope.createRef()
    operator fun component7() = scope.createRef()
    operator fun component8() = scope.createRef()
    operator fun component9() = scope.createRef()
    operator fun component10() = scope.createRef()
}

class ConstraintLayoutScope internal constructor() {
    private var nextId = 0
    internal val constraints = LinkedHashMap<Any, ConstrainScope>()

    internal fun reset() {
        nextId = 0
        constraints.clear()
    }

    fun createRef(): ConstrainedLayoutReference = ConstrainedLayoutReference("ref#" + nextId++)

    fun createRefs(): ConstrainedLayoutReferences = ConstrainedLayoutReferences(this)

    fun Modifier.constrainAs(ref: ConstrainedLayoutReference, constrainBlock: ConstrainScope.() -> Unit): Modifier {
        val scope = ConstrainScope(ref.id)
        scope.constrainBlock()
        constraints[ref.id] = scope
        return this.layoutId(ref.id)
    }
}

@Composable
fun ConstraintLayout(
    modifier: Modifier,
    content: @Composable ConstraintLayoutScope.() -> Unit,
) {
    // A new scope for each composition; the measure policy below reads the constraints it collected.
    val scope = ConstraintLayoutScope()
    // MultiMeasureLayout is the non-inline form of Layout; this file is then also compiled by a build without the
    // compose compiler plugin.
    @Suppress("DEPRECATION")
    MultiMeasureLayout(
        modifier = modifier,
        content = {
            scope.reset()
            scope.content()
        },
        measurePolicy = constraintMeasurePolicy(scope),
    )
}

private fun constraintMeasurePolicy(scope: ConstraintLayoutScope) = MeasurePolicy { measurables, constraints ->
    val loose = constraints.copy(minWidth = 0, minHeight = 0)
    val placeables = measurables.map { it.layoutId to it.measure(loose) }
    // A bounded width or height is filled to its maximum here, whereas the library's
    // ConstraintLayout wraps its content unless given a fixed size; only an unbounded side falls
    // back to the widest or tallest child.
    val width = if (constraints.hasBoundedWidth) constraints.maxWidth
    else (placeables.maxOfOrNull { it.second.width } ?: 0).coerceAtLeast(constraints.minWidth)
    val height = if (constraints.hasBoundedHeight) constraints.maxHeight
    else (placeables.maxOfOrNull { it.second.height } ?: 0).coerceAtLeast(constraints.minHeight)

    val byId = HashMap<Any, Placeable>()
    placeables.forEach { (id, p) -> if (id != null) byId[id] = p }
    val xs = HashMap<Any, Int>()
    val ys = HashMap<Any, Int>()

    fun vAnchor(a: VerticalAnchor): Int? =
        if (a.id === ParentId) (if (a.isEnd) width else 0)
        else xs[a.id]?.let { x -> if (a.isEnd) x + (byId[a.id]?.width ?: 0) else x }

    fun hAnchor(a: HorizontalAnchor): Int? =
        if (a.id === ParentId) (if (a.isBottom) height else 0)
        else ys[a.id]?.let { y -> if (a.isBottom) y + (byId[a.id]?.height ?: 0) else y }

    fun place(size: Int, startAt: Int?, startMargin: Int, endAt: Int?, endMargin: Int): Int = when {
        startAt != null && endAt != null -> {
            val from = startAt + startMargin
            val to = endAt - endMargin
            from + (to - from - size) / 2
        }
        startAt != null -> startAt + startMargin
        endAt != null -> endAt - endMargin - size
        else -> 0
    }

    // Resolve in passes, so a child linked to another child is placed after it.
    repeat(placeables.size + 1) {
        placeables.forEach { (id, p) ->
            if (id == null) return@forEach
            val c = scope.constraints[id]
            if (id !in xs) {
                val s = c?.startLink
                val e = c?.endLink
                val sa = s?.let { vAnchor(it.first) }
                val ea = e?.let { vAnchor(it.first) }
                if ((s == null || sa != null) && (e == null || ea != null)) {
                    xs[id] = place(p.width, sa, s?.second?.roundToPx() ?: 0, ea, e?.second?.roundToPx() ?: 0)
                }
            }
            if (id !in ys) {
                val t = c?.topLink
                val b = c?.bottomLink
                val ta = t?.let { hAnchor(it.first) }
                val ba = b?.let { hAnchor(it.first) }
                if ((t == null || ta != null) && (b == null || ba != null)) {
                    ys[id] = place(p.height, ta, t?.second?.roundToPx() ?: 0, ba, b?.second?.roundToPx() ?: 0)
                }
            }
        }
    }

    layout(width, height) {
        placeables.forEach { (id, p) ->
            p.place(id?.let { xs[it] } ?: 0, id?.let { ys[it] } ?: 0)
        }
    }
}
