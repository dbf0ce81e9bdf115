/*
 * Draws a honeycomb backdrop with a glow around a chosen origin, which can optionally breathe over
 * time. HiveComb picks colors for the dark or light case and converts the cell width to pixels.
 * While animating, it runs a clock only when the lifecycle is at least STARTED. On API 33 and up a
 * single runtime shader draws the whole look; older devices stroke a cached Path of hexagons.
 * rememberPowerSaver separately tracks the system power-save mode.
 */
package app.solravan.android.ui.theme

import android.content.IntentFilter
import android.graphics.RuntimeShader
import android.os.Build
import android.os.PowerManager
import androidx.annotation.RequiresApi
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlin.math.sin

/**
 * A static composition local defaulting to false; changing a provided value recomposes everything
 * below the provider, not only readers.
 */
val LocalHiveTheme = staticCompositionLocalOf { false }

/**
 * A honeycomb backdrop shared by both themes.
 * @param origin computes the point the glow radiates from, for a given area size.
 * @param cellDp the width of one cell, in dp.
 */
@Composable
fun HiveComb(
    dark: Boolean,
    animate: Boolean,
    modifier: Modifier = Modifier,
    cellDp: Float = 24f,
    origin: (Size) -> Offset = { Offset(it.width / 2f, it.height * 0.18f) },
) {
  val lineColor: Color
  val glowColor: Color
  if (dark) {
    lineColor = Color(0xFFFFB95F).copy(alpha = 0.27f)
    glowColor = Color(1f, 0.62f, 0.18f, 0.7f)
  } else {
    lineColor = Color(0xFF8A5100).copy(alpha = 0.11f)
    glowColor = Color(1f, 0.72f, 0.37f, 0.75f)
  }
  // The default 24 dp at density 2 gives 48 px.
  val cellPx = LocalDensity.current.density * cellDp
  val time = remember { mutableFloatStateOf(0f) }
  val lifecycle = LocalLifecycleOwner.current.lifecycle
  // Keyed on animate and lifecycle, so turning animate off cancels the loop. repeatOnLifecycle
  // stops it below STARTED and restarts it on return, and because the loop resumes from the stored
  // value, time skips the stopped span.
  LaunchedEffect(animate, lifecycle) {
    if (animate) {
      lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) { HiveCombTimeLoop(time) }
    }
  }
  // With pulse at 0 the breathing factor holds at 0.78 and the shader's ring vanishes, so the
  // backdrop is static.
  val pulse = if (animate) 1f else 0f
  // Time is passed as a lambda so this composable never reads it; each tick triggers a redraw, not
  // a recomposition.
  if (Build.VERSION.SDK_INT >= 33) {
    ShaderComb(modifier, { time.floatValue }, pulse, cellPx, lineColor, glowColor, origin)
  } else {
    PathComb(modifier, { time.floatValue }, pulse, cellPx, lineColor, glowColor, origin)
  }
}

@Composable
fun rememberPowerSaver(): Boolean {
  val context = LocalContext.current
  // If this is null, power-save mode is treated as off.
  val power = remember(context) { context.getSystemService(PowerManager::class.java) }
  val saving = remember { mutableStateOf(power?.isPowerSaveMode ?: false) }
  // Keyed on context and unregistered on dispose; RECEIVER_NOT_EXPORTED keeps other apps from
  // delivering to it.
  DisposableEffect(context) {
    val receiver = HiveCombPowerSaverReceiver(power, saving)
    ContextCompat.registerReceiver(
        context,
        receiver,
        IntentFilter(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED),
        ContextCompat.RECEIVER_NOT_EXPORTED
    )

    onDispose { context.unregisterReceiver(receiver) }
  }
  return saving.value
}

@Composable
fun PathComb(
    modifier: Modifier,
    time: () -> Float,
    pulse: Float,
    cellPx: Float,
    lineColor: Color,
    glowColor: Color,
    origin: (Size) -> Offset,
) {
  val breathPeriod = 6f
  // The Path is built in the cache block, which reruns only on size or state changes read there;
  // time is read only in onDrawBehind, so each tick just restrokes the cached path.
  Box(modifier = modifier.fillMaxSize().drawWithCache {

    // Pointy-topped hexagons, tiled as two interleaved lattices offset by half a cell.
    val originPx = origin(size)
    val p = Path()
    val halfWidth = cellPx * 0.5f
    // Distance from a cell's center to its top and bottom corners.
    val radius = cellPx / 1.7320508f
    // Vertical offset of the side corners from a cell's center.
    val diag = halfWidth / 1.7320508f
    val cellHeight = 1.7320508f * cellPx

    // Counts carry a margin of a few cells so edge hexagons are drawn, and starts are measured
    // back from the origin since centers are placed relative to it. For width 1080, cellPx 48 and
    // origin.x 540: cells = 22 + 3 = 25 and colStart = -11 - 2 = -13, so centers run from -84 to
    // 1068 px, plus the shifted lattice.
    val cells = (size.width / cellPx).toInt() + 3
    val colStart = -(originPx.x / cellPx).toInt() - 2
    val rowStart = -(originPx.y / cellHeight).toInt() - 2
    val rowEnd = (size.height / cellHeight).toInt() + 3 + rowStart

    for (row in rowStart until rowEnd) {
      for (col in colStart until colStart + cells) {
        for (offset in 0 until 2) {
          // The second lattice sits half a cell across and half a row down, filling the gaps of
          // the first.
          val shift = offset * 0.5f
          val cx = (col + shift) * cellPx + originPx.x
          val cy = (row + shift) * 1.7320508f * cellPx + originPx.y
          p.moveTo(cx, cy - radius)
          p.lineTo(cx + halfWidth, cy - diag)
          p.lineTo(cx + halfWidth, cy + diag)
          p.lineTo(cx, cy + radius)
          p.lineTo(cx - halfWidth, cy + diag)
          p.lineTo(cx - halfWidth, cy - diag)
          p.close()
        }
      }
    }
    val stroke = Stroke(1.2f * density)

    val originDevicePixels = origin(size)
    val glowRadius = density * 150f
    onDrawBehind {
      // The lines and the glow breathe together.
      val breathe = 0.78f + sin(time() * 2f * Math.PI.toFloat() / breathPeriod) * 0.22f * pulse

      drawPath(p, lineColor.copy(alpha = lineColor.alpha * breathe), style = stroke)
      // A radial gradient runs from the glow color, at 32% of its alpha, to transparent at 150 dp.
      drawCircle(
          Brush.radialGradient(
              listOf(glowColor.copy(alpha = glowColor.alpha * 0.32f * breathe), Color.Transparent),
              center = originDevicePixels,
              radius = glowRadius,
          ),
          glowRadius,
          originDevicePixels,
      )
    }
  })
}

