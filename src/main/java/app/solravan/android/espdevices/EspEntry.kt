package app.solravan.android.espdevices

/** A device entry picked on the home screen: its [id] and shown [name]. */
data class EspEntry(val id: String, val name: String)
