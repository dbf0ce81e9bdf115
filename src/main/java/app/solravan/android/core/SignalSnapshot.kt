/*
 * Immutable value grouping cell bars, cell type and Wi-Fi bars, each nullable.
 */
package app.solravan.android.core

data class SignalSnapshot(
    val cellBars: UByte?,
    val cellType: String?,
    val wifiBars: UByte?,
)
