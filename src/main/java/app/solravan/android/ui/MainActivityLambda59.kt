/*
 * Implements two callbacks with the same shape, Core plus four MutableStates, where the variant
 * byte decides what each state means. For a guide highlight, it closes pairing and the guide,
 * stores the target and maps the target's ordinal to a tab. For a webcam request, it clears the
 * pending request in Core and copies the request's height, camera and PC id into the states.
 */
package app.solravan.android.ui

import app.solravan.android.core.resetPairing
import androidx.compose.runtime.MutableState
import app.solravan.android.core.Core
import app.solravan.android.ui.guide.GuideHighlightTarget
import app.solravan.android.webcam.WebcamRequest
import org.conscrypt.`Hex$$ExternalSyntheticBUOutline0`

/**
 * Variant 0 highlights a guide target and switches to its tab;
 * any other variant opens the webcam for an incoming request.
 */
class MainActivityLambda59(
    val core: Core,
    val firstState: MutableState<Any?>,
    val secondState: MutableState<Any?>,
    val thirdState: MutableState<Any?>,
    val fourthState: MutableState<Any?>,
    val variant: Byte
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (variant.toInt()) {
            0 -> {
                val target = p1 as GuideHighlightTarget
                core.resetPairing()
                setPairingVisible(firstState, false)
                setGuideVisible(secondState, false)
                thirdState.value = target
                // The tab follows enum order: ordinals 0 to 7 go to Home and 8 to 16 to Settings,
                // so ordinal 9 selects Settings. Any other ordinal returns null without writing
                // the tab.
                val tab: Tab = when (target.ordinal) {
                    0, 1, 2, 3, 4, 5, 6, 7 -> Tab.Home
                    8, 9, 10, 11, 12, 13, 14, 15, 16 -> Tab.Settings
                    else -> {
                        `Hex$$ExternalSyntheticBUOutline0`.`m$2`()
                        return null
                    }
                }
                fourthState.value = tab
                return Unit
            }
            else -> {
                val request = p1 as WebcamRequest
                // pcId is read before clearWebcamRequest, so the same id is written to fourthState
                // after the request is cleared.
                val pcId: String = request.pcId
                core.clearWebcamRequest(pcId)
                firstState.value = request.height
                secondState.value = request.camera
                thirdState.value = true
                fourthState.value = pcId
                return Unit
            }
        }
    }
}
