/*
 * Decodes the context bytes with previewBitmap into a Compose ImageBitmap, returning null when
 * previewBitmap does.
 */
package app.solravan.android.ui.home

import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap

context(bytes: ByteArray)
suspend operator fun TimelineRowDecode.invoke(): ImageBitmap? {
    return previewBitmap(bytes)?.asImageBitmap()
}
