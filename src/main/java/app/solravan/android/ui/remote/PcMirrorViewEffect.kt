/*
 * Invoked with one argument, it picks its behavior from a byte tag fixed at construction. Tag 0 is
 * a DisposableEffect body that keeps the state in line with the system auto-rotate setting. Tag 1
 * handles a language choice. Any other tag stores the password-sync toggle.
 */
package app.solravan.android.ui.remote

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import app.solravan.android.ui.AppLanguage

class PcMirrorViewEffect(
    private val context: Context,
    private val state: MutableState<Boolean>,
    private val classId: Byte
) : (Any?) -> Any? {
  override fun invoke(arg: Any?): Any? {
    when (classId.toInt()) {
      0 -> {
        val scope = arg as DisposableEffectScope

        /* Follow the system auto-rotate setting while the effect is active. */
        state.value = isSystemAutoRotateOn(context)
        val uri = Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION)
        /* The observer reports on the main thread. */
        val mainH = Handler(Looper.getMainLooper())
        val rotObs = PcMirrorViewObserver(context, state, mainH)
        if (uri != null) {
          // Registration errors are swallowed. If uri is null or registration fails, state keeps
          // its first read.
          runCatching { context.contentResolver.registerContentObserver(uri, false, rotObs) }
        }
        // Unregistering on dispose keeps the observer from outliving the effect, and its errors
        // are also swallowed.
        return scope.onDispose {
          runCatching { context.contentResolver.unregisterContentObserver(rotObs) }
        }
      }
      1 -> {
        val language = arg as String
        // Only "" and "en" are applied. Any other code, such as "de", just sets state to true.
        if (language == "" || language == "en") AppLanguage.set(context, language) else state.value = true
        return Unit
      }
      else -> {
        val enabled = arg as Boolean
        state.value = enabled

        /* Persists the password-sync toggle in the "clipboard" preferences. */
        context.getSharedPreferences("clipboard", 0).edit().putBoolean("sync_passwords",
            enabled).apply()
        // The preference write goes through apply, so it lands later, while state changes at once.
        return Unit
      }
    }
  }
}
