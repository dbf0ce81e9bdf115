/*
 * Holds the UI state of one paired device: identity, link, wake, battery, power, deck and feature
 * data, plus storage and mic switches. The online, has and isAndroid members derive their values
 * from link, features and kind on each read.
 */
package app.solravan.android.core

import app.solravan.core.Battery
import app.solravan.core.DeckLayout
import app.solravan.core.DeckState
import app.solravan.core.DeviceKind
import app.solravan.core.Feature
import app.solravan.core.FeatureStatus
import app.solravan.core.Link
import app.solravan.core.PowerLevel

/** View model for a paired device; [online] follows [link]. */
data class Device(
    val id: String,
    val name: String,
    val kind: DeviceKind,
    val model: String?,
    val accent: UInt?,
    val pairedAt: Long,
    val link: Link,
    val canWake: Boolean,
    val wakeState: WakeState,
    val reconnect: Boolean,
    val battery: Battery?,
    val power: PowerLevel,
    val features: List<Feature>,
    val deckLayout: DeckLayout?,
    val deckState: DeckState?,
    val storageEnabled: Boolean,
    val micEnabled: Boolean,
) {
    /**
     * Recomputed from link on every read, so a copy with a new link flips it; deviceOrder sorts by
     * this value.
     */
    val online: Boolean get() = link is Link.Online

    /**
     * A listed feature whose status is not Available counts as missing. With an empty features
     * list, as toDevice sets, this returns false for every id.
     */
    fun has(id: String): Boolean = features.any { it.id == id && it.status is FeatureStatus.Available }

    /** True for phones and tablets. */
    val isAndroid: Boolean get() = kind == DeviceKind.PHONE || kind == DeviceKind.TABLET
}
