/*
 * Wraps content in a pull-to-refresh and pull-to-load-more container driven by a shared
 * SwipeRefreshState. Nested scroll events from the content go to a
 * SwipeRefreshNestedScrollConnection, which updates the state and calls the refresh or load-more
 * callbacks. This composable then reads state.progress to pad the content and place the indicator.
 * When no swipe is in progress, effects animate the offset either to the indicator height or back
 * to zero, depending on whether a load is running.
 */
package com.jaltetro.lib.widgets.layout.swiperefresh

import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun SwipeRefresh(
    state : SwipeRefreshState,
    onRefresh : () -> Unit,
    onLoadMore : () -> Unit,
    modifier : Modifier = Modifier,
    refreshTriggerDistance : Dp = 120.dp,
    indicationHeight : Dp = 56.dp,
    minIndicationHeight : Dp = 30.dp,
    refreshEnabled : Boolean = true,
    indicator : @Composable BoxScope.(modifier : Modifier, state : SwipeRefreshState, indicationHeight : Dp) -> Unit,
    content : @Composable (modifier : Modifier) -> Unit
){
    // Converted on every composition, so a density change reaches the connection and the indicator
    // math.
    val refreshTriggerPx = with(LocalDensity.current) { refreshTriggerDistance.toPx() }
    val indicationHeightPx = with(LocalDensity.current) { indicationHeight.toPx() }

    // Keyed on isSwipeInProgress, so this effect runs each time a swipe starts or ends, and only
    // acts on release. The loading effect below may animate the same offset toward
    // indicationHeightPx instead.
    LaunchedEffect(state.isSwipeInProgress) {
        if (!state.isSwipeInProgress) {
            state.animateOffsetTo(0f)
        }
    }

    val coroutineScope = rememberCoroutineScope()
    // The connection is remembered only on state and scope, so these holders let it call the
    // newest lambdas without being rebuilt.
    val updatedOnRefresh = rememberUpdatedState(onRefresh)
    val updatedOnLoadMore = rememberUpdatedState(onLoadMore)
    val nestedScrollConnection = remember(state, coroutineScope) {
        SwipeRefreshNestedScrollConnection(
            state = state,
            coroutineScope = coroutineScope,
            onRefresh = { updatedOnRefresh.value.invoke() },
            onLoadMore = { updatedOnLoadMore.value.invoke() },
        )
    }.apply {
        // The apply block runs on every composition, pushing current parameter values into the
        // remembered connection.
        this.refreshEnabled = refreshEnabled
        this.refreshTrigger = refreshTriggerPx
        this.indicatorHeight = indicationHeightPx
    }
    BoxWithConstraints(modifier = modifier.nestedScroll(nestedScrollConnection)) {
        // 加载状态发生变化时
        if (!state.isSwipeInProgress) {
            // The key is a boolean, so the effect restarts only when loading turns on or off, not
            // when it switches between the two loading kinds. It is composed only while no swipe
            // is running, so a new swipe removes and cancels it.
            LaunchedEffect(
                state.loadState == SwipeRefreshLoadState.LOADING_REFRESH
                        || state.loadState == SwipeRefreshLoadState.LOADING_LOAD_MORE
            ) {
                // Runs a 300 ms animation from the current offset. The fraction is capped at 1: a
                // value of 168px with a 336px trigger gives 0.5.
                animate(
                    initialValue = state.progress.offset,
                    targetValue = if (state.loadState == SwipeRefreshLoadState.LOADING_REFRESH
                        || state.loadState == SwipeRefreshLoadState.LOADING_LOAD_MORE
                    ) indicationHeightPx else 0f,
                    animationSpec = tween(300)
                ) { value, _ ->
                    if (!state.isSwipeInProgress) {
                        state.progress = state.progress.copy(
                            offset = value,
                            fraction = minOf(1f, value / refreshTriggerPx)
                        )
                    }
                }
            }
        }

        val offsetDp = with(LocalDensity.current) { state.progress.offset.toDp() }

        // 主内容
        val contentModifier = when (state.progress.location) {
            // Padding by the offset moves the content away from the edge where the indicator
            // appears.
            SwipeRefreshIndicatorLocation.Top -> Modifier.padding(top = offsetDp)
            SwipeRefreshIndicatorLocation.Bottom -> Modifier.padding(bottom = offsetDp)
            else -> Modifier
        }
        content(contentModifier)

        // 刷新头
        val minIndicationHeightPx = with(LocalDensity.current) {
            minIndicationHeight.toPx()
        }
        // The indicator stays hidden until the offset reaches the minimum height.
        if (state.progress.location != SwipeRefreshIndicatorLocation.None && state.progress.offset >= minIndicationHeightPx) {
            val indicatorModifier = Modifier
                .fillMaxWidth()
                .height(refreshTriggerDistance)
                .graphicsLayer {
                    // For Bottom, the box's top sits offset pixels above the container bottom. For
                    // Top, the box, which is refreshTriggerDistance tall, is shifted up by trigger
                    // minus offset, so its bottom edge lies at the offset. With a 240px trigger
                    // and a 100px offset, translationY is -140.
                    translationY = if (state.progress.location == SwipeRefreshIndicatorLocation.Bottom) {
                        constraints.maxHeight.toFloat() - state.progress.offset
                    } else {
                        state.progress.offset - refreshTriggerPx
                    }
                }
            Box(
                modifier = indicatorModifier,
                contentAlignment = Alignment.TopStart
            ) {
                indicator(
                    Modifier.align(
                        when(state.progress.location){
                            // Bottom alignment keeps a top indicator against the edge of the
                            // content. Every other location aligns to the top instead.
                            SwipeRefreshIndicatorLocation.Top -> Alignment.BottomStart
                            else -> {
                                Alignment.TopStart
                            }
                        }
                        ),
                    state,
                    indicationHeight
                )
            }
        }
    }
}
