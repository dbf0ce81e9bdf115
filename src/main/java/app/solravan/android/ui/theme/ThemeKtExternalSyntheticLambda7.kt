/*
 * Holds one function object whose invoke picks one of six behaviours by `$r8$classId`, casting the
 * captured `f$1` and `f$2` and the argument to what that branch expects, with `f$0` as a Boolean
 * switch. Branch 0 and the final branch act as DisposableEffect bodies: each returns a
 * DisposableEffectResult whose dispose undoes what it set up, either a wallpaper-colour listener
 * or hidden system bars. Branches 1, 3 and 4 fill accessibility semantics, and branch 2 places a
 * Placeable. Pager actions in branch 1 come from pageAction. A classId paired with the wrong
 * captured types fails with ClassCastException when invoked.
 */
package app.solravan.android.ui.theme

import android.app.Activity
import android.app.WallpaperColors
import android.app.WallpaperManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.Window
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.paneTitle
import androidx.compose.ui.semantics.role
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope

/**
 * The primary constructor takes `f$1`, the flag `f$0`, `f$2`, then the classId, so argument order
 * must match that.
 */
class `ThemeKt$$ExternalSyntheticLambda7`(
    @JvmField val `f$1`: Any?,
    @JvmField val `f$0`: Boolean,
    @JvmField val `f$2`: Any?,
    @JvmField val `$r8$classId`: Byte,
) : Function1<Any?, Any?> {

    /**
     * Only reorders arguments so callers can pass the flag first; nothing else differs.
     */
    constructor(flag: Boolean, first: Any?, second: Any?, classId: Byte) : this(first, flag, second, classId)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        // Any classId outside 0 to 4 falls through to the system-bar branch.
        when (`$r8$classId`.toInt()) {
            0 -> {
                val context = `f$1` as Context
                val state = `f$2` as MutableState<UInt?>
                val scope = arg as DisposableEffectScope
                // Without the flag or below API 31, the colour is cleared and no listener is
                // registered, so the returned dispose has nothing to undo.
                if (!`f$0` || Build.VERSION.SDK_INT < 31) {
                    state.value = null
                    return object : DisposableEffectResult { override fun dispose() {} }
                }
                // getSystemService may return null; every later use of wallpaperManager checks for
                // that.
                val wallpaperManager = context.getSystemService(WallpaperManager::class.java)
                // Primary wallpaper colour without its alpha bits; any failure leaves it unset
                state.value = runCatching {
                    // Lock-screen colours are tried first, and home-screen colours only when those
                    // are null.
                    val colors: WallpaperColors? = if (wallpaperManager != null) {
                        wallpaperManager.getWallpaperColors(WallpaperManager.FLAG_LOCK)
                            ?: wallpaperManager.getWallpaperColors(WallpaperManager.FLAG_SYSTEM)
                    } else {
                        null
                    }
                    val primaryColor: Color? = colors?.primaryColor
                    // Masking with 0xffffff keeps red, green and blue: an ARGB of 0xFF336699 is
                    // stored as 0x336699.
                    if (primaryColor != null) (primaryColor.toArgb() and 0xffffff).toUInt() else null
                }.getOrNull()
                // The listener receives the same state, so later colour changes can be written to
                // the value set just above.
                val colorsListener = `ThemeKt$$ExternalSyntheticLambda10`(state, 0)
                // The listener's callbacks run on the main looper.
                val handler = Handler(Looper.getMainLooper())
                if (wallpaperManager != null) {
                    // A failed registration is ignored; dispose still calls remove on the same
                    // listener instance.
                    try {
                        wallpaperManager.addOnColorsChangedListener(colorsListener, handler)
                    } catch (ignored: Throwable) {
                    }
                }
                return object : DisposableEffectResult {
                    override fun dispose() { wallpaperManager?.removeOnColorsChangedListener(colorsListener) }
                }
            }
            1 -> {
                val pagerState = `f$1` as PagerState
                val coroutineScope = `f$2` as CoroutineScope
                val semantics = arg as SemanticsPropertyReceiver
                // The flag chooses vertical or horizontal actions. In both cases the first action
                // moves back one page and the second moves forward one page.
                if (`f$0`) {
                    val pageUp = pageAction(pagerState, coroutineScope, -1)
                    semantics[SemanticsActions.PageUp] = AccessibilityAction(null, pageUp)
                    val pageDown = pageAction(pagerState, coroutineScope, 1)
                    semantics[SemanticsActions.PageDown] = AccessibilityAction(null, pageDown)
                } else {
                    val pageLeft = pageAction(pagerState, coroutineScope, -1)
                    semantics[SemanticsActions.PageLeft] = AccessibilityAction(null, pageLeft)
                    val pageRight = pageAction(pagerState, coroutineScope, 1)
                    semantics[SemanticsActions.PageRight] = AccessibilityAction(null, pageRight)
                }
                return Unit
            }
            2 -> {
                val offsetState = `f$1` as MutableIntState
                val placeable = `f$2` as Placeable
                val layout = arg as Placeable.PlacementScope
                // Raised placements sit 5 above the base z-index
                with(layout) {
                    // The position is always the origin and only the z-index varies: with intValue
                    // 2, a raised placement gets 7.0 and an unraised one gets 2.0.
                    placeable.place(0, 0, offsetState.intValue.toFloat() + (if (`f$0`) 5.0f else 0.0f))
                }
                return Unit
            }
            3 -> {
                val title = `f$1` as String
                val snackbarData = `f$2` as SnackbarData
                val semantics = arg as SemanticsPropertyReceiver
                // Changes are announced politely as a live region only when the flag is set.
                if (`f$0`) {
                    semantics[SemanticsProperties.LiveRegion] = LiveRegionMode.Polite
                }
                // Returning true reports the dismiss as handled.
                val dismissAction = { snackbarData.dismiss(); true }
                semantics[SemanticsActions.Dismiss] = AccessibilityAction(null, dismissAction)
                semantics.paneTitle = title
                return Unit
            }
            4 -> {
                val label = `f$1` as String
                val onClickAction = `f$2` as Function0<*>
                val semantics = arg as SemanticsPropertyReceiver
                // Role and description are always set. A click action, labelled with the same
                // text, is added only when the flag is true.
                semantics.role = Role.Button
                semantics.contentDescription = label
                if (`f$0`) {
                    semantics.onClick(label) { onClickAction(); true }
                }
                return Unit
            }
            else -> {
                val context = `f$1` as Context
                val view = `f$2` as View
                var controller: WindowInsetsControllerCompat? = null
                // A context that is not an Activity has no window, so the controller stays null and
                // the bars are left alone.
                val activity = if (context is Activity) context else null
                val window: Window? = activity?.window
                if (window != null) {
                    controller = WindowInsetsControllerCompat(window, view)
                }
                // Bars are hidden only when the flag is true and a window exists; they come back
                // when the effect is disposed.
                if (`f$0` && controller != null) {
                    controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                    controller.hide(WindowInsetsCompat.Type.systemBars())
                }
                // The flag is copied for dispose, which shows the bars again only when the flag is
                // true and a controller exists, the same case in which they were hidden.
                val flag = `f$0`
                return object : DisposableEffectResult {
                    override fun dispose() { if (flag) controller?.show(WindowInsetsCompat.Type.systemBars()) }
                }
            }
        }
    }
}

/** An accessibility page action: scrolls [state] by [delta] pages, if there is such a page. */
private fun pageAction(state: PagerState, scope: CoroutineScope, delta: Int): () -> Boolean = {
    val target = state.currentPage + delta
    if (target in 0 until state.pageCount) {
        // Scrolling is launched in scope, so the action returns right away. True means a valid
        // target was found, not that the animation has finished. For example, on page 0 of 3, a
        // delta of -1 targets -1, so nothing is launched and false is returned.
        scope.launch { state.animateScrollToPage(target) }
        true
    } else false
}
