/*
 * Shows the localized name of a remote mode, chosen by comparing a byte against the mode ordinals.
 * Each label is a single line that auto-sizes with labelAutoSize and ends in an ellipsis when it
 * still does not fit.
 */
package app.solravan.android.ui.remote

import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow

import app.solravan.R

private class RemoteModeLabel(val labelAutoSize: TextAutoSize, val kind: Byte) {
    @Composable
    operator fun invoke() {
        // Each branch converts a mode's ordinal to Byte for the comparison. Any other value,
        // including the Screen ordinal, falls through to the screen label.
        when (kind) {
            RemoteMode.Touchpad.ordinal.toByte() -> Text(stringResource(R.string.remote_mode_touchpad), autoSize = labelAutoSize, overflow = TextOverflow.Ellipsis, maxLines = 1)
            RemoteMode.AirMouse.ordinal.toByte() -> Text(stringResource(R.string.remote_mode_air), autoSize = labelAutoSize, overflow = TextOverflow.Ellipsis, maxLines = 1)
            RemoteMode.Presentation.ordinal.toByte() -> Text(stringResource(R.string.remote_mode_presentation), autoSize = labelAutoSize, overflow = TextOverflow.Ellipsis, maxLines = 1)
            else -> Text(stringResource(R.string.remote_mode_screen), autoSize = labelAutoSize, overflow = TextOverflow.Ellipsis, maxLines = 1)
        }
    }
}
