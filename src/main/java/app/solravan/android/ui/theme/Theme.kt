/*
 * Builds the app's Material 3 expressive theme from the stored appearance. It picks light or dark
 * from the mode or the system night flag, then takes a base colour scheme from the first source
 * that applies: the Hive or Graphite token palettes, a cover-art seed, the system or wallpaper
 * palette, or a Bloom preset. Glass translucency, AMOLED black and Hive transparency are then
 * applied on top, in that order. In parallel it tracks animator and power-saver state to choose
 * the motion scheme, sets the system bar icon contrast, and builds shapes and typography. It
 * publishes its flags through composition locals, which the glass helpers at the end read, so
 * those helpers only see glass when called inside SolravanTheme.
 */
package app.solravan.android.ui.theme

import android.animation.ValueAnimator
import android.app.Activity
import android.app.WallpaperManager
import android.content.res.Configuration
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
import androidx.compose.material3.MaterialExpressiveTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MotionScheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.solravan.core.themeSchemeFromSeed

/**
 * Whether reduced motion applies: true while the system has animators
 * disabled (animator duration scale off).
 */
val LocalReducedMotion = androidx.compose.runtime.staticCompositionLocalOf { false }

/**
 * True when the active theme is the `glass` surface: translucent panels
 * tinted by the active palette. Default false so un-themed contexts keep
 * solid surfaces.
 */
val LocalGlassTheme = androidx.compose.runtime.staticCompositionLocalOf { false }

/**
 * True when AMOLED is on: the dark scheme uses pure-black surfaces.
 * Default false.
 */
val LocalAmoledTheme = androidx.compose.runtime.staticCompositionLocalOf { false }

/**
 * Theme composer. Builds the active Material 3 scheme from the persisted
 * [Appearance] (mode + theme + seed + dynamic + amoled): Hive, Graphite, a
 * cover artwork seed, the system dynamic palette, or a Bloom seed preset.
 */
