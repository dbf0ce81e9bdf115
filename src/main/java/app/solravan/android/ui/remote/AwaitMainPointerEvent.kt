package app.solravan.android.ui.remote

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass

/** Suspends until the next pointer event arrives in the Main pass of this gesture handler. */
internal suspend fun AwaitPointerEventScope.awaitMainPointerEvent(): PointerEvent =
    awaitPointerEvent(pass = PointerEventPass.Main)
