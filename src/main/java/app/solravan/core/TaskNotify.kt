package app.solravan.core

data class TaskNotify (
    var `id`: kotlin.String, 
    var `title`: kotlin.String, 
    var `active`: kotlin.Boolean, 
    var `elapsedMs`: kotlin.ULong, 
    var `exitCode`: kotlin.Int? = null
) {
    companion object
}