@OptIn(ExperimentalMaterial3ExpressiveApi::class)
@Composable
fun SolravanTheme(
    appearance: Appearance,
    coverSeedArgb: UInt? = null,
    hiveBackdrop: Boolean = false,
    content: @Composable () -> Unit,
) {
    // Any mode other than "light" or "dark" follows the configuration's night bit, and reading
    // LocalConfiguration recomposes the theme when the system switches.
    val prefersDark = when (appearance.mode) {
        "light" -> false
        "dark" -> true
        else -> (LocalConfiguration.current.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES
    }
    // Theme strings are exclusive. Glass has no palette of its own: it takes its base scheme from
    // the artwork, dynamic or Bloom branches and is only reshaped later in finalScheme. Any other
    // string lands in the Bloom branch.
    val isGraphite = appearance.theme == "graphite"
    val isGlass = appearance.theme == "glass"
    val isHive = appearance.theme == "hive"
    // The "black" preset counts only while dynamic colour is off, because otherwise the scheme may
    // come from the system palette rather than that preset.
    val blackSeed = !appearance.dynamicColor && appearance.seed == "black"
    // All three conditions must hold. For example, Hive in dark mode with amoled set gives false,
    // and that false is also what LocalAmoledTheme publishes.
    val amoled = prefersDark && appearance.amoled && (isGraphite || blackSeed)
    // The error colour is chosen before the scheme and passed into every builder, so all branches
    // share it; Hive has its own pair.
    val error = Color(when {
        isHive -> if (prefersDark) Tokens.hiveCombError else Tokens.hiveWaxError
        prefersDark -> Tokens.errorDark
        else -> Tokens.errorLight
    }.toULong())

    // The context feeds the dynamic schemes, the wallpaper manager, the system accent lookup and
    // the font assets.
    val context = LocalContext.current
    // The cover seed only applies to the "artwork" seed; Graphite and Hive
    // always choose their own colours.
    val effectiveCoverSeed = if (isGraphite || isHive || appearance.seed != "artwork") {
        null
    } else {
        coverSeedArgb
    }
    // Dynamic colour needs a non-Graphite, non-Hive theme, the dynamicColor flag and Android 12 or
    // newer. A usable cover seed still beats it; with seed "artwork" but no cover, dynamic can
    // still apply.
    val dynamic = (
        !isGraphite &&
            !isHive &&
            appearance.dynamicColor &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
        ) &&
        effectiveCoverSeed == null
    // Wallpaper seed, used instead of the system palette while the system
    // accent is still one of the stock values.
    val wallpaperSeed = remember { mutableStateOf<UInt?>(null) }
    // The effect is keyed on context and dynamic, so a change to either disposes the old listener
    // before a new one is registered. When dynamic is false it registers nothing and disposes to a
    // no-op.
    DisposableEffect(context, dynamic) {
        if (!dynamic || Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            onDispose { }
        } else {
            val wallpaperManager = WallpaperManager.getInstance(context)
            // readSeed writes null when the system reports no wallpaper colours. The dynamic
            // branch then uses the system palette instead of a seed.
            fun readSeed() {
                wallpaperSeed.value = wallpaperManager
                    .getWallpaperColors(WallpaperManager.FLAG_SYSTEM)
                    ?.primaryColor
                    ?.toArgb()
                    ?.toUInt()
            }
            // The handler is bound to the main looper, so the state write runs on the main thread.
            val listener = WallpaperManager.OnColorsChangedListener { _, _ -> readSeed() }
            // The seed is read once right away so the first scheme does not wait for a wallpaper
            // change.
            readSeed()
            wallpaperManager.addOnColorsChangedListener(listener, Handler(Looper.getMainLooper()))
            // Removing the listener here stops callbacks after the theme leaves composition or the
            // keys change.
            onDispose { wallpaperManager.removeOnColorsChangedListener(listener) }
        }
    }
    // Reading the state here subscribes this composition, and a new wallpaper seed re-keys the
    // dynamic branch's remember.
    val fallbackSeed = wallpaperSeed.value
    // The first matching branch wins: Hive, Graphite, cover seed, dynamic, then Bloom. Each branch
    // remembers its result keyed on the inputs it uses.
    val scheme: ColorScheme = when {
        isHive -> {
            val palette = if (prefersDark) Tokens.hiveComb else Tokens.hiveWax
            // The palette already follows prefersDark, so keying on prefersDark and error is
            // enough to rebuild it.
            remember(prefersDark, error) { palette.toScheme(prefersDark, error) }
        }
        isGraphite -> {
            val palette = if (prefersDark) Tokens.graphiteSlate else Tokens.graphitePaper
            remember(prefersDark, error) { palette.toScheme(prefersDark, error) }
        }
        effectiveCoverSeed != null -> {
            val seed = effectiveCoverSeed
            // Keyed on the seed, so new cover artwork or a light/dark switch rebuilds the scheme.
            remember(seed, prefersDark, error) { schemeFromArtworkSeed(seed, error, prefersDark) }
        }
        dynamic && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            remember(context, prefersDark, error, fallbackSeed) {
                // A failure to read the accent becomes null rather than throwing.
                val systemAccent = runCatching {
                    context.getColor(android.R.color.system_accent1_500)
                }.getOrNull()
                // A non-stock accent means the user picked a system palette.
                if ((systemAccent != null && systemAccent !in STOCK_SYSTEM_ACCENTS) || fallbackSeed == null) {
                    if (prefersDark) {
                        dynamicDarkColorScheme(context)
                    } else {
                        dynamicLightColorScheme(context)
                    }
                } else {
                    // fallbackSeed is non-null here, since a null seed would have satisfied the
                    // condition above.
                    schemeFromArtworkSeed(fallbackSeed, error, prefersDark)
                }
            }
        }
        else -> {
            // An unknown seed name, including "artwork" without a cover, falls back to "honey".
            // getValue throws if "honey" is absent from bloomSeeds.
            val palette = Tokens.bloomSeeds[appearance.seed]?.let {
                if (prefersDark) it.dark else it.light
            } ?: Tokens.bloomSeeds.getValue("honey").let {
                if (prefersDark) it.dark else it.light
            }
            // Keyed on the seed name rather than the palette object, so the result is rebuilt only
            // when the selection or mode changes.
            remember(appearance.seed, prefersDark, error) { palette.toScheme(prefersDark, error) }
        }
    }

    // The transparent background only applies when the Hive theme is active and the caller asked
    // for the backdrop.
    val hiveTransparent = isHive && hiveBackdrop
    // Glass surfaces are translucent and tinted with the primary colour.
    val finalScheme = remember(scheme, isGlass, prefersDark, amoled, hiveTransparent) {
        // Three layers apply in order: glass, then AMOLED, then Hive transparency. Each later step
        // overrides the slots it sets, so AMOLED replaces the glass container tints when both
        // apply.
        val base = if (isGlass) {
            val tone = scheme.primary
            // Channels in 0..1 are scaled by 255 and truncated for ColorUtils, so 1.0 becomes 255
            // and 0.5 becomes 127.
            val accentArgb = android.graphics.Color.argb(
                (tone.alpha * 255f).toInt(),
                (tone.red * 255f).toInt(),
                (tone.green * 255f).toInt(),
                (tone.blue * 255f).toInt(),
            )
            if (prefersDark) {
                // Dark glass leaves surface and background alone and makes surfaceContainerLowest
                // a 52%-alpha copy of surface.
                val canvas = scheme.surface.copy(alpha = 0.52f)
                // Higher container tiers mix in more accent and are more opaque. The blend/alpha
                // pairs are 0.08/0.62 for Low, 0.10/0.72 for the default tier, 0.12/0.88 for High
                // and 0.14/0.94 for Highest, so menus are the least see-through.
                val raised = blendWithTint(0.08f, 0.62f, accentArgb, scheme.surfaceContainerLow)
                val modal = blendWithTint(0.10f, 0.72f, accentArgb, scheme.surfaceContainer)
                val dialog = blendWithTint(0.12f, 0.88f, accentArgb, scheme.surfaceContainerHigh)
                val menu = blendWithTint(0.14f, 0.94f, accentArgb, scheme.surfaceContainerHighest)
                val card = blendWithTint(0.10f, 0.78f, accentArgb, scheme.surfaceVariant)
                scheme.copy(
                    surfaceContainer = modal,
                    surfaceContainerLow = raised,
                    surfaceContainerHigh = dialog,
                    surfaceContainerHighest = menu,
                    surfaceVariant = card,
                    surfaceContainerLowest = canvas,
                    outlineVariant = Color.White.copy(alpha = 0.12f),
                    primaryContainer = scheme.primaryContainer.copy(alpha = 0.82f),
                    secondaryContainer = scheme.secondaryContainer.copy(alpha = 0.78f),
                    tertiaryContainer = scheme.tertiaryContainer.copy(alpha = 0.80f),
                )
            } else {
                // Light glass uses white at 64% alpha as the lowest layer and builds the two lower
                // tiers on white instead of the scheme's containers.
                val canvas = Color.White.copy(alpha = 0.64f)
                val raised = blendWithTint(0.04f, 0.74f, accentArgb, Color.White)
                val modal = blendWithTint(0.06f, 0.82f, accentArgb, Color.White)
                val dialog = blendWithTint(0.10f, 0.92f, accentArgb, scheme.surfaceContainerHigh)
                val menu = blendWithTint(0.12f, 0.96f, accentArgb, scheme.surfaceContainerHighest)
                val card = blendWithTint(0.08f, 0.84f, accentArgb, scheme.surfaceVariant)
                // The outline variant takes a faint primary tint here, where the dark variant uses
                // faint white.
                scheme.copy(
                    surfaceContainer = modal,
                    surfaceContainerLow = raised,
                    surfaceContainerHigh = dialog,
                    surfaceContainerHighest = menu,
                    surfaceVariant = card,
                    surfaceContainerLowest = canvas,
                    outlineVariant = scheme.primary.copy(alpha = 0.18f),
                    primaryContainer = scheme.primaryContainer.copy(alpha = 0.86f),
                    secondaryContainer = scheme.secondaryContainer.copy(alpha = 0.84f),
                    tertiaryContainer = scheme.tertiaryContainer.copy(alpha = 0.86f),
                )
            }
        } else {
            scheme
        }
        if (!amoled) {
            base
        } else {
            // AMOLED forces background and surface to black and uses fixed near-black container
            // tiers. Under glass those tiers keep some translucency, for example surfaceContainer
            // at 80% alpha; otherwise they are opaque.
            base.copy(
                background = Color.Black,
                surface = Color.Black,
                surfaceVariant = Color(0xFF12141A).copy(alpha = if (isGlass) 0.86f else 1f),
                outlineVariant = if (isGlass) Color.White.copy(alpha = 0.12f) else Color(0xFF22252E),
                surfaceContainer = Color(0xFF0A0B0E).copy(alpha = if (isGlass) 0.8f else 1f),
                surfaceContainerHigh = Color(0xFF111318).copy(alpha = if (isGlass) 0.9f else 1f),
                surfaceContainerHighest = Color(0xFF191C24).copy(alpha = if (isGlass) 0.95f else 1f),
                surfaceContainerLow = Color(0xFF050608).copy(alpha = if (isGlass) 0.74f else 1f),
                surfaceContainerLowest = Color.Black,
            )
        }.let { resolved ->
            if (!hiveTransparent) {
                resolved
            } else {
                // Only the background is cleared, so the HiveComb painted under the content shows
                // through; surfaces stay as resolved.
                resolved.copy(background = Color.Transparent)
            }
        }
    }

    // System animator state, refreshed whenever the lifecycle resumes.
    val animationsDisabled = remember { mutableStateOf(!ValueAnimator.areAnimatorsEnabled()) }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Re-reads the animator setting on every ON_RESUME, so a change made while the app was in the
    // background applies when it returns.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                animationsDisabled.value = !ValueAnimator.areAnimatorsEnabled()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer on dispose stops updates when the lifecycle owner changes or the
        // theme leaves composition.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    val reducedMotion = animationsDisabled.value
    // The power-saver state joins reduced motion in choosing the motion scheme and in stilling the
    // honeycomb.
    val powerSave = rememberPowerSaver()
    val view = LocalView.current
    // Skipped in edit mode, where no real activity window exists.
    if (!view.isInEditMode) {
        LaunchedEffect(view, prefersDark) {
            // When the view's context is not an Activity, the bar appearance is left unchanged.
            val window = (view.context as? Activity)?.window ?: return@LaunchedEffect
            // Light bar appearance gives dark icons, so it is on exactly when the theme is light.
            // The effect is keyed on prefersDark and reapplies on each switch.
            WindowCompat.getInsetsController(window, view).apply {
                isAppearanceLightStatusBars = !prefersDark
                isAppearanceLightNavigationBars = !prefersDark
            }
        }
    }

    // The fonts are created once per AssetManager instead of on every recomposition.
    val appFonts = remember(context.assets) {
        AppFonts(context.assets)
    }
    // Theme-tiered shapes: Bloom stays round, Graphite is nearly flat, Glass
    // uses the largest radii and Hive sits in between.
    val shapes = remember(isGraphite, isGlass, isHive) {
        when {
            isHive -> Shapes(
                extraSmall = RoundedCornerShape(6.dp),
                small = RoundedCornerShape(10.dp),
                medium = RoundedCornerShape(14.dp),
                large = RoundedCornerShape(18.dp),
                extraLarge = RoundedCornerShape(24.dp),
            )
            // Graphite's medium and large shapes are both 4dp, so those two roles look the same.
            isGraphite -> Shapes(
                extraSmall = RoundedCornerShape(2.dp),
                small = RoundedCornerShape(3.dp),
                medium = RoundedCornerShape(4.dp),
                large = RoundedCornerShape(4.dp),
                extraLarge = RoundedCornerShape(6.dp),
            )
            isGlass -> Shapes(
                extraSmall = RoundedCornerShape(10.dp),
                small = RoundedCornerShape(14.dp),
                medium = RoundedCornerShape(20.dp),
                large = RoundedCornerShape(24.dp),
                extraLarge = RoundedCornerShape(30.dp),
            )
            else -> Shapes(
                extraSmall = RoundedCornerShape(8.dp),
                small = RoundedCornerShape(12.dp),
                medium = RoundedCornerShape(16.dp),
                large = RoundedCornerShape(20.dp),
                extraLarge = RoundedCornerShape(28.dp),
            )
        }
    }
    // Bundled fonts are layered onto the default Material 3 text roles with
    // explicit per-slot weights; sizes stay the default Material 3 scale.
    val typography = remember(appFonts, isGraphite) {
        // The Material defaults supply sizes and line heights; only weight, family and heading
        // letter spacing change below.
        val defaults = Typography()

        // Every non-heading role uses the qEngine family with an explicit weight, for example 600
        // for titles and labelLarge and 500 for labelSmall.
        fun textStyle(style: TextStyle, weight: Int): TextStyle =
            style.copy(
                fontWeight = FontWeight(weight),
                fontFamily = appFonts.qEngine,
            )

        // Graphite headings reuse textStyle at weight 600 and then swap the family. Other themes
        // use qDisplay at Medium with -0.3sp tracking.
        fun typographyHeading(style: TextStyle): TextStyle =
            if (isGraphite) {
                textStyle(style, 600).copy(fontFamily = appFonts.graphite)
            } else {
                style.copy(fontFamily = appFonts.qDisplay, fontWeight = FontWeight.Medium, letterSpacing = (-0.3).sp)
            }

        // Typography is keyed only on fonts and isGraphite, so Bloom, Glass and Hive share the
        // same text styles.
        Typography(
            displayLarge = typographyHeading(defaults.displayLarge),
            displayMedium = typographyHeading(defaults.displayMedium),
            displaySmall = typographyHeading(defaults.displaySmall),
            headlineLarge = typographyHeading(defaults.headlineLarge),
            headlineMedium = typographyHeading(defaults.headlineMedium),
            headlineSmall = typographyHeading(defaults.headlineSmall),
            titleLarge = textStyle(defaults.titleLarge, 600),
            titleMedium = textStyle(defaults.titleMedium, 600),
            titleSmall = textStyle(defaults.titleSmall, 600),
            bodyLarge = textStyle(defaults.bodyLarge, 400),
            bodyMedium = textStyle(defaults.bodyMedium, 400),
            bodySmall = textStyle(defaults.bodySmall, 400),
            labelLarge = textStyle(defaults.labelLarge, 600),
            labelMedium = textStyle(defaults.labelMedium, 600),
            labelSmall = textStyle(defaults.labelSmall, 500),
        )
    }

    // These locals are read by code nested in content, such as glassModalContainerColor and
    // nectarSwitchColors, which see the values only inside this provider.
    CompositionLocalProvider(
        LocalAppFonts provides appFonts,
        LocalReducedMotion provides reducedMotion,
        LocalGlassTheme provides isGlass,
        LocalAmoledTheme provides amoled,
        LocalHiveTheme provides isHive,
    ) {
        // Either reduced motion or power saving is enough to fall back to the standard motion
        // scheme.
        val motionScheme = if (reducedMotion || powerSave) {
            MotionScheme.standard()
        } else {
            MotionScheme.expressive()
        }
        MaterialExpressiveTheme(
            colorScheme = finalScheme,
            shapes = shapes,
            typography = typography,
            motionScheme = motionScheme,
        ) {
            // With the Hive backdrop, the Box paints the pre-override opaque scheme.background,
            // then the honeycomb, then the content, in that draw order.
            if (hiveTransparent) {
                // The themed background is transparent here; keep the
                // opaque one behind the content.
                Box(Modifier.fillMaxSize().background(scheme.background)) {
                    // The honeycomb lies between the opaque background and the content; it only
                    // moves when the appearance asks for motion and neither reduced motion nor
                    // power saving holds it still.
                    HiveComb(prefersDark, appearance.combMotion && !reducedMotion && !powerSave)
                    content()
                }
            } else {
                content()
            }
        }
    }
}

