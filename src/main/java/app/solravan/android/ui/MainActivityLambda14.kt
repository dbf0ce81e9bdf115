package app.solravan.android.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * The text slot [MainActivityContent] builds for [text] and [classId], as the composable lambda
 * the lowered callers hand to `rememberComposableLambda` (a label, a placeholder).
 */
class MainActivityLambda14(private val text: String, private val classId: Number) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        val content: @Composable () -> Unit = MainActivityContent(text, classId.toInt())
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer, changed)
    }
}
