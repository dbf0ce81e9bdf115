package app.solravan.android.elevated

enum class Reason {
    /**
     * The wrong pairing code was entered.
     */
    WrongCode,

    /**
     * The ADB pairing dialog could not be found.
     */
    NoPairingDialog,

    /**
     * This app is not paired with ADB.
     */
    NotPaired,

    /**
     * Root access was denied.
     */
    RootDenied,

    /**
     * The Shizuku server isn't running.
     */
    ShizukuNotRunning,

    /**
     * Shizuku permission was denied.
     */
    ShizukuDenied,

    ShizukuRoot,

    /**
     * Something unexpected happened.
     */
    Other,
}