/**
 * The input's alpha byte is dropped and the result is forced opaque; for example, 0x80FF0000u
 * becomes 0xFFFF0000.
 */
fun rgbColor(value: UInt): Color = Color(0xFF000000L or (value.toLong() and 0x00FFFFFFL))

/** Stock `system_accent1_500` values, treated as "no user-chosen palette". */
val STOCK_SYSTEM_ACCENTS = setOf(
    0xFF697E9B.toInt(),
    0xFF006782.toInt(),
)

/**
 * Turns a packed ARGB seed into a full scheme. It tries the core seed generator first and falls
 * back to a local HSL derivation when that call throws or returns null.
 */
fun schemeFromArtworkSeed(
    seedArgb: UInt,
    error: Color,
    isDark: Boolean,
): ColorScheme {
    // Every core colour passes through rgbColor, so any alpha in the core palette is ignored.
    // Secondary and tertiary roles are derived later by toScheme.
    runCatching { themeSchemeFromSeed(seedArgb) }.getOrNull()?.let { core ->
        val palette = if (isDark) core.dark else core.light
        return Palette(
            primary = rgbColor(palette.primary), onPrimary = rgbColor(palette.onPrimary),
            primaryContainer = rgbColor(palette.primaryContainer), onPrimaryContainer = rgbColor(palette.onPrimaryContainer),
            secondaryContainer = rgbColor(palette.secondaryContainer), onSecondaryContainer = rgbColor(palette.onSecondaryContainer),
            surface = rgbColor(palette.surface), surfaceContainerLow = rgbColor(palette.surfaceContainerLow),
            surfaceContainer = rgbColor(palette.surfaceContainer), surfaceContainerHigh = rgbColor(palette.surfaceContainerHigh),
            surfaceContainerHighest = rgbColor(palette.surfaceContainerHighest), onSurface = rgbColor(palette.onSurface),
            onSurfaceVariant = rgbColor(palette.onSurfaceVariant), outline = rgbColor(palette.outline),
            outlineVariant = rgbColor(palette.outlineVariant),
        ).toScheme(isDark, error)
    }
    // Fallback: derive the palette locally from the seed's HSL values.
    val argb = seedArgb.toInt()
    // Channels are taken from the low three bytes and the seed's alpha is ignored.
    val red = ((argb shr 16) and 0xFF) / 255f
    val green = ((argb shr 8) and 0xFF) / 255f
    val blue = (argb and 0xFF) / 255f
    val max = maxOf(red, green, blue)
    val min = minOf(red, green, blue)
    val delta = max - min
    val lightness = (max + min) / 2f
    // The zero-delta guard also covers pure black and white, where the denominator would be 0. For
    // example, seed 0xFF3366CC gives r 0.2, g 0.4, b 0.8, lightness 0.5 and saturation 0.6.
    val saturation = if (delta == 0f) 0f else delta / (1f - kotlin.math.abs(2f * lightness - 1f))
    val hue = when {
        delta == 0f -> 0f
        // % 6 keeps the sign, so this can be negative when blue exceeds green. For example, r 1, g
        // 0, b 0.5 gives -0.5 × 60 = -30, which the next step normalises.
        max == red -> ((green - blue) / delta) % 6f
        // With blue the maximum, as for 0xFF3366CC, the else branch gives (0.2 − 0.4) / 0.6 + 4 ≈
        // 3.667, which times 60 is hue 220.
        max == green -> ((blue - red) / delta) + 2f
        else -> ((red - green) / delta) + 4f
    } * 60f
    // Maps any hue into 0..360, so -30 becomes 330.
    val seedHue = ((hue % 360f) + 360f) % 360f
    // A grey seed has saturation 0 and hue 0, so the clamp turns it into a red hue at saturation
    // 0.36.
    val seedSat = saturation.coerceIn(0.36f, 0.88f)
    // The secondary hue sits 24° away and wraps, so 220 gives 244 and 350 gives 14.
    val tertiaryHue = (seedHue + 24f) % 360f
    // Neutrals and variants carry a scaled slice of the seed's saturation. For saturation 0.6 that
    // is 0.144 and 0.216, both inside their clamps.
    val neutralSat = (seedSat * 0.24f).coerceIn(0.08f, 0.20f)
    val variantSat = (seedSat * 0.36f).coerceIn(0.14f, 0.30f)
    // Luminance-style weights are applied directly to the unlinearised channels. 0xFF3366CC gives
    // about 0.386.
    val brightness = (0.2126f * red + 0.7152f * green + 0.0722f * blue)
    // The bias stays within ±0.02. For 0xFF3366CC it is about -0.0045, so the dark primary
    // lightness is about 0.7755 and the light primary (bias subtracted) about 0.3445.
    val lightnessBias = (brightness - 0.5f) * 0.04f

    fun tone(h: Float, s: Float, l: Float) = hslTone(h, s, l)

    // In dark palettes, surfaceContainerLow (0.05) is darker than surface (0.07), and the other
    // container tiers step up in lightness from 0.11 to 0.21.
    fun darkPalette() = Palette(
        primary = tone(seedHue, (seedSat * 0.92f).coerceAtLeast(0.55f), (0.78f + lightnessBias).coerceIn(0.74f, 0.84f)),
        onPrimary = tone(seedHue, (seedSat * 0.85f).coerceAtLeast(0.45f), 0.15f),
        primaryContainer = tone(seedHue, (seedSat * 0.80f).coerceAtLeast(0.45f), (0.27f + lightnessBias).coerceIn(0.22f, 0.32f)),
        onPrimaryContainer = tone(seedHue, (seedSat * 0.92f).coerceAtLeast(0.55f), 0.91f),
        secondaryContainer = tone(tertiaryHue, (seedSat * 0.54f).coerceAtLeast(0.30f), 0.26f),
        onSecondaryContainer = tone(tertiaryHue, (seedSat * 0.72f).coerceAtLeast(0.42f), 0.89f),
        surface = tone(seedHue, neutralSat, 0.07f),
        surfaceContainerLow = tone(seedHue, neutralSat, 0.05f),
        surfaceContainer = tone(seedHue, neutralSat, 0.11f),
        surfaceContainerHigh = tone(seedHue, neutralSat, 0.16f),
        surfaceContainerHighest = tone(seedHue, neutralSat, 0.21f),
        onSurface = tone(seedHue, neutralSat, 0.92f),
        onSurfaceVariant = tone(seedHue, variantSat, 0.79f),
        outline = tone(seedHue, variantSat, 0.56f),
        outlineVariant = tone(seedHue, variantSat, 0.28f),
    )

    // In light palettes, surfaces start near white at 0.98, each higher container tier gets
    // darker, and onPrimary is always pure white.
    fun lightPalette() = Palette(
        primary = tone(seedHue, (seedSat * 0.88f).coerceAtLeast(0.52f), (0.34f - lightnessBias).coerceIn(0.28f, 0.40f)),
        onPrimary = Color.White,
        primaryContainer = tone(seedHue, (seedSat * 0.88f).coerceAtLeast(0.50f), 0.88f),
        onPrimaryContainer = tone(seedHue, (seedSat * 0.85f).coerceAtLeast(0.45f), 0.13f),
        secondaryContainer = tone(tertiaryHue, (seedSat * 0.56f).coerceAtLeast(0.30f), 0.89f),
        onSecondaryContainer = tone(tertiaryHue, (seedSat * 0.62f).coerceAtLeast(0.34f), 0.14f),
        surface = tone(seedHue, neutralSat, 0.98f),
        surfaceContainerLow = tone(seedHue, neutralSat, 0.95f),
        surfaceContainer = tone(seedHue, neutralSat, 0.93f),
        surfaceContainerHigh = tone(seedHue, neutralSat, 0.90f),
        surfaceContainerHighest = tone(seedHue, neutralSat, 0.87f),
        onSurface = tone(seedHue, neutralSat, 0.10f),
        onSurfaceVariant = tone(seedHue, variantSat, 0.27f),
        outline = tone(seedHue, variantSat, 0.46f),
        outlineVariant = tone(seedHue, variantSat, 0.78f),
    )

    // Only the palette for the requested mode is built.
    return (if (isDark) darkPalette() else lightPalette()).toScheme(isDark, error)
}

