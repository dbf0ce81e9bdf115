package app.solravan.android.core

import java.io.File

// Where the stored-data counts of the data settings are read (see ui/recorder/RecorderDataCounts.kt).

/** Where the app keeps its caches; set when Core is made (see CoreMain's screens members). */
internal object StoredData {
    @Volatile var cacheDir: File? = null

    fun count(dir: String, filter: (File) -> Boolean = { true }): Int =
        cacheDir?.let { File(it, dir).listFiles()?.count(filter) } ?: 0
}
