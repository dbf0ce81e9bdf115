package app.solravan.android.ui.theme

import android.content.res.AssetManager
import android.graphics.Typeface
import android.util.Log
import androidx.compose.ui.text.font.FontFamily

/**
 * The bundled font families, one file each under `assets/fonts/`. Weights other than the file's
 * own are synthesized by the platform.
 */
class AppFonts(assets: AssetManager) {
    /** Plain sans (body text of the sans typography). */
    val sans: FontFamily = load(assets, "sans.ttf", FontFamily.SansSerif)

    /** Serif headings. */
    val serif: FontFamily = load(assets, "serif.ttf", FontFamily.Serif)

    /** Fixed-width digits and codes (timers, verification codes). */
    val mono: FontFamily = load(assets, "mono.ttf", FontFamily.Monospace)

    /** The text face of every theme: titles, body and labels. */
    val qEngine: FontFamily = load(assets, "qengine.ttf", FontFamily.SansSerif)

    /** Graphite's headings. */
    val graphite: FontFamily = load(assets, "graphite.ttf", FontFamily.Monospace)

    /** Display and headline face of the other themes. */
    val qDisplay: FontFamily = load(assets, "qdisplay.ttf", FontFamily.SansSerif)

    private companion object {
        /** A file that can't be read falls back to the platform family of the same kind. */
        fun load(assets: AssetManager, file: String, fallback: FontFamily): FontFamily = try {
            FontFamily(Typeface.createFromAsset(assets, "fonts/$file"))
        } catch (e: RuntimeException) {
            Log.w("AppFonts", "font $file not loaded", e)
            fallback
        }
    }
}
