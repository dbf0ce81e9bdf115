package app.solravan.android.ui.theme

/** The wallpaper colour listener under the name the lowered wallpaper effect gives it. */
typealias `ThemeKt$$ExternalSyntheticLambda10` = WallpaperColorsListener
