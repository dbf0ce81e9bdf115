/*
 * Holds an action, a target and an unsigned byte count of minutes as mutable data.
 */
package app.solravan.core

data class Upgrade (
    var action: String, 
    var target: String, 
    @get:JvmName("getMinutes_w2LRezQ")
    var minutes: UByte
) {
    companion object
}
