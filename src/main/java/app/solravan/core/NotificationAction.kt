package app.solravan.core

/** A notification action. */
data class NotificationAction (
    var `id`: kotlin.String, 
    var `title`: kotlin.String, 
    var `reply`: kotlin.Boolean
) {
    
}