/**
 * Standard HSL-to-RGB conversion: chroma c, offset m and intermediate x are placed by 60° hue
 * bucket. Inputs are clamped first, so hue 360 lands in bucket 6, which shares bucket 5's mapping.
 */
fun hslTone(hue: Float, saturation: Float, lightness: Float): Color {
    val newHue = hue.coerceIn(0f, 360f)
    val newSaturation = saturation.coerceIn(0f, 1f)
    val newLightness = lightness.coerceIn(0f, 1f)
    val hsl = FloatArray(3)
    hsl[0] = newHue
    hsl[1] = newSaturation
    hsl[2] = newLightness
    val h = hsl[0]
    val s = hsl[1]
    val l = hsl[2]
    // For hue 220, saturation 0.6, lightness 0.5: c = 0.6, m = 0.2, x = 0.2, bucket 3, which gives
    // RGB 51, 102, 204, the 0x3366CC seed traced above.
    val c = (1f - kotlin.math.abs(2f * l - 1f)) * s
    val m = l - 0.5f * c
    val x = c * (1f - kotlin.math.abs((h / 60f) % 2f - 1f))
    val hueBucket = h.toInt() / 60
    val r: Int
    val g: Int
    val b: Int
    when (hueBucket) {
        0 -> {
            r = Math.round((c + m) * 255f)
            g = Math.round((x + m) * 255f)
            b = Math.round(m * 255f)
        }
        1 -> {
            r = Math.round((x + m) * 255f)
            g = Math.round((c + m) * 255f)
            b = Math.round(m * 255f)
        }
        2 -> {
            r = Math.round(m * 255f)
            g = Math.round((c + m) * 255f)
            b = Math.round((x + m) * 255f)
        }
        3 -> {
            r = Math.round(m * 255f)
            g = Math.round((x + m) * 255f)
            b = Math.round((c + m) * 255f)
        }
        4 -> {
            r = Math.round((x + m) * 255f)
            g = Math.round(m * 255f)
            b = Math.round((c + m) * 255f)
        }
        5, 6 -> {
            r = Math.round((c + m) * 255f)
            g = Math.round(m * 255f)
            b = Math.round((x + m) * 255f)
        }
        else -> {
            r = 0
            g = 0
            b = 0
        }
    }
    // Channels are clamped to 0..255 and the result is always opaque.
    return Color(
        android.graphics.Color.rgb(
            r.coerceIn(0, 255),
            g.coerceIn(0, 255),
            b.coerceIn(0, 255),
        )
    )
}

