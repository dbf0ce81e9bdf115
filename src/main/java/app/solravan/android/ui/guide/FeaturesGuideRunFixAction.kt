package app.solravan.android.ui.guide

import android.content.Context
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The guide's "enable elevated mode" fix as a coroutine body for `launch`: runs
 * [runFeatureFixAction], then [afterFix]. The continuation and [classId] the lowered callers pass
 * are not used: this body has one variant.
 */
class FeaturesGuideRunFixAction(
    private val context: Context,
    private val afterFix: Function0<*>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    val classId: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runFeatureFixAction(context) { afterFix() }
    }
}

/** The same fix, launched from the guide screen's fix dispatcher. */
class FeaturesGuideScreenRunFixAction5(
    private val context: Context,
    private val afterFix: Function0<*>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    val classId: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runFeatureFixAction(context) { afterFix() }
    }
}
