package app.solravan.android.ui

/** Which clipboard history entries the home card lists. */
enum class ClipboardFilter { ALL, PINNED, TEXT, IMAGES }

/** The clipboard filter last stored (pref `clipboard_filter`), ALL by default. */
val Preferences.clipboardFilter: ClipboardFilter
    get() = prefs.getString("clipboard_filter", null)
        ?.let { name -> ClipboardFilter.entries.firstOrNull { it.name == name } } ?: ClipboardFilter.ALL
