package app.solravan.android.core

import android.util.Log
import app.solravan.core.Call
import app.solravan.core.MediaPlayer
import app.solravan.core.Photo
import app.solravan.core.PhoneToggles
import app.solravan.core.SolravanNode

/** Node operations queued by [CoreLambda1]; each one reports a phone change to the node. */

/** Id 0 reports the phone's media players. */
class CorePhoneMedia11(
    private val players: List<MediaPlayer>,
    private val classId: Int,
) : suspend (SolravanNode) -> Unit {
    override suspend fun invoke(node: SolravanNode) {
        when (classId) {
            else -> node.mediaChanged(players)
        }
    }
}

/** Id 0 reports a changed call ([arg] is a [Call]); id 25 a newly taken photo ([arg] is a [Photo]). */
class CoreCalls11(
    private val core: Core,
    private val arg: Any,
    private val classId: Int,
) : suspend (SolravanNode) -> Unit {
    override suspend fun invoke(node: SolravanNode) {
        when (classId) {
            0 -> node.callChanged(arg as Call)
            25 -> node.photoTaken(arg as Photo)
            else -> throw IllegalArgumentException("CoreCalls11: unknown id $classId")
        }
    }
}

/**
 * Per-PC node operations on [pcId]: 0 unpairs, 1 withdraws a notification id, 2 stops the
 * microphone stream, 3 reports that the PC's open storage folders changed.
 */
class CoreUnpair1(
    private val pcId: String,
    private val classId: Int,
) : suspend (SolravanNode) -> Unit {
    override suspend fun invoke(node: SolravanNode) {
        val op = Unpair(pcId)
        when (classId) {
            0 -> op.unpair(node)
            1 -> op.notificationRemoved(node)
            2 -> op.micStop(node)
            else -> op.storageChanged(node)
        }
    }
}

/** Id 0 reports the phone's quick toggles; a failure is logged and swallowed. */
class CoreToggles11(
    private val core: Core,
    private val toggles: PhoneToggles,
    private val classId: Int,
) : suspend (SolravanNode) -> Unit {
    override suspend fun invoke(node: SolravanNode) {
        when (classId) {
            else -> try {
                node.togglesChanged(toggles)
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.i("Solravan", "toggles weren't reported", e)
            }
        }
    }
}
