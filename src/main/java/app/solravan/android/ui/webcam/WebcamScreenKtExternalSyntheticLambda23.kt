/*
 * Fills a lazy list with the webcam screen's items in a fixed order: a header, an optional
 * permission prompt, an optional offline notice, the camera preview and the controls. Each item
 * wraps a captured lambda object in a ComposableLambdaImpl that has its own key. The same
 * permission, request and preview MutableState instances go to several items. A write made by one
 * item is therefore seen by the others on recomposition.
 */
package app.solravan.android.ui.webcam

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

import app.solravan.android.core.Device
import app.solravan.android.ui.home.HomeScreenKtExternalSyntheticLambda209
import app.solravan.core.Link

class WebcamScreenKtExternalSyntheticLambda23(
    private val device: Device,
    private val callback: Function0<*>,
    private val permissionGranted: MutableState<*>,
    private val launcher: ManagedActivityResultLauncher<*, *>,
    private val requestState: MutableState<*>,
    private val active: Boolean,
    private val previewView: WebcamPreviewView,
    private val shape: RoundedCornerShape,
    private val density: Density,
    private val layoutDirection: LayoutDirection,
    private val previewState: MutableState<*>,
    private val context: Context) : (LazyListIntervalContent) -> Unit {

    override fun invoke(content: LazyListIntervalContent) {
        val header = WebcamScreenKtExternalSyntheticLambda25(callback, device, 0.toByte())
        content.item(content = ComposableLambdaImpl(776660356, true, header) as @Composable LazyItemScope.() -> Unit)
        // permissionGranted must hold a Boolean; any other value makes this cast throw before the
        // remaining items are added.
        val granted = permissionGranted.value as Boolean
        // Offer the permission request only while it has not been granted.
        if (!granted) {
            val permissionItem = WebcamScreenKtExternalSyntheticLambda26(device, launcher, requestState, 0.toByte())
            content.item(content = ComposableLambdaImpl(1614270793, true, permissionItem) as @Composable LazyItemScope.() -> Unit)
        }
        // Any link that is not Link.Online, including null, adds the offline notice between the
        // permission prompt and the preview.
        if (device.link !is Link.Online) {
            val offlineItem = HomeScreenKtExternalSyntheticLambda209(device, 2.toByte())
            content.item(content = ComposableLambdaImpl(1687136370, true, offlineItem) as @Composable LazyItemScope.() -> Unit)
        }
        // The preview and controls are always added, whatever the permission or link state; they
        // receive permissionGranted and decide for themselves how to react to it.
        val previewItem = WebcamScreenKtExternalSyntheticLambda28(active, previewView, shape, density,
                layoutDirection, permissionGranted, device, previewState)
        content.item(content = ComposableLambdaImpl(-97609235, true, previewItem) as @Composable LazyItemScope.() -> Unit)
        val controlsItem = WebcamScreenKtExternalSyntheticLambda29(active, context, device, launcher, previewState,
                permissionGranted, requestState)
        content.item(content = ComposableLambdaImpl(-531572916, true, controlsItem) as @Composable LazyItemScope.() -> Unit)
    }
}
