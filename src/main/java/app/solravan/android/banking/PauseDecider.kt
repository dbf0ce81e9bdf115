package app.solravan.android.banking

/**
 * Pause state of one watch of the foreground app ([BankingPause]): when an app other than a banking
 * app first showed while paused. A fresh decider (after a lock, wake or lost access) forgets it.
 */
class PauseDecider {
    /** When a non-banking app first came to the front while paused, or null. */
    var otherSinceMs: Long? = null

    /** Packages that neither pause nor resume, nor reset the resume timer. */
    val neutral: Set<String> = NEUTRAL_PACKAGES

    enum class Action { PAUSE, RESUME }

    companion object {
        /** System surfaces shown over any app, and this app (its shortcut opens the banking app). */
        val NEUTRAL_PACKAGES: Set<String> = setOf(
            "android",
            "com.android.systemui",
            "com.android.permissioncontroller",
            "com.google.android.permissioncontroller",
            "app.solravan",
        )
    }
}