/**
 * HiveComb calls this only after checking the SDK level.
 */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
@Composable
fun ShaderComb(
    modifier: Modifier,
    time: () -> Float,
    pulse: Float,
    cellPx: Float,
    lineColor: Color,
    glowColor: Color,
    origin: (Size) -> Offset,
) {
  val breathPeriod = 6f
  val pulsePeriod = 6f

  // The whole look lives in one fragment shader, drawn over the canvas: the honeycomb,
  // its glow, and a ring that sweeps outward from the origin.
  val shader = remember {
    // hexCoords takes a point in cell widths from the origin and returns its offset from the
    // nearest center of either lattice (xy) and that cell's id (zw). line is 1 on a border and
    // fades out about 1.5 px inside. shade gives each cell a fixed factor from 0.75 to 1.25. The
    // ring is a Gaussian band travelling out to 1.05 diagonals per pulsePeriod and weakening as it
    // goes; at 3 s, t = 0.5 puts it at 0.525 diagonals at half strength. rgb is weighted like a,
    // so output is premultiplied.
    RuntimeShader(
        """
uniform float2 size;
uniform float2 origin;
uniform float time;
uniform float cell;
uniform float pulse;
uniform float breathPeriod;
uniform float pulsePeriod;
uniform float4 lineColor;
uniform float4 glowColor;

const float2 S = float2(1.0, 1.7320508);

float4 hexCoords(float2 p) {
    float4 c = floor(float4(p, p - float2(0.5, 1.0)) / S.xyxy) + 0.5;
    float4 h = float4(p - c.xy * S, p - (c.zw + 0.5) * S);
    return dot(h.xy, h.xy) < dot(h.zw, h.zw) ? float4(h.xy, c.xy) : float4(h.zw, c.zw + 0.5);
}

float hexDist(float2 p) {
    p = abs(p);
    return max(dot(p, S * 0.5), p.x);
}

float hash(float2 p) {
    return fract(sin(dot(p, float2(127.1, 311.7))) * 43758.5453);
}

half4 main(float2 px) {
    float d = distance(px, origin);
    float far = length(size);

    float4 h = hexCoords((px - origin) / cell);
    float edge = 0.5 - hexDist(h.xy);
    float line = 1.0 - smoothstep(0.0, 1.5 / cell, edge);

    // Carries across the whole screen, fading only a little.
    float falloff = exp(-d / (far * 2.4));
    float breathe = 0.78 + 0.22 * sin(time * 6.2831853 / breathPeriod) * pulse;

    float t = fract(time / pulsePeriod);
    float ring = exp(-pow((d - t * far * 1.05) / (far * 0.06), 2.0)) * (1.0 - t) * pulse;

    float shade = 0.75 + 0.5 * hash(h.zw);

    float lineA = line * falloff * breathe * shade * 1.2 + line * ring * 1.6;
    float fillA = ring * 0.08 * shade;
    float glowA = exp(-d / (far * 0.12)) * breathe * 0.32;

    float3 rgb = lineColor.rgb * lineA * lineColor.a + glowColor.rgb * (glowA + fillA) * glowColor.a;
    float a = clamp(lineA * lineColor.a + (glowA + fillA) * glowColor.a, 0.0, 1.0);
    return half4(half3(rgb), half(a));
}
"""
    )
  }
  // Remembered with the shader so the brush keeps the same instance whose uniforms are set below.
  val brush = remember(shader) { ShaderBrush(shader) }


  Canvas(modifier = modifier.fillMaxSize()) {
    val originDevicePixels = origin(size)
    // Uniforms are set on every draw before drawRect; each name must match a uniform in the shader
    // source, or setFloatUniform throws.
    shader.setFloatUniform("size", size.width, size.height)
    shader.setFloatUniform("origin", originDevicePixels.x, originDevicePixels.y)
    shader.setFloatUniform("time", time())
    shader.setFloatUniform("cell", cellPx)
    shader.setFloatUniform("pulse", pulse)
    shader.setFloatUniform("breathPeriod", breathPeriod)
    shader.setFloatUniform("pulsePeriod", pulsePeriod)
    shader.setFloatUniform("lineColor", lineColor.red, lineColor.green, lineColor.blue, lineColor.alpha)
    shader.setFloatUniform(
        "glowColor",
        glowColor.red,
        glowColor.green,
        glowColor.blue,
        glowColor.alpha,
    )
    drawRect(brush = brush)
  }
}
