package app.solravan.android.stores

import android.net.Uri

/** A file the user picked on the home screen to send: its content [uri], shown [name] and [size] in bytes. */
data class PickedFile(val uri: Uri, val name: String, val size: Long)
