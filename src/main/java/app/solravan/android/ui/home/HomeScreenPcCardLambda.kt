/*
 * Stores the device, two flags and fifteen callbacks of one, two and three arguments as fields,
 * kept in the same order that PcCard takes them, and passes them back along with the composer each
 * time it is invoked.
 */
package app.solravan.android.ui.home

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.updateChangedFlags
import app.solravan.android.core.Device

/** Recomposes a [PcCard] with the arguments it was first called with. */
internal class HomeScreenPcCardLambda(
    private val device: Device,
    private val firstFlag: Boolean,
    private val firstBiCallback: Function2<*, *, *>,
    private val secondBiCallback: Function2<*, *, *>,
    private val thirdBiCallback: Function2<*, *, *>,
    private val fourthBiCallback: Function2<*, *, *>,
    private val firstCallback: Function1<*, *>,
    private val secondCallback: Function1<*, *>,
    private val fifthBiCallback: Function2<*, *, *>,
    private val thirdCallback: Function1<*, *>,
    private val fourthCallback: Function1<*, *>,
    private val fifthCallback: Function1<*, *>,
    private val sixthCallback: Function1<*, *>,
    private val triCallback: Function3<*, *, *, *>,
    private val seventhCallback: Function1<*, *>,
    private val eighthCallback: Function1<*, *>,
    private val secondFlag: Boolean,
    private val ninthCallback: Function1<*, *>,
    changed: Int
) : (GapComposer, Int) -> Unit {

    /**
     * The changed mask handed to PcCard is always updateChangedFlags(1), whatever value arrives
     * here or was given to the constructor.
     */
    override fun invoke(composer: GapComposer, changed: Int) {
        // Arguments must match PcCard's parameters position by position; many callbacks share a
        // type, so swapping two would still compile but wire the wrong action.
        PcCard(
            device,
            firstFlag,
            firstBiCallback,
            secondBiCallback,
            thirdBiCallback,
            fourthBiCallback,
            firstCallback,
            secondCallback,
            fifthBiCallback,
            thirdCallback,
            fourthCallback,
            fifthCallback,
            sixthCallback,
            triCallback,
            seventhCallback,
            eighthCallback,
            secondFlag,
            ninthCallback,
            composer,
            updateChangedFlags(1)
        )
    }
}
