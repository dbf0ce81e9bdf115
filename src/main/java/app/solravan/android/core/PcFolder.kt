package app.solravan.android.core

/** One folder of PC entries. [problem] carries why the folder couldn't be
 * listed, or null when it could. */
data class PcFolder(
    val entries: List<app.solravan.core.FfiPcEntry>,
    val problem: Int? = null,
)
