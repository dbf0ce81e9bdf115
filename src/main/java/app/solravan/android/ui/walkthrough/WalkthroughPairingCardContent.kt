/*
 * Stacks the card's pieces in a centred column, and the caller owns all state, so the card simply
 * redraws whatever loading flag, title and label it is given.
 */
package app.solravan.android.ui.walkthrough

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Content of the pairing status card: a spinner while [loading], the [title] and
 * a button labelled [actionLabel] that runs [onAction].
 */
@Composable
internal fun WalkthroughPairingCardContent(
    title: String,
    loading: Boolean,
    actionLabel: String,
    onAction: () -> Unit,
) {
    // The 12 dp spacing goes only between children, so when the spinner is absent its gap
    // disappears too.
    Column(
        modifier = Modifier.padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // When loading is false the spinner is left out of the composition entirely, so the title
        // moves to the top.
        if (loading) {
            CircularProgressIndicator(
                modifier = Modifier.size(28.dp),
                strokeWidth = 2.5.dp,
            )
        }
        Text(title, style = MaterialTheme.typography.titleMedium)
        FilledTonalButton(onClick = onAction) { Text(actionLabel) }
    }
}
