package app.solravan.android.ui.theme

/**
 * Snapshot of the theme-shaping preferences.
 */
data class Appearance(
    val theme: String,
    val mode: String,
    val seed: String,
    val dynamicColor: Boolean,
    val amoled: Boolean,
    val combMotion: Boolean,
)
