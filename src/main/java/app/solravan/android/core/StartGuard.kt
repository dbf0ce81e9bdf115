package app.solravan.android.core

import app.solravan.core.SolravanNode
import java.util.concurrent.atomic.AtomicInteger

/**
 * Orders starts and stops of [Core]: both take the next number of one sequence, and a start whose
 * number is below the latest stop's is dropped, so a stop asked for after a start always wins.
 */
class StartGuard {
    private val seq = AtomicInteger()

    /** Number of the latest stop; 0 before any. */
    @Volatile
    var latestStoppedSeq: Int = 0
        private set

    /** What one start carries from [Core.start] to [runCoreStart]. */
    class Token(val startSeq: Int)

    fun nextStart(): Token = Token(seq.incrementAndGet())

    /** Records a stop and returns its number. */
    fun stop(): Int {
        val stopSeq = seq.incrementAndGet()
        synchronized(this) { if (stopSeq > latestStoppedSeq) latestStoppedSeq = stopSeq }
        return stopSeq
    }
}

/** One call on the node, queued by [Core.enqueueRemoteOp] to run in order with the others. */
interface NodeEffect {
    suspend fun run(node: SolravanNode)
}
