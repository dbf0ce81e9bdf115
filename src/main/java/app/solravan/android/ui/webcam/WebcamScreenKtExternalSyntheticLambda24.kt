/*
 * Holds the arguments for one of two composable calls and replays them when invoked with a
 * composer. Each public constructor maps its parameters into the shared generic slots. invoke
 * casts those slots back in the matching order, then calls WebcamScreenKt.WebcamScreen or
 * FeaturesGuideScreenKt.FeatureGuideCard. The changed value given to either constructor is
 * dropped, and invoke passes RecomposeScopeImplKt.updateChangedFlags(1) instead.
 */
package app.solravan.android.ui.webcam

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier

import app.solravan.android.core.Device
import app.solravan.android.ui.guide.FeaturesGuideScreenKt
import app.solravan.android.ui.guide.ResolvedGuideCard
import androidx.compose.runtime.RecomposeScopeImplKt

// classId 0 renders the webcam screen, 1 renders a feature guide card.
internal class WebcamScreenKtExternalSyntheticLambda24 private constructor(
    private val classId: Byte,
    private val first: Any?,
    private val flag: Boolean,
    private val second: Any?,
    private val label: String,
    private val callback: Function0<*>,
    private val third: Any?,
    private val handler: Function<*>,
    private val fourth: Any?) : (GapComposer, Int) -> Unit {

    /**
     * The webcam variant stores value in second, the second callback in third, the third callback
     * in handler and the modifier in fourth, matching the casts in branch 0.
     */
    constructor(
            device: Device,
            flag: Boolean,
            value: Int?,
            label: String,
            callback: Function0<*>,
            secondCallback: Function0<*>,
            thirdCallback: Function0<*>,
            modifier: Modifier,
            changed: Int) : this(0, device, flag, value, label, callback, secondCallback, thirdCallback, modifier)

    /**
     * The guide variant stores secondText in second, label in the label field, thirdText in third,
     * the first handler in handler and secondHandler in fourth; any change here must be mirrored
     * in the else branch of invoke.
     */
    constructor(
            card: ResolvedGuideCard,
            flag: Boolean,
            label: String,
            secondText: String,
            thirdText: String,
            handler: Function1<*, *>,
            secondHandler: Function1<*, *>,
            callback: Function0<*>,
            changed: Int) : this(1, card, flag, secondText, label, callback, thirdText, handler, secondHandler)

    override fun invoke(composer: GapComposer, changed: Int) {
        when (classId.toInt()) {
            0 -> {
                val device = first as Device
                // Casting to a nullable Int lets a null value pass through to WebcamScreen
                // unchanged.
                val value = second as Int?
                val secondCallback = third as Function0<*>
                val thirdCallback = handler as Function0<*>
                val modifier = fourth as Modifier
                val updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1)
                WebcamScreenKt.WebcamScreen(device, flag, value, label, callback, secondCallback, thirdCallback,
                        modifier, composer, updateChangedFlags)
            }
            else -> {
                val card = first as ResolvedGuideCard
                val secondText = second as String
                val thirdText = third as String
                val firstHandler = handler as Function1<*, *>
                val secondHandler = fourth as Function1<*, *>
                val updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1)
                FeaturesGuideScreenKt.FeatureGuideCard(card, flag, label, secondText, thirdText, firstHandler,
                        secondHandler, callback, composer, updateChangedFlags)
            }
        }
    }
}
