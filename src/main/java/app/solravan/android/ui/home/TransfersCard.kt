package app.solravan.android.ui.home

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import app.solravan.R
import app.solravan.android.core.CoreState
import app.solravan.core.Transfer

/** Home's transfers card: each transfer with its progress and its cancel, pause, resume and accept. */
@Composable
internal fun TransfersCardContent(
    state: CoreState,
    onCancel: (String) -> Unit,
    onPause: (String) -> Unit,
    onResume: (String) -> Unit,
    onAccept: (Transfer) -> Unit,
) {
    HomeCard {
        CardTitle(stringResource(R.string.home_transfers_title))
        for (transfer in state.transfers) {
            Box {
                TransferRowContent(transfer, state.nameOf(transfer.deviceId)
                    ?: state.localsendPeers.firstOrNull { it.id == transfer.deviceId }?.alias ?: stringResource(R.string.your_pc), onCancel, onPause, onResume) { onAccept(transfer) }
            }
        }
    }
}

/** [TransfersCardContent] in the lowered form its caller uses; the callbacks take the transfer's id. */
fun TransfersCard(
    state: CoreState,
    onCancel: Function1<*, *>,
    onPause: Function1<*, *>,
    onResume: Function1<*, *>,
    onAccept: Function1<*, *>,
    composer: Composer,
    changed: Int,
) = lowered(composer) {
    TransfersCardContent(state, { onCancel.call(it) }, { onPause.call(it) }, { onResume.call(it) }) { onAccept.call(it.id) }
}
