/*
 * Captures a resolution height and passes it unchanged to
 * WebcamService.Companion.setResolutionHeight each time it is invoked.
 */
package app.solravan.android.ui.webcam

import app.solravan.android.webcam.WebcamService

class WebcamScreenKtExternalSyntheticLambda16(private val height: Int) : () -> Unit {

    override fun invoke() {
        WebcamService.Companion.setResolutionHeight(height)
    }
}
