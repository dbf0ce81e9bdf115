package app.solravan.android.core

/**
 * Reordering these values changes their ordinal and compareTo results.
 */
enum class RemoteAccess { Allowed, Denied, Offline, Unsupported, }
