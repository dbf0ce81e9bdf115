/*
 * Holds three watch-screen helpers that share no state. WatchFileReader pulls a byte range of a
 * watched file from the running node. WatchDismissButton builds a cancel button that hides a shown
 * flag and then notifies its caller. WatchSettingsRow builds a title/subtitle row with a switch
 * that reflects state.localsendEnabled and reports changes through onToggle.
 */
package app.solravan.android.ui.watch

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.solravan.R
import app.solravan.android.core.Core
import app.solravan.android.core.CoreState
import app.solravan.android.ui.theme.nectarSwitchColors

/** Reads [length] bytes at [offset] of the watched file [path] from the running node. */
class WatchFileReader(
    private val core: Core,
    private val path: String,
) : (Long, Long) -> ByteArray? {
    /**
     * The offset and length are converted to ULong before they are passed to the node.
     */
    override fun invoke(
        offset: Long,
        length: Long,
    ): ByteArray? {
        // Calls error, which throws IllegalStateException, when core.node is null, so this may
        // only be called while the node exists.
        val node = core.node ?: error("SolraVan isn't running")
        // Returns the result's data field, which can be null, as the nullable return type allows.
        return node.watchFileRead(path, offset.toULong(), length.toULong()).data
    }
}

/** Text button that hides [shown] and then calls [onDismiss]. */
fun WatchDismissButton(
    onDismiss: () -> Unit,
    shown: MutableState<Boolean>,
): @Composable () -> Unit = {
    val onClick = remember(onDismiss) {
        {
            // Clears shown before calling onDismiss. The remembered click lambda is keyed only on
            // onDismiss.
            shown.value = false
            onDismiss()
        }
    }
    TextButton(onClick = onClick) {
        // Uses the platform's own cancel string instead of an app resource.
        Text(stringResource(android.R.string.cancel))
    }
}

/** Settings row with the LocalSend title, subtitle and its switch. */
fun WatchSettingsRow(
    state: CoreState,
    onToggle: (Boolean) -> Unit,
): @Composable () -> Unit = {
    val title = stringResource(R.string.settings_localsend_title)
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight and end padding keep the text from running under the switch.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(end = 12.dp),
        ) {
            Text(
                text = title,
                style = MaterialTheme.typography.titleSmall,
            )
            Text(
                text = stringResource(R.string.settings_localsend_subtitle),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // The switch is controlled: it shows only what state holds and changes only after the
        // caller applies onToggle's value to state.
        val checked = state.localsendEnabled
        val colors = nectarSwitchColors()
        // The row title doubles as the switch's accessibility label, and it is remembered per
        // title.
        val description = remember(title) { WatchTextSemantics(title) }
        Switch(
            checked = checked,
            onCheckedChange = onToggle,
            modifier = Modifier.semantics(properties = description),
            colors = colors,
        )
    }
}
