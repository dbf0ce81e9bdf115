package app.solravan.android.ui.watch

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/** Content showing the drawable [resId] as a 24dp icon for kind 0, otherwise the string [resId] as text. */
fun WatchRowsLambda(
    kind: Byte,
    resId: Int,
): @Composable () -> Unit =
    when (kind) {
        // Kind 0 means resId names a drawable. Any other kind reads it as a string resource, so
        // resId must match the kind passed.
        0.toByte() -> (@Composable {
            // No description of its own, so the enclosing control has to supply the label.
            Icon(
                painter = painterResource(resId),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
            )
        })

        else -> (@Composable {
            Text(
                text = stringResource(resId),
            )
        })
    }
