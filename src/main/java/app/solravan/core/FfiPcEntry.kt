package app.solravan.core

/** The app's name for an entry of a PC's shared storage. */
typealias FfiPcEntry = RemoteStorageEntry
