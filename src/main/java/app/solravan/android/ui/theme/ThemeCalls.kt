package app.solravan.android.ui.theme

import androidx.compose.material3.SwitchColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.solravan.android.ui.Preferences
import app.solravan.android.ui.compose

/**
 * The lowered callers name the theme functions on `ThemeKt`, the class Theme.kt compiles to, which
 * Kotlin sources can't name; this alias gives them [ThemeCalls], which takes the composer as they
 * pass it.
 */
typealias ThemeKt = ThemeCalls

object ThemeCalls {
    /** [SolravanTheme] for lowered callers; bit 1 of [defaults] leaves the cover seed out, bit 2 the backdrop. */
    @JvmStatic
    fun SolravanTheme_OGExXq4(
        appearance: Appearance,
        coverSeedArgb: UInt?,
        hiveBackdrop: Boolean,
        content: (Composer, Int) -> Any?,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) {
        SolravanTheme(appearance, coverSeedArgb, hiveBackdrop, content, composer, changed, defaults)
    }

    @JvmStatic
    fun nectarSwitchColors(composer: Composer): SwitchColors = composer.compose { app.solravan.android.ui.theme.nectarSwitchColors() }

    /** [bentoWell] with its default (no) edge. */
    @JvmStatic
    fun `bentoWell_gUc8pyA$default`(modifier: Modifier, radius: Float, color: Color): Modifier =
        modifier.bentoWell(Dp(radius), color)

    /** [liquidGlassCard] with the colours packed as longs. */
    @JvmStatic
    fun liquidGlassCard_oIEGMZg(modifier: Modifier, radius: Float, tinted: Boolean, accent: Long, edge: Long): Modifier =
        modifier.liquidGlassCard(Dp(radius), tinted, Color(accent.toULong()), Color(edge.toULong()))
}

/** [SolravanTheme] called with an explicit composer (lowered form). */
fun SolravanTheme(
    appearance: Appearance,
    coverSeedArgb: UInt?,
    hiveBackdrop: Boolean,
    content: (Composer, Int) -> Any?,
    composer: Composer,
    changed: Int,
    defaults: Int,
) {
    @Suppress("UNCHECKED_CAST")
    val body = content as @Composable () -> Unit
    val seed = if (defaults and 2 != 0) null else coverSeedArgb
    val backdrop = if (defaults and 4 != 0) false else hiveBackdrop
    composer.compose { SolravanTheme(appearance, seed, backdrop, body) }
}

/** [HiveComb] called with an explicit composer; [defaults] 28 leaves modifier, cell size and origin out. */
fun HiveComb(
    dark: Boolean,
    animate: Boolean,
    modifier: Modifier?,
    cellDp: Float,
    origin: ((Size) -> Offset)?,
    composer: Composer,
    changed: Int,
    defaults: Int,
) {
    composer.compose {
        if (defaults and 28 == 28) {
            HiveComb(dark, animate)
        } else {
            HiveComb(dark, animate, modifier ?: Modifier, cellDp, origin!!)
        }
    }
}

/** The theme with the appearance the user saved, for screens outside the main activity. */
@Composable
fun SolravanTheme(content: @Composable () -> Unit) {
    val context = LocalContext.current
    val preferences = remember(context) { Preferences(context) }
    val appearance by preferences.appearance.collectAsStateWithLifecycle()
    SolravanTheme(appearance, content = content)
}
