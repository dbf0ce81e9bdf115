/*
 * Derives heading and body text styles from a base TextStyle, using the font families of an
 * AppFonts instance that LocalAppFonts supplies.
 */
@file:JvmName("TypeKt")

package app.solravan.android.ui.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * This local has no usable default, so reading it without a provider throws IllegalStateException
 * with this message.
 */
@Suppress("UNCHECKED_CAST")
@JvmField
val LocalAppFonts: ProvidableCompositionLocal<AppFonts> =
    staticCompositionLocalOf { error("LocalAppFonts is provided by SolravanTheme") }

/**
 * Serif headings use the serif family at Normal weight; otherwise the sans family is used at
 * weight 650 through `typography$text`.
 */
fun `typography$heading`(textStyle: TextStyle, useSerif: Boolean, appFonts: AppFonts): TextStyle {
    return if (useSerif) {
        textStyle.copy(fontWeight = FontWeight.Normal, fontFamily = appFonts.serif)
    } else {
        `typography$text`(textStyle, appFonts, 650)
    }
}

fun `typography$text`(textStyle: TextStyle, appFonts: AppFonts, weight: Int): TextStyle {
    // Only weight and family change, and copy keeps every other field of textStyle.
    return textStyle.copy(fontWeight = FontWeight(weight), fontFamily = appFonts.sans)
}
