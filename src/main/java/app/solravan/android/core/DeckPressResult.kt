package app.solravan.android.core

/** Outcome of a deck press. */
internal enum class DeckPressResult {
    /**
     * Code that uses this in a when expression must handle all five values.
     */
    Ok,

    Denied,

    Offline,

    NotFound,

    Failed,
}
