/*
 * Holds a WebcamPreviewView as a one-argument function whose branch is chosen by classId; each
 * branch casts its argument to the type it expects.
 */
package app.solravan.android.ui.webcam

import android.content.Context
import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import app.solravan.android.ui.detached

class WebcamScreenLambda0(
    val view: WebcamPreviewView,
    val classId: Byte
) : Function1<Any, Any> {
  override fun invoke(p1: Any): Any {
    when(classId.toInt()) {
      0 -> {
        p1 as Context
        view.detached()
        return view
      }
      else -> {
        // Any id other than 0 shows the preview now and hides it again on stop or dispose.
        val lifecycleOwner = p1 as LifecycleStartStopEffectScope
        return run {
          view.setPreviewVisible(true)
          lifecycleOwner.onStopOrDispose { view.setPreviewVisible(false) }
        }
      }
    }
  }
}
