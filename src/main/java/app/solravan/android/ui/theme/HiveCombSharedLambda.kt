package app.solravan.android.ui.theme

import app.solravan.android.recorder.SavedRecording

/** Saved recording list lambdas: kind 17 gives a recording's key (its id), 18 its content type. */
class HiveCombSharedLambda(private val kind: Byte) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? = when (kind.toInt()) {
        17 -> (arg as SavedRecording).id
        18 -> "recording"
        else -> throw IllegalArgumentException("kind $kind")
    }
}
