/*
 * One chat message; only text and time are required, selfSent defaults false.
 */
package app.solravan.core

data class NotificationChatMessage (
    var `sender`: kotlin.String? = null, 
    var `text`: kotlin.String, 
    var `time`: kotlin.Long, 
    var `selfSent`: kotlin.Boolean = false, 
    var `avatar`: kotlin.ByteArray? = null
) {
    
}
