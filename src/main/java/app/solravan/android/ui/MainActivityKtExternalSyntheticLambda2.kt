/*
 * Maps one argument to a result picked by the kind byte fixed at construction, so one class serves
 * many small callbacks. Kinds 0 to 8 take a WalkthroughPersistence and return an edited copy or a
 * moved step, kind 9 reads a DeckTile id, and later kinds read a CoreState to pick a
 * FeatureLiveBadge, a GuideFixAction or null. The argument is cast without a check, so the wrong
 * type for a kind throws ClassCastException.
 */
package app.solravan.android.ui

import app.solravan.R
import app.solravan.android.core.CoreState
import app.solravan.android.ui.guide.FeatureLiveBadge
import app.solravan.android.ui.guide.`FeatureLiveBadge$Available`
import app.solravan.android.ui.guide.`FeatureLiveBadge$ConnectPcToCheck`
import app.solravan.android.ui.guide.`FeatureLiveBadge$NeedsPermission`
import app.solravan.android.ui.guide.`FeatureLiveBadge$NeedsPowerLevel`
import app.solravan.android.ui.guide.GuideFixAction
import app.solravan.android.ui.walkthrough.WalkthroughPersistence
import app.solravan.android.ui.walkthrough.WalkthroughStep
import app.solravan.core.DeckTile
import app.solravan.core.Link

/**
 * Any kind above 28, and any negative byte, falls into the final else branch, the online-device
 * check.
 */
class MainActivityKtExternalSyntheticLambda2(val kind: Byte) : Function1<Any?, Any?> {

    override fun invoke(argument: Any?): Any? {
        // These values are built on every call, whatever the kind, before the branch; action is
        // the null returned when no fix applies.
        val step = WalkthroughStep.Welcome
        val action: GuideFixAction? = null
        val connectPcToCheck: FeatureLiveBadge = `FeatureLiveBadge$ConnectPcToCheck`.INSTANCE
        val available: FeatureLiveBadge = `FeatureLiveBadge$Available`.INSTANCE
        return when (kind.toInt()) {
            0 -> {
                val persistence = argument as WalkthroughPersistence
                // Returns a copy with whatsNewGuideDismissed reset to false and the other fields
                // kept; kind 2 does the same.
                persistence.copy(whatsNewGuideDismissed = false)
            }
            1 -> {
                val persistence = argument as WalkthroughPersistence
                // Delegates to goToStep with Welcome; kinds 3 and 4 repeat this branch.
                persistence.goToStep(step)
            }
            2 -> {
                val persistence = argument as WalkthroughPersistence
                persistence.copy(whatsNewGuideDismissed = false)
            }
            3 -> {
                val persistence = argument as WalkthroughPersistence
                persistence.goToStep(step)
            }
            4 -> {
                val persistence = argument as WalkthroughPersistence
                persistence.goToStep(step)
            }
            5 -> {
                val persistence = argument as WalkthroughPersistence
                // A completed persistence at index 9 comes back with completed false and
                // currentStepIndex 4; kind 7 is the same.
                persistence.copy(completed = false, currentStepIndex = 4)
            }
            6 -> {
                val persistence = argument as WalkthroughPersistence
                // Clears only the completed flag and keeps the current index, as kind 8 does.
                persistence.copy(completed = false)
            }
            7 -> {
                val persistence = argument as WalkthroughPersistence
                persistence.copy(completed = false, currentStepIndex = 4)
            }
            8 -> (argument as WalkthroughPersistence).copy(completed = false)
            9 -> {
                val tile = argument as DeckTile
                tile.id
            }
            10 -> {
                val state = argument as CoreState
                // The permission test comes first, so without notification access the badge asks
                // for it even if a device is online; with access, any device whose link is
                // Link.Online gives Available, and none, including an empty list, gives
                // ConnectPcToCheck.
                if (!state.notificationAccess) {
                    `FeatureLiveBadge$NeedsPermission`(R.string.guide_req_notification_access)
                } else if (state.devices.any { it.link is Link.Online }) {
                    available
                } else {
                    connectPcToCheck
                }
            }
            11 -> {
                val state = argument as CoreState
                // A storage fix is offered only when both routes are missing, no all-files access
                // and an empty SAF folder list; either one alone yields null.
                if (!state.storageAllFilesAccess && state.storageSafFolders.isEmpty()) GuideFixAction.GRANT_STORAGE else action
            }
            12 -> {
                val state = argument as CoreState
                if (!state.notificationAccess) GuideFixAction.GRANT_NOTIFICATIONS else action
            }
            13 -> {
                val state = argument as CoreState
                if (state.devices.any { it.link is Link.Online }) available else connectPcToCheck
            }
            // Kinds 14, 18, 20, 23 and 28 return null without reading or casting the argument, and
            // 17 and 19 always return Available.
            14 -> null
            15 -> {
                val state = argument as CoreState
                // Same order as kind 10 but gated on photo access; kind 24 gates on call access
                // the same way.
                if (!state.photoAccess) {
                    `FeatureLiveBadge$NeedsPermission`(R.string.guide_req_photos)
                } else if (state.devices.any { it.link is Link.Online }) {
                    available
                } else {
                    connectPcToCheck
                }
            }
            16 -> {
                val state = argument as CoreState
                if (!state.photoAccess) GuideFixAction.GRANT_PHOTOS else action
            }
            17 -> available
            18 -> null
            19 -> available
            20 -> null
            21 -> {
                val state = argument as CoreState
                if (state.devices.any { it.link is Link.Online }) available else connectPcToCheck
            }
            22 -> {
                val state = argument as CoreState
                if (state.devices.any { it.link is Link.Online }) available else connectPcToCheck
            }
            23 -> null
            24 -> {
                val state = argument as CoreState
                if (!state.callAccess) {
                    `FeatureLiveBadge$NeedsPermission`(R.string.guide_req_calls)
                } else if (state.devices.any { it.link is Link.Online }) {
                    available
                } else {
                    connectPcToCheck
                }
            }
            25 -> {
                val state = argument as CoreState
                // Missing elevation yields a power-level badge rather than a permission badge,
                // then falls through to the same online check.
                if (!state.elevated) {
                    `FeatureLiveBadge$NeedsPowerLevel`(R.string.guide_req_elevated)
                } else if (state.devices.any { it.link is Link.Online }) {
                    available
                } else {
                    connectPcToCheck
                }
            }
            26 -> {
                val state = argument as CoreState
                if (!state.elevated) GuideFixAction.ENABLE_ELEVATED else action
            }
            27 -> {
                val state = argument as CoreState
                if (state.devices.any { it.link is Link.Online }) available else connectPcToCheck
            }
            28 -> null
            else -> {
                // Kinds 13, 21, 22, 27 and every unlisted kind share this device check, with no
                // permission gate.
                val state = argument as CoreState
                if (state.devices.any { it.link is Link.Online }) available else connectPcToCheck
            }
        }
    }
}
