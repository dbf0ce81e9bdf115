/*
 * Draws one lazy-list item as a surface whose shape, background and content colors come from the
 * current theme, with WebcamCardContent as its body. Every constructor value passes straight
 * through to that content, and the item scope argument is not used. The content lambda is
 * remembered under a fixed key, so recomposition reuses the same wrapper.
 */
package app.solravan.android.ui.webcam

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.Shapes
import androidx.compose.material3.ShapesKt
import androidx.compose.material3.SurfaceKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaKt

import app.solravan.android.core.Device

/** Lazy list item that shows the webcam card content inside a rounded surface. */
internal class WebcamCardItem(
  private val enabled: Boolean,
  private val context: Context,
  private val device: Device,
  private val launcher: ManagedActivityResultLauncher<*, *>,
  private val firstState: MutableState<*>,
  private val secondState: MutableState<*>,
  private val thirdState: MutableState<*>,
) : Function3<LazyItemScopeImpl, GapComposer, Int, Unit> {
  override fun invoke(item: LazyItemScopeImpl, composer: GapComposer, changed: Int) {
    // Runs unless the flags report unchanged inputs and skipping is allowed; changed = 16 gives 16
    // and 0x11 = 16, so the body may be skipped.
    if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
      val extraLarge = (composer.consume(ShapesKt.getLocalShapes()) as Shapes).extraLarge
      val colorSchemeLocal = ColorSchemeKt.getLocalColorScheme()
      // Both elevations are 0, and the colors are read from the scheme on each run, so a theme
      // switch recolors the card. The content lambda keeps one instance across recompositions
      // while its block is updated with the latest captured values.
      SurfaceKt.`Surface-T9BRK9s`(
        null,
        extraLarge,
        (composer.consume(colorSchemeLocal) as ColorScheme).surfaceContainer.value.toLong(),
        (composer.consume(colorSchemeLocal) as ColorScheme).onSurface.value.toLong(),
        0.0f,
        0.0f,
        null,
        ComposableLambdaKt.rememberComposableLambda(
          1744045521, true,
          WebcamCardContent(enabled, context, device, launcher, firstState, secondState, thirdState),
          composer, 54
        ) as Function2<Composer, Int, Unit>,
        composer,
        12582912,
        113
      )
    } else composer.skipToGroupEnd()
  }
}
