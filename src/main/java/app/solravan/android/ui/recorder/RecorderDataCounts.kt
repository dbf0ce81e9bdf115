package app.solravan.android.ui.recorder

import app.solravan.android.core.CoreState
import app.solravan.android.core.StoredData

// The stored-data counts DataSettingsSection shows: counted in the app's caches when read.

/** The timeline retention in days (0 keeps everything). */
val CoreState.timelineRetentionDays: UInt get() = timelineMaxDays

/** MMS parts cached on the phone. */
val CoreState.cachedMmsFiles: Int get() = StoredData.count("mms") { it.isFile && it.name.endsWith(".mms", ignoreCase = true) }

/** Thumbnails of PC files cached on the phone. */
val CoreState.cachedPhotoFiles: Int get() = StoredData.count("pc_thumbs") { it.isFile }

/** Received files kept in the app's received folder. */
val CoreState.receivedFileRecords: Int get() = StoredData.count("received")
