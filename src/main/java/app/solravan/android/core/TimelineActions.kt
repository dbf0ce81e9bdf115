package app.solravan.android.core

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.view.View
import android.view.WindowManager

import androidx.compose.runtime.MutableState
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

import app.solravan.android.clipboard.SendActivity
import app.solravan.core.TimelineKind
import app.solravan.core.TimelinePage

internal suspend fun Core.fetchTimelinePage(
    kind: TimelineKind?,
    peerDeviceId: String? = null,
    query: String? = null,
    offset: UInt,
): TimelinePage? {
    // Wait for startup to finish before using the node.
    startJob?.join()
    // Any failure, like a missing node, yields null, so an error looks the same as no page.
    return try {
        node?.timelinePage(kind, peerDeviceId, query, offset, 100u)
    } catch (e: Throwable) {
        null
    }
}

/**
 * Open a URL on the chosen linked PC, then close the picker with the result.
 */
internal suspend fun SendActivity.finishWithOpenedLink(
    core: Core,
    pcs: List<Device>,
    linkUrl: String,
    picked: Int,
) {
    // picked must be a valid index into pcs, or this throws.
    val id = pcs[picked].id
    finishWith(core.openLinkOnPc(id, linkUrl))
}

/**
 * Apply (or release) immersive mode on [view]'s window: hide/restore the system bars,
 * switch to sensor landscape while hiding and restore the earlier orientation on release.
 * Always keeps the screen on.
 */
internal fun applyWindowMode(
    view: View,
    context: Context,
    immersive: Boolean,
    immersiveState: MutableState<Boolean>,
    landscapeState: MutableState<Boolean>,
    tabletState: MutableState<Boolean>,
    preLandscapeOrientation: Int,
) {
    // A context that is not an Activity does nothing, not even keeping the screen on.
    val activity = context as? Activity ?: return
    val window = activity.window ?: return
    val controller = WindowInsetsControllerCompat(window, view)
    view.keepScreenOn = true
    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    if (immersive) {
        immersiveState.value = true
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        // A swipe shows the bars briefly, and they hide again afterwards.
        controller.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        controller.hide(WindowInsetsCompat.Type.systemBars())
    } else if (immersiveState.value) {
        immersiveState.value = false
        controller.show(WindowInsetsCompat.Type.systemBars())
        activity.requestedOrientation =
            if (landscapeState.value && !tabletState.value) {
                preLandscapeOrientation
            } else {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
    }
}
