package app.solravan.android.ui.theme

import androidx.compose.ui.graphics.Color

/** Color's own text for a packed colour value, for the Java data classes: Java can't call Kotlin's `Color.toString-impl`. */
object PackedColor {
    @JvmStatic
    fun toString_impl(value: Long): String = Color(value.toULong()).toString()
}
