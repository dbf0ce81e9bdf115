package app.solravan.android.core

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import app.solravan.R
import app.solravan.core.ClipKind
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

/**
 * Offers the suggestion for the clip a PC just put on the clipboard (a link, an address, ...),
 * unless the user turned suggestions off (Settings, "suggest_clipboard_actions").
 */
internal suspend fun Core.offerClipSuggestion() {
    val n = node ?: return
    val on = context.getSharedPreferences("appearance", Context.MODE_PRIVATE).getBoolean("suggest_clipboard_actions", true)
    val suggestion = runCatching { n.lastClipSuggestion() }.getOrNull()
    if (!on || suggestion == null) return
    val label = when (suggestion.kind) {
        ClipKind.STREET_ADDRESS -> context.getString(R.string.clip_action_maps)
        ClipKind.URL -> context.getString(R.string.clip_action_open)
        else -> suggestion.actionLabel
    }
    clipNotice.value = ClipSuggestionNotice(suggestion.target, label, suggestion)
}

/** Shows each offered suggestion as a snackbar whose action opens it ([CoreToggles.showClipNotice]). */
suspend fun Core.showClipNotices(snackbar: SnackbarHostState) {
    clipNotice.filterNotNull().collectLatest { notice ->
        clipNotice.value = null
        CoreToggles(this, snackbar).showClipNotice(notice)
    }
}
