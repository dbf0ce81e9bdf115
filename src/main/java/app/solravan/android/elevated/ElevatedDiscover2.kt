package app.solravan.android.elevated

import kotlinx.coroutines.CompletableDeferred

// Suspends until discovery completes the deferred and hands back its result.
internal suspend fun CompletableDeferred<String?>.discoverAwait(): String? = await()

/**
 * Unit variant for signals that only mark completion, carrying no result.
 */
internal suspend fun CompletableDeferred<Unit>.discoverAwaitUnit() = await()
