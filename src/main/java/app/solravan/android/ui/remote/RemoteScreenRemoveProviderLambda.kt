/*
 * When boolean is true, removes the saved-state provider registered under content from the
 * registry held in matcherMatchResult.matcher.
 */
package app.solravan.android.ui.remote

import androidx.savedstate.internal.SavedStateRegistryImpl

import kotlin.text.MatcherMatchResult

internal class RemoteScreenRemoveProviderLambda(
    private val boolean: Boolean,
    private val matcherMatchResult: MatcherMatchResult,
    private val content: String
) : Function0<Unit> {
    override fun invoke() {
        if (this.boolean) {
            val registry = this.matcherMatchResult.matcher as SavedStateRegistryImpl
            // The registry's own lock is held so the removal can't interleave with other changes
            // to the provider map.
            synchronized(registry.lock) {
                registry.keyToProviders.remove(this.content)
            }
        }
    }
}
