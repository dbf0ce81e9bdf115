package app.solravan.android.ui.theme

import android.os.SystemClock
import androidx.compose.runtime.MutableFloatState
import kotlinx.coroutines.delay

/** Advances [time], in seconds, about thirty times a second, starting from its current value. */
internal suspend fun HiveCombTimeLoop(time: MutableFloatState) {
  // Resumes from the current value. Time comes from the clock, so late ticks never slow it.
  val base = time.floatValue
  val start = SystemClock.uptimeMillis()
  while (true) {
    delay(33L)
    time.floatValue = base + (SystemClock.uptimeMillis() - start) / 1000f
  }
}
