package app.solravan.android.webcam

import java.util.concurrent.ConcurrentHashMap

/** Bookkeeping for webcam requests from PCs. */
object WebcamRequests {
    /**
     * One-shot tokens handed out with webcam request notifications. MainActivity starts the
     * webcam without asking again only when the intent carries a token found (and removed) here,
     * so a replayed or forged intent asks first.
     */
    val autoStartTokens: MutableSet<String> = ConcurrentHashMap.newKeySet()
}
