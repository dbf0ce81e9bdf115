/*
 * Wraps a DeskActionButton call and its arguments in an object that can be passed wherever a
 * no-argument composable lambda is expected.
 */
package app.solravan.android.ui.desk

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private class DeskActionButtonContent(
    private val label: String,
    private val enabled: Boolean,
    private val highlighted: Boolean,
    private val onClick: () -> Unit,
    private val modifier: Modifier,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        DeskActionButton(
            label = label,
            enabled = enabled,
            highlighted = highlighted,
            onClick = onClick,
            modifier = modifier,
        )
    }
}
