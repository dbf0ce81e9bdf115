/*
 * Carries one notification as plain mutable values; live, conversation and ongoing may be omitted,
 * defaulting to null, null and false.
 */
package app.solravan.core

/**
 * Every other property must be passed, though title, text, sub, icon and image accept null.
 */
data class Notification (
    var `key`: kotlin.String, 
    var `app`: kotlin.String, 
    var `appName`: kotlin.String, 
    var `title`: kotlin.String?, 
    var `text`: kotlin.String?, 
    var `sub`: kotlin.String?, 
    var `when`: kotlin.Long, 
    var `actions`: List<NotificationAction>, 
    var `silent`: kotlin.Boolean, 
    var `icon`: kotlin.ByteArray?, 
    var `image`: kotlin.ByteArray?, 
    var `live`: NotificationLive? = null, 
    var `conversation`: NotificationConversation? = null, 
    var `ongoing`: kotlin.Boolean = false
) {
    
}
