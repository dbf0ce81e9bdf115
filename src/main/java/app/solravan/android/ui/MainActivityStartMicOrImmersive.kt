/*
 * Runs one of two fixed actions chosen by a selector byte. One action launches MicStartActivity
 * with the PC id as the "mic_pc" extra. The other applies keep-screen-on and hidden system bars to
 * the hosting activity's window, then registers a dispose block that undoes both. The window and
 * insets controller are captured once per effect, so disposal reverses exactly what was applied.
 */
package app.solravan.android.ui

import android.content.Context
import androidx.compose.runtime.DisposableEffectScope

/**
 * Selector 0 opens the mic screen for the given PC id; any other selector is a
 * DisposableEffect that keeps the screen on and hides the system bars.
 */
class MainActivityStartMicOrImmersive(
    private val context: Context,
    private val viewId: Byte,
) : Function1<kotlin.Any?, kotlin.Any?> {
    override fun invoke(argument: kotlin.Any?): kotlin.Any =
        when (viewId.toInt()) {
            0 -> {
                // The cast throws ClassCastException if selector 0 is given anything other than a
                // String.
                val micPc = argument as String
                context.startActivity(
                    android.content.Intent(context, app.solravan.android.mic.MicStartActivity::class.java)
                        .putExtra("mic_pc", micPc)
                )
            }

            else -> {
                val scope = argument as DisposableEffectScope
                // If the context is not an Activity, the window is null, so every window and
                // controller step below is skipped instead of failing.
                val window = (context as? android.app.Activity)?.window
                window?.addFlags(
                    android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                )
                val controller = if (window != null) {
                    androidx.core.view.WindowCompat
                        .getInsetsController(window, window.decorView)
                } else {
                    null
                }
                controller?.apply {
                    systemBarsBehavior =
                        androidx.core.view.WindowInsetsControllerCompat
                            .BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                    hide(androidx.core.view.WindowInsetsCompat.Type.systemBars())
                }
                scope.onDispose {
                    window?.clearFlags(
                        android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                    )
                    controller?.show(androidx.core.view.WindowInsetsCompat.Type.systemBars())
                }
            }
        }
}
