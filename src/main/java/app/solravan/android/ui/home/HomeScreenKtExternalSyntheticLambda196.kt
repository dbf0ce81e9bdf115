/*
 * Renders either one send-queue row or a pairing panel that shows a peer name and a code to
 * compare, chosen by classId. Each public constructor fixes classId and puts its two main values
 * in the untyped first and second slots, which invoke casts back to the types that constructor
 * took. In the pairing panel, flag switches between a waiting view with a spinner and one text
 * button, and a choice of two equal-width buttons.
 */
package app.solravan.android.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.solravan.R
import app.solravan.android.core.QueueItemUi
import app.solravan.android.ui.walkthrough.`ComposableSingletons$WalkthroughScreenKt`

/**
 * Private so that only the two constructors below set classId, each pairing it with matching types
 * in first and second; a mismatched pair would throw ClassCastException at the casts in invoke.
 */
class HomeScreenKtExternalSyntheticLambda196 private constructor(
    val classId: Byte,
    val first: Any,
    val second: Any,
    val flag: Boolean,
    val secondaryAction: () -> Unit,
    val primaryAction: () -> Unit,
) {
    /**
     * Queue-row form with classId 0; marker is taken but not kept.
     */
    constructor(
        item: QueueItemUi,
        list: List<*>,
        flag: Boolean,
        secondaryAction: () -> Unit,
        primaryAction: () -> Unit,
        marker: Int,
    ) : this(0, item, list, flag, secondaryAction, primaryAction)

    /**
     * Pairing form with classId 1; waiting is stored as flag.
     */
    constructor(
        peerName: String,
        code: String,
        waiting: Boolean,
        secondaryAction: () -> Unit,
        primaryAction: () -> Unit,
    ) : this(1, peerName, code, waiting, secondaryAction, primaryAction)

    @Composable
    operator fun invoke() {
        // The class id selects which of the two bodies this instance renders.
        when (classId.toInt()) {
            // Only 0 selects the queue row; every other classId, including the 1 set by the
            // pairing constructor, takes the pairing branch.
            0 -> {
                @Suppress("UNCHECKED_CAST")
                SendQueueRow(
                    first as QueueItemUi,
                    second as List<Nothing>,
                    flag,
                    secondaryAction,
                    primaryAction,
                )
            }
            else -> {
                // These casts hold because the pairing constructor only accepts Strings for these
                // two slots.
                val peerName = first as String
                val code = second as String
                Column(
                    modifier = Modifier.padding(20.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The hint string is formatted with peerName as its argument.
                    Text(
                        text = stringResource(R.string.pair_compare_hint, peerName),
                        color = MaterialTheme.colorScheme.onSecondaryContainer,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    // Monospace gives every character the same width, so the code keeps a steady
                    // layout.
                    Text(
                        text = code,
                        color = MaterialTheme.colorScheme.onSecondaryContainer,
                        style = MaterialTheme.typography.displaySmall.copy(
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = FontFamily.Monospace,
                        ),
                    )
                    // While waiting, only secondaryAction can be triggered; primaryAction is
                    // reachable only once flag is false.
                    if (flag) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(24.dp),
                            strokeWidth = 2.dp,
                        )
                        Text(
                            text = stringResource(R.string.pair_waiting, peerName),
                            color = MaterialTheme.colorScheme.onSecondaryContainer,
                            style = MaterialTheme.typography.bodySmall,
                        )
                        TextButton(
                            onClick = secondaryAction,
                            content = `ComposableSingletons$WalkthroughScreenKt`.`_lambda$_1831605918` as @Composable RowScope.() -> Unit,
                        )
                    } else {
                        // Both buttons use weight 1, so each takes half the row width left after
                        // the 10 dp gap.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(10.dp),
                            verticalAlignment = Alignment.Top,
                        ) {
                            OutlinedButton(
                                onClick = secondaryAction,
                                modifier = Modifier.weight(1f),
                                content = `ComposableSingletons$WalkthroughScreenKt`.`_lambda$_58891644` as @Composable RowScope.() -> Unit,
                            )
                            Button(
                                onClick = primaryAction,
                                modifier = Modifier.weight(1f),
                                content = `ComposableSingletons$WalkthroughScreenKt`.`lambda$339003138` as @Composable RowScope.() -> Unit,
                            )
                        }
                    }
                }
            }
        }
    }
}
