/*
 * Holds a task's id, title, active flag, unsigned elapsed milliseconds and optional exit code,
 * which defaults to null.
 */
package app.solravan.core

data class TaskNotify (
    var `id`: kotlin.String, 
    var `title`: kotlin.String, 
    var `active`: kotlin.Boolean, 
    @get:JvmName("getElapsedMs_s_VKNKU")
    var `elapsedMs`: kotlin.ULong, 
    var `exitCode`: kotlin.Int? = null
) {
    companion object
}
