package app.solravan.android.ui.theme

import android.os.Build
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.asComposeRenderEffect
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.graphics.rememberGraphicsLayer
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Feeds a [GlassBackdrop] from the content it sits on: kind 0 takes the content's position in the
 * root (an `onGloballyPositioned` callback), kind 1 records the content into the backdrop layer
 * and draws it (a `drawWithContent` block).
 */
class LiquidGlassLambda2(private val backdrop: GlassBackdrop, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        if (kind == 0) {
            backdrop.origin = (arg as LayoutCoordinates).positionInRoot()
        } else {
            val scope = arg as ContentDrawScope
            with(scope) {
                backdrop.layer.record { scope.drawContent() }
                drawLayer(backdrop.layer)
            }
            backdrop.recorded = true
        }
    }
}

/**
 * Liquid glass surface: the part of [backdrop] behind this element, blurred and bent at the
 * rounded edge by [Lens.effect], washed with [tint] and rimmed with [highlight]. Before API 33
 * (no runtime shaders), or until the backdrop holds content, the surface is the plain [container].
 */
fun Modifier.liquidGlass(
    backdrop: GlassBackdrop,
    highlight: Color,
    isDark: Boolean,
    tint: Color,
    container: Color,
): Modifier = composed {
    val lens = rememberGraphicsLayer()
    var position by remember { mutableStateOf(Offset.Zero) }
    onGloballyPositioned { position = it.positionInRoot() }
        .drawWithContent {
            // A pill: the corner never exceeds half the height.
            val radius = minOf(30.dp.toPx(), size.minDimension / 2f)
            val corner = CornerRadius(radius)
            if (Build.VERSION.SDK_INT >= 33 && backdrop.recorded) {
                lens.renderEffect = Lens.effect(
                    size.width, size.height, radius, 14.dp.toPx(), 10.dp.toPx(), 12.dp.toPx(),
                ).asComposeRenderEffect()
                lens.record {
                    // The backdrop is drawn where it lies on screen relative to this element.
                    translate(backdrop.origin.x - position.x, backdrop.origin.y - position.y) {
                        drawLayer(backdrop.layer)
                    }
                }
                val shape = Path().apply { addRoundRect(RoundRect(0f, 0f, size.width, size.height, corner)) }
                clipPath(shape) { drawLayer(lens) }
                drawRoundRect(tint, cornerRadius = corner)
            } else {
                drawRoundRect(container, cornerRadius = corner)
            }
            drawContent()
            // The rim is brightest at the top-left, where the lens shader puts its light.
            val rim = Brush.linearGradient(
                listOf(highlight.copy(alpha = if (isDark) 0.30f else 0.70f), highlight.copy(alpha = 0.04f)),
                start = Offset.Zero,
                end = Offset(size.width, size.height),
            )
            val sw = 1.dp.toPx()
            drawRoundRect(
                rim,
                topLeft = Offset(sw / 2f, sw / 2f),
                size = Size(size.width - sw, size.height - sw),
                cornerRadius = CornerRadius((radius - sw / 2f).coerceAtLeast(0f)),
                style = Stroke(sw),
            )
        }
}

/** [liquidGlassCard] in the argument names of the home cards. */
fun Modifier.liquidGlassCard(tint: Color, edge: Color, cornerRadius: Dp, selected: Boolean): Modifier =
    liquidGlassCard(cornerRadius, selected, tint, edge)

/**
 * Card filled with [container] and an inset [glassEdgeTint] hairline. Unless [translucent], the
 * fill is made opaque.
 */
fun Modifier.liquidGlassCard(
    container: Color,
    cornerRadiusDp: Float,
    translucent: Boolean,
    glassEdgeTint: Color,
): Modifier = drawWithCache {
    val radius = cornerRadiusDp.dp.toPx()
    val sw = 1.dp.toPx()
    val fill = if (translucent) container else container.copy(alpha = 1f)
    onDrawWithContent {
        drawRoundRect(fill, cornerRadius = CornerRadius(radius))
        drawContent()
        drawRoundRect(
            glassEdgeTint,
            topLeft = Offset(sw / 2f, sw / 2f),
            size = Size(size.width - sw, size.height - sw),
            cornerRadius = CornerRadius((radius - sw / 2f).coerceAtLeast(0f)),
            style = Stroke(sw),
        )
    }
}

/** [bentoWell] with the corner in dp as a number. */
fun Modifier.bentoWell(cornerDp: Float, containerColor: Color): Modifier = bentoWell(cornerDp.dp, containerColor)

/** [bentoWell] in the argument names of the home cards. */
fun Modifier.bentoWell(tint: Color, radius: Dp): Modifier = bentoWell(radius, tint)

/**
 * Scaffold container: the translucent glass canvas under glass, the scheme background otherwise
 * (transparent over the hive backdrop).
 */
@Composable
fun glassScaffoldContainerColor(): Color = if (LocalGlassTheme.current) {
    MaterialTheme.colorScheme.surfaceContainerLowest
} else {
    MaterialTheme.colorScheme.background
}

/**
 * Large top bar colours. Under glass the bar is clear until content scrolls beneath it, then takes
 * the modal glass colour; other themes use [container] in both states.
 */
@Composable
fun glassAwareLargeTopAppBarColors(
    container: Color,
    titleColor: Color,
    navigationIconColor: Color,
    actionIconColor: Color,
): TopAppBarColors {
    val glass = LocalGlassTheme.current
    return TopAppBarDefaults.largeTopAppBarColors(
        containerColor = if (glass) Color.Transparent else container,
        scrolledContainerColor = if (glass) glassModalContainerColor() else container,
        navigationIconContentColor = navigationIconColor,
        titleContentColor = titleColor,
        actionIconContentColor = actionIconColor,
    )
}
