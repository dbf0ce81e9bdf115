package app.solravan.core

/** A chat conversation. */
data class NotificationConversation (
    @get:JvmName("getV_pVg5ArA")
    var `v`: kotlin.UInt = 1u, 
    var `title`: kotlin.String, 
    var `group`: kotlin.Boolean = false, 
    var `avatar`: kotlin.ByteArray? = null, 
    var `messages`: List<NotificationChatMessage>
) {
    
}
