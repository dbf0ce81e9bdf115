package app.solravan.android.ui.home

import android.util.LruCache
import androidx.compose.ui.graphics.ImageBitmap

/**
 * Decoded preview images of clipboard and Timeline entries, by entry id, so a row that scrolls back
 * into view shows its preview at once. Holds up to about 24 MB of pixels.
 */
val previewBitmapCache: LruCache<String, ImageBitmap> = object : LruCache<String, ImageBitmap>(24 * 1024 * 1024) {
    override fun sizeOf(key: String, value: ImageBitmap): Int = value.width * value.height * 4
}
