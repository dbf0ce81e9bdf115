package app.solravan.android.ui

/** The screen the app shell shows; App picks exactly one per composition. */
sealed class ScreenRoute {
    data object Starting : ScreenRoute()

    data class Failed(val message: String) : ScreenRoute()

    data object Walkthrough : ScreenRoute()

    data object FeaturesGuide : ScreenRoute()

    data object Pairing : ScreenRoute()

    data object Main : ScreenRoute()

    // Screens opened for one paired PC; deviceId is the same id as pcId.
    data class Webcam(val pcId: String) : ScreenRoute() {
        val deviceId: String get() = pcId
    }

    data class Recorder(val pcId: String) : ScreenRoute() {
        val deviceId: String get() = pcId
    }

    data class Deck(val pcId: String) : ScreenRoute() {
        val deviceId: String get() = pcId
    }

    data class Desk(val pcId: String) : ScreenRoute() {
        val deviceId: String get() = pcId
    }

    data class Remote(val pcId: String) : ScreenRoute() {
        val deviceId: String get() = pcId
    }
}
