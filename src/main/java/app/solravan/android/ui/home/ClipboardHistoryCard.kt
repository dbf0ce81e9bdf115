package app.solravan.android.ui.home

import androidx.compose.runtime.Composer
import app.solravan.core.ClipboardHistoryEntry

/** One clipboard history entry as the home card lists it. */
typealias ClipboardItem = ClipboardHistoryEntry

/** The home clipboard history card in the lowered form of its callers; [onOpen] opens the history. */
fun ClipboardHistoryCard(items: List<ClipboardItem>, onOpen: () -> Unit, composer: Composer, changed: Int) =
    HomeScreenKt.ClipboardHistoryCard(items, onOpen, composer, changed)
