package app.solravan.android.core

import android.content.BroadcastReceiver
import android.content.Context

import app.solravan.android.elevated.Elevated
import app.solravan.android.elevated.attachFromShell

/**
 * Tells the node that input is blocked for [pcId]'s [session]. Failures are ignored.
 */
internal suspend fun mirrorElevatedInputBlocked(core: Core, pcId: String, session: Int) {
    // When core.node is null nothing is sent; any exception from the call is discarded rather than
    // passed to the caller.
    runCatching { core.node?.mirrorInputBlocked(pcId, session.toUInt()) }
}

/** Attaches [session] for [pcId] through [Elevated], then finishes the broadcast [result]. */
internal suspend fun attachElevatedInputBlocked(
    context: Context,
    session: Int,
    pcId: String,
    result: BroadcastReceiver.PendingResult,
) {
    try {
        Elevated.attachFromShell(session, pcId, context)
    } finally {
        result.finish()
    }
}