/**
 * Starts from the Material default scheme for the mode, so roles not set here keep their defaults.
 * Secondary and tertiary mirror primary, tertiary containers mirror the secondary containers,
 * background equals surface, surfaceVariant takes surfaceContainerHigh, and surfaceContainerLowest
 * equals surface.
 */
fun Palette.toScheme(dark: Boolean, error: Color): ColorScheme =
    (if (dark) darkColorScheme() else lightColorScheme()).copy(
        primary = Color(primary.toULong()),
        onPrimary = Color(onPrimary.toULong()),
        primaryContainer = Color(primaryContainer.toULong()),
        onPrimaryContainer = Color(onPrimaryContainer.toULong()),
        secondary = Color(primary.toULong()),
        onSecondary = Color(onPrimary.toULong()),
        secondaryContainer = Color(secondaryContainer.toULong()),
        onSecondaryContainer = Color(onSecondaryContainer.toULong()),
        tertiary = Color(primary.toULong()),
        onTertiary = Color(onPrimary.toULong()),
        tertiaryContainer = Color(secondaryContainer.toULong()),
        onTertiaryContainer = Color(onSecondaryContainer.toULong()),
        background = Color(surface.toULong()),
        onBackground = Color(onSurface.toULong()),
        surface = Color(surface.toULong()),
        onSurface = Color(onSurface.toULong()),
        surfaceVariant = Color(surfaceContainerHigh.toULong()),
        onSurfaceVariant = Color(onSurfaceVariant.toULong()),
        error = error,
        outline = Color(outline.toULong()),
        outlineVariant = Color(outlineVariant.toULong()),
        surfaceContainer = Color(surfaceContainer.toULong()),
        surfaceContainerHigh = Color(surfaceContainerHigh.toULong()),
        surfaceContainerHighest = Color(surfaceContainerHighest.toULong()),
        surfaceContainerLow = Color(surfaceContainerLow.toULong()),
        surfaceContainerLowest = Color(surface.toULong()),
    )

