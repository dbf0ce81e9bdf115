package app.solravan.android.core

import androidx.compose.material3.TooltipState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Merged coroutine bodies picked by [id]; the one its callers use, 9, dismisses a tooltip. */
class CoreDownloadPcFile11(
    private val target: Any?,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    private val id: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        check(id == 9) { "no body $id" }
        (target as TooltipState).dismiss()
    }
}
