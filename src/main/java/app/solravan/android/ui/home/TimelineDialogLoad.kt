package app.solravan.android.ui.home

import app.solravan.android.core.CoreState

/**
 * Timeline "View all": loads the first page for the current search and filters, falling
 * back to the core's timeline when no search or filter is set.
 */
context(core: CoreState)
suspend operator fun TimelineDialogLoad.invoke() {
    // A search of only whitespace counts as no search.
    val trimmed = search.value.trim().ifEmpty { null }
    if (trimmed == null && kindFilter.value == null && deviceFilter.value == null) {
        pagedEntries.value = core.timeline
        hasMore.value = core.timelineHasMore
        return
    }
    // Offset 0u requests the first page.
    val page = queryPage(kindFilter.value, deviceFilter.value, trimmed, 0u)
    // A null page shows an empty list with nothing more to load.
    pagedEntries.value = page?.items ?: emptyList()
    hasMore.value = page?.hasMore ?: false
}
