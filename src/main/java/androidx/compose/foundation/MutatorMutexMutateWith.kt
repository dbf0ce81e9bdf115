package androidx.compose.foundation

import androidx.compose.runtime.MutableState
import app.solravan.android.core.Core
import app.solravan.android.core.editRelay
import app.solravan.android.core.relaySnapshotOrNull
import app.solravan.core.RelayEdit
import app.solravan.core.RelayEditResult
import app.solravan.core.RelaySnapshot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import java.util.Collections

internal suspend fun <T, R> MutatorMutex.mutateWith(
    scope: CoroutineScope,
    priority: MutatePriority,
    block: suspend T.() -> R,
    receiver: T
): R {
    // The library's own mutateWith takes the same lock and runs block with receiver; it reads
    // the Job from its own coroutineScope, which is a child of the caller's.
    return mutateWith(receiver, priority, block)
}

internal suspend fun Core.editAndReset(
    relayUrl: String,
    edit: RelayEdit,
    editInFlight: MutableState<Boolean>,
    newRelayUrl: MutableState<String>,
    relayLastResult: MutableState<RelayEditResult?>,
    relayNames: MutableState<Map<String, String>>,
    snapshot: MutableState<RelaySnapshot>
) {
    // The in-flight flag is cleared even when editRelay throws.
    try {
        var result: RelayEditResult
        result = editRelay(relayUrl, edit)
        // A result other than SAVED is only reported; names, input and pairing stay unchanged.
        if (result != RelayEditResult.SAVED) {
            relayLastResult.value = result
        } else {
            relayLastResult.value = null
            if (edit == RelayEdit.ADD) {
                newRelayUrl.value = ""
            }
            if (edit == RelayEdit.REMOVE) {
                // Copies rather than mutating the map the state still holds, keeping the remaining
                // entries in order.
                val remaining = LinkedHashMap(relayNames.value)
                remaining.remove(relayUrl)
                val remainingSize = remaining.size
                // Zero or one remaining entry is stored as a compact map, for example one entry
                // becomes a singleton map.
                relayNames.value = when (remainingSize) {
                    0 -> emptyMap()
                    1 -> {
                        val entry = remaining.entries.iterator().next()
                        Collections.singletonMap(entry.key, entry.value)
                    }
                    else -> remaining
                }
            }
            // The relay snapshot is reloaded only after a saved edit; a failed reload keeps the old one.
            snapshot.value = relaySnapshotOrNull() as? RelaySnapshot ?: snapshot.value
        }
    } finally {
        editInFlight.value = false
    }
}
