/*
 * Builds no-argument callbacks over Compose state: two write an integer state, and one reads which
 * laid-out text line holds an offset.
 */
package app.solravan.android.ui.walkthrough

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.runtime.State

@Suppress("FunctionName")
internal fun WalkthroughSetIntAction(n: Int, state: MutableIntState): () -> Unit =
    { state.intValue = n }

/**
 * Stores n + 1 rather than the current value plus one, so repeated calls give the same result.
 */
@Suppress("FunctionName")
internal fun WalkthroughIncrementIntAction(n: Int, state: MutableIntState): () -> Unit =
    { state.intValue = n + 1 }

/** Line of the laid-out text that holds offset [n]. */
@Suppress("FunctionName")
internal fun WalkthroughIntAction(buffer: State<*>, n: Int): () -> Int =
    { (buffer.value as TextLayoutResult).multiParagraph.getLineForOffset(n) }
