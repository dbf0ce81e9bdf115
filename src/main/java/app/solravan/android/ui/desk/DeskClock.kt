package app.solravan.android.ui.desk

import androidx.compose.runtime.MutableLongState
import kotlinx.coroutines.delay

// Updates the state once per minute, waking up right after each minute boundary.
private suspend fun updateMinuteBucket(minuteBucket: MutableLongState) {
    while (true) {
        val now = System.currentTimeMillis()
        minuteBucket.longValue = now / 60_000L
        val toNextMinute = 60_000L - (now % 60_000L)
        // The 1 s floor avoids a busy loop. At 59_500 ms into a minute, the 500 ms wait becomes
        // 1_000 ms.
        delay(toNextMinute.coerceIn(1_000L, 60_000L))
    }
}

// Updates the state with the current time once per second, aligned to second boundaries.
private suspend fun updateMillisBucket(minuteBucket: MutableLongState) {
    while (true) {
        val now = System.currentTimeMillis()
        minuteBucket.longValue = now
        val toNextSecond = 1_000L - (now % 1_000L)
        // At 950 ms into a second, the 50 ms wait is raised to 100 ms.
        delay(toNextSecond.coerceIn(100L, 1_000L))
    }
}