/**
 * The base alpha is forced to 255 before mixing, and the final alpha comes only from alpha. blend
 * is the tint's share, so 0.08 gives 92% base and 8% tint.
 */
private fun blendWithTint(blend: Float, alpha: Float, tint: Int, base: Color): Color = Color(
    ColorUtils.blendARGB(
        android.graphics.Color.argb(
            255,
            (base.red * 255f).toInt(),
            (base.green * 255f).toInt(),
            (base.blue * 255f).toInt(),
        ),
        tint,
        blend,
    ),
).copy(alpha = alpha)

/**
 * Raised card: an accent-tinted fill under the content and an inset
 * hairline edge over it.
 */
fun Modifier.liquidGlassCard(
    radius: Dp,
    tinted: Boolean,
    accent: Color,
    edge: Color,
): Modifier = drawWithCache {
    // drawWithCache computes these values once and reuses them until the size or the values read
    // here change.
    val rr = CornerRadius(radius.toPx(), radius.toPx())
    val sw = 1.25.dp.toPx()
    // The stroke's corner radius is reduced by half the stroke width so its outer edge follows the
    // fill's curve. It is clamped at 0 when the radius is under half the stroke width.
    val strokeCorner = (radius.toPx() - sw / 2f).coerceAtLeast(0f)
    onDrawWithContent {
        // The fill goes under the content at 10.8% accent alpha when tinted and 5.4% otherwise;
        // the edge is drawn after the content, so it sits on top.
        drawRoundRect(accent.copy(alpha = if (tinted) 0.108f else 0.054f), cornerRadius = rr)
        drawContent()
        // The stroke is inset by half its width: strokes are centred on the
        // path, so a full-bounds stroke would be half clipped.
        drawRoundRect(
            color = edge,
            topLeft = Offset(sw / 2f, sw / 2f),
            size = Size(
                size.width - sw,
                size.height - sw,
            ),
            cornerRadius = CornerRadius(strokeCorner, strokeCorner),
            style = Stroke(width = sw),
        )
    }
}

