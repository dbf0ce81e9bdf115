package app.solravan.android.core

import app.solravan.core.Event

/** Clear the peer's media info when its link changes. */
internal suspend fun updateLinkChanged(core: Core, event: Event) {
    // The cast throws ClassCastException if any other event kind arrives.
    core.pcMedia.update((event as Event.LinkChanged).id, "", emptyList())
}
