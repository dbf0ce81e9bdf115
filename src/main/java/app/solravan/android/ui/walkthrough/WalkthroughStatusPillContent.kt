package app.solravan.android.ui.walkthrough

import androidx.compose.runtime.Composable

/** Renders the status pill badge for one line. */
@Suppress("FunctionName")
internal fun WalkthroughStatusPillContent(
    label: String,
    active: Boolean,
): @Composable () -> Unit =
    {
        StatusPillBadge(label, active)
    }