/** Sunken well: a rounded fill behind the content with an optional edge. */
fun Modifier.bentoWell(
    radius: Dp,
    color: Color,
    edge: Color = Color.Transparent,
): Modifier = drawWithCache {
    // A single radius sets both corner axes.
    val rr = CornerRadius(radius.toPx())
    onDrawBehind {
        drawRoundRect(color, cornerRadius = rr)
        // The edge is always drawn, but the default is transparent, so it is invisible unless a
        // colour is passed. Unlike liquidGlassCard, this stroke is centred on the full bounds.
        drawRoundRect(edge, cornerRadius = rr, style = Stroke(width = 1.dp.toPx()))
    }
}

/**
 * Modal container colour: translucent and accent-tinted under glass,
 * the solid `surfaceContainerHigh` otherwise.
 */
@Composable
fun glassModalContainerColor(): Color = if (!LocalGlassTheme.current) {
    // Outside glass this is the theme's own surfaceContainerHigh.
    MaterialTheme.colorScheme.surfaceContainerHigh
} else {
    val scheme = MaterialTheme.colorScheme
    val accent = scheme.primary
    val surface = scheme.surface
    // Dark or light is judged from the surface's weighted luma rather than from the mode, so an
    // AMOLED black surface (luma 0) counts as dark.
    val surfaceLuma = 0.299f * surface.red + 0.587f * surface.green + 0.114f * surface.blue
    val isDark = surfaceLuma < 0.5f
    val blend = if (isDark) 0.12f else 0.06f
    // A fixed dark or light base is tinted with 12% accent in dark and 6% in light, then given 95%
    // or 97% alpha.
    val base = if (isDark) Color(0xFF141720) else Color(0xFFF7F8FC)
    Color(
        ColorUtils.blendARGB(
            android.graphics.Color.argb(
                255,
                (base.red * 255f).toInt(),
                (base.green * 255f).toInt(),
                (base.blue * 255f).toInt()
            ),
            android.graphics.Color.argb(
                255,
                (accent.red * 255f).toInt(),
                (accent.green * 255f).toInt(),
                (accent.blue * 255f).toInt()
            ),
            blend,
        )
    ).copy(alpha = if (isDark) 0.95f else 0.97f)
}

/** Switch colours: glass overrides thumb, track and border; other themes use the defaults. */
@Composable
fun nectarSwitchColors(): SwitchColors {
    // Glass is only seen when this is called inside SolravanTheme; elsewhere the local's default
    // false selects the stock colours.
    val glass = LocalGlassTheme.current
    val scheme = MaterialTheme.colorScheme
    // Glass: white thumb on a translucent primary track, neutral borders;
    // unchecked = translucent track with a dimmed thumb.
    if (glass) {
        return SwitchDefaults.colors(
            checkedThumbColor = Color.White,
            checkedTrackColor = scheme.primary.copy(alpha = 0.62f),
            checkedBorderColor = scheme.outlineVariant,
            uncheckedThumbColor = scheme.onSurface.copy(alpha = 0.82f),
            uncheckedTrackColor = scheme.surfaceContainerHighest.copy(alpha = 0.42f),
            uncheckedBorderColor = scheme.outlineVariant,
        )
    }
    // Non-glass themes take the Material defaults, which follow the current scheme.
    return SwitchDefaults.colors()
}
