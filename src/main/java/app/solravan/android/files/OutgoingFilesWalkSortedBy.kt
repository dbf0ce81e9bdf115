package app.solravan.android.files

import app.solravan.android.ui.settings.Choosable

/**
 * The list orderings R8 merged into one comparator class, picked by [id]: 11 orders launcher apps
 * ([Choosable]) by label ignoring case; any other id orders folder children ([OutgoingFiles.Child])
 * by name, as the folder walk does.
 */
class OutgoingFilesWalkSortedBy(private val id: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = when (id) {
        11 -> String.CASE_INSENSITIVE_ORDER.compare((a as Choosable).label, (b as Choosable).label)
        else -> compareValues((a as OutgoingFiles.Child).name, (b as OutgoingFiles.Child).name)
    }
}
