package app.solravan.core

/** Wire tags: 1 Available, 2 Partial, 3 Locked, 4 Unsupported. */
sealed class FeatureStatus {
    object Available : FeatureStatus()

    data class Partial(val limit: String, val upgrade: Upgrade?) : FeatureStatus() {
        companion object
    }

    data class Locked(val upgrade: Upgrade) : FeatureStatus() {
        companion object
    }

    data class Unsupported(val reason: String) : FeatureStatus() {
        companion object
    }

    companion object
}
