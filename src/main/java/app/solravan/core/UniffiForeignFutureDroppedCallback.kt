package app.solravan.core

import com.sun.jna.Callback

/**
 * Called by the library when it drops a future that the JVM side started.
 */
internal interface UniffiForeignFutureDroppedCallback : Callback {
    fun callback(handle: Long)
}
