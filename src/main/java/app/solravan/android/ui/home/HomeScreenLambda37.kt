/*
 * Composes lazy-list content for one host, chosen by kind: kind 0 shows a Surface, and any other
 * kind shows a KeyboardBanner. Both branches first look up the host's name in CoreState and fall
 * back to the your_pc string resource when nameOf returns null. The Surface uses the theme's
 * extraLarge shape and secondaryContainer colour, and its content lambda receives the name, the
 * Android Context, hostId and onTransferInbound. The banner gets a click callback that is
 * remembered and rebuilt only when onTransferInbound or hostId changes.
 */
package app.solravan.android.ui.home

import android.content.Context

import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.Shapes
import androidx.compose.material3.ShapesKt
import androidx.compose.material3.SurfaceKt
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Composer
import androidx.compose.ui.input.key.`Key$$ExternalSyntheticOutline0`
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt

import app.solravan.R
import app.solravan.android.core.CoreState
import app.solravan.android.ui.`MainActivity$$ExternalSyntheticLambda12`

import kotlin.Unit

/**
 * List items for a host: kind 0 shows the transfer surface, any other kind the keyboard banner.
 * The host name falls back to the "your PC" string when the state has none.
 */
class HomeScreenLambda37(
    @JvmField val state: CoreState,
    @JvmField val hostId: String,
    @JvmField val onTransferInbound: Function1<*, *>,
    @JvmField val kind: Byte
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * The item scope is only type-checked, the composer drives emission and the int holds the
     * change flags; both branches return Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Only kind 0 selects the surface; every other byte value falls through to the banner
        // branch.
        when (kind.toInt()) {
            0 -> {
                p1 as LazyItemScopeImpl
                val composer = p2 as GapComposer
                val flags = p3 as Int
                if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    var name: String? = state.nameOf(hostId)
                    if (name == null) {
                        // The fallback string is read inside its own group, and the non-null
                        // branch opens and closes a different, empty group, so the two cases never
                        // share slot contents when the name appears or disappears.
                        name = `Key$$ExternalSyntheticOutline0`.m(composer, -934777816, R.string.your_pc, composer,
                                false)
                    } else {
                        composer.startReplaceGroup(-934778498)
                        composer.endReplaceGroup()
                    }
                    // The Context comes from LocalContext and is handed to the surface content
                    // together with the name and host id.
                    val context = composer.consume(AndroidCompositionLocals_androidKt.getLocalContext()) as Context
                    // Shape and colour come from the current theme locals, so the surface follows
                    // theme changes on recomposition.
                    SurfaceKt.`Surface-T9BRK9s`(null, (composer.consume(ShapesKt.getLocalShapes()) as Shapes).extraLarge,
                            (composer.consume(ColorSchemeKt.getLocalColorScheme()) as ColorScheme).secondaryContainer.value.toLong(), 0L,
                            0.0f, 0.0f, null,
                            ComposableLambdaKt.rememberComposableLambda(-1010928275, true,
                            `MainActivity$$ExternalSyntheticLambda12`(name, context, hostId, onTransferInbound),
                            composer, 54) as Function2<Composer, Int, Unit>,
                            composer, 12582912, 121)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                p1 as LazyItemScopeImpl
                val composer = p2 as GapComposer
                val flags = p3 as Int
                if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    var name: String? = state.nameOf(hostId)
                    if (name == null) {
                        name = `Key$$ExternalSyntheticOutline0`.m(composer, -937235587, R.string.your_pc, composer,
                                false)
                    } else {
                        composer.startReplaceGroup(-937236269)
                        composer.endReplaceGroup()
                    }
                    // Uses non-short-circuit or, so both changed calls always run and consume
                    // their slots; the name is not a key because the callback is built without it.
                    val invalid = composer.changed(onTransferInbound) or composer.changed(hostId)
                    var onBannerClick = composer.rememberedValue()
                    if (invalid || onBannerClick === Composer.Companion.Empty) {
                        onBannerClick = `HomeScreenKt$$ExternalSyntheticLambda87`(onTransferInbound, hostId, 0.toByte())
                        composer.updateRememberedValue(onBannerClick)
                    }
                    // The banner receives the resolved name, so a host with no stored name shows
                    // the your_pc text.
                    HomeScreenKt.KeyboardBanner(name, onBannerClick as Function0<*>, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        return Unit
    }
}
